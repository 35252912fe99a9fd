/*
 * Abstract contract for a number held as a scale of type U and a value of type V, where T is the
 * concrete subtype that conversions return. Here the constructor only stores the two fields; every
 * conversion, bound and arithmetic step is left to subclasses. Each arithmetic operation has four
 * overloads: a bare double, a double or V at a given scale, and another T. Of the T overloads,
 * only add and sub are public.
 */
package net.velviren.MerkyLib.math.numbers.scalable;

import org.jetbrains.annotations.ApiStatus;

public abstract class AbstractRescalableNumber<T, U, V> {
	
	protected U scale;
	protected V value;
	
	protected AbstractRescalableNumber(U scale, V value) {
		this.scale = scale;
		this.value = value;
	}
	
	public abstract U getScale();
	
	public abstract V getValue();
	
	protected abstract String getValueWithScale(int precision);
	
	protected abstract double getRawValue(int precision);
	
	protected abstract T toScale(U newScale);
	
	protected abstract T deScale();
	
	protected abstract T normalize();
	
	protected abstract T rescaleAndCopy(T other);
	
	protected abstract T setMin(T min);
	
	protected abstract T setMax(T max);
	
	@ApiStatus.Internal
	protected abstract void add(double amount);
	
	protected abstract void add(U scale, double amount);
	
	protected abstract void add(U scale, V value);
	
	public abstract void add(T other);
	
	@ApiStatus.Internal
	protected abstract void sub(double amount);
	
	protected abstract void sub(U scale, double amount);
	
	protected abstract void sub(U scale, V value);
	
	public abstract void sub(T other);
	
	@ApiStatus.Internal
	protected abstract void mul(double factor);
	
	protected abstract void mul(U scale, double factor);
	
	protected abstract void mul(U scale, V factor);
	
	protected abstract void mul(T other);
	
	@ApiStatus.Internal
	protected abstract void div(double divisor);
	
	protected abstract void div(U scale, double divisor);
	
	protected abstract void div(U scale, V divisor);
	
	protected abstract void div(T other);
	
}
