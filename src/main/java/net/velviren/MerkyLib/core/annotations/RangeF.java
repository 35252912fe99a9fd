/*
 * Declares a type-use annotation holding a from and to double range, recorded in class files but
 * not visible at runtime.
 */
package net.velviren.MerkyLib.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE_USE)
public @interface RangeF {
    double from();
    double to();
}
