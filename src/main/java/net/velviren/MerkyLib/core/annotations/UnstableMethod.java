/*
 * Declares a method annotation readable by reflection at runtime, whose default text warns that
 * non-default values may break systems relying on fixed values.
 */
package net.velviren.MerkyLib.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface UnstableMethod {
    String value() default "This method is usable, but using non-default values can lead to other systems breaking, as they may rely on constant pre-defined values to function properly.";
}
