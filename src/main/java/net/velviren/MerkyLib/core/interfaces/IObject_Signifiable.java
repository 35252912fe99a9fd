/*
 * Contract for exposing a MessageSignifier parameterised by the class type T_CLASS.
 */
package net.velviren.MerkyLib.core.interfaces;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

public interface IObject_Signifiable<T_CLASS> {
	MessageSignifier<T_CLASS> getSignifier();
}
