package net.velviren.MerkyLib.core.native_extensions.numbers.bounded.core;

import net.velviren.MerkyLib.core.interfaces.custom_numbers.IIncrementable;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IMinMax;
import net.velviren.MerkyLib.core.native_extensions.numbers.MerkyNumber;
import net.velviren.MerkyLib.core.native_extensions.numbers.bounded.bounds.BoundsGeneric;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

public abstract class AbstractBoundedGeneric<
	  T_NUMBER extends Number & Comparable<T_NUMBER>,
	  T_SELF extends AbstractBoundedGeneric<T_NUMBER, T_SELF>
	> extends AbstractBoundedBase<T_SELF, BoundsGeneric<T_NUMBER>>
	implements IMinMax, IIncrementable<T_SELF> {

	/**
	 * True if this instance allows mutable operations
	 */
	protected final boolean isMutable;
	/**
	 * The value that we are managing
	 */
	protected final MerkyNumber<T_NUMBER> val;

	/**
	 * The value lives in a MerkyNumber; each change is made in place on it, then passed back
	 * through set() so the result lands inside the bounds.
	 */
	protected AbstractBoundedGeneric(MessageSignifier<?> sig, boolean useInclusiveWrap, boolean isMutable, boolean isReboundable, BoundsGeneric<T_NUMBER> bounds,
									 MerkyNumber<T_NUMBER> val) {
		// bounds is dereferenced before anything else, so a null bounds fails at once.
		super(sig, useInclusiveWrap, isReboundable, bounds, bounds.min.get(), bounds.max.get(), bounds.hashCode());
		this.isMutable = isMutable;
		// The reference is kept as given, so anyone holding the same MerkyNumber sees every change
		// made here.
		this.val = val;
		// set() is the subclass override and runs here before the subclass's own field
		// initializers, so it must not rely on them.
		boundSelf();
	}

	/**
	 * Checks the bounding of our value, wrapping it around if needed
	 */
	public abstract void set(T_NUMBER value);

	/**
	 * Bounds the value to within our defined min/max range
	 */
	protected void boundSelf() {
		set(val.get()); // Call to self.set() ensures this value is wrapped as expected
	}

	@Override
	public void setBounds(BoundsGeneric<T_NUMBER> newBounds) {
		super.setBounds(newBounds);
		// Re-applies set() so a value outside the new range is brought back inside it.
		this.set(val.get());
	}

	// ----------------------------------------------------
	// --         Getters and Setters
	// ----------------------------------------------------

	/**
	 * @return The {@link MerkyNumber} instance that we store our current value in
	 */
	public MerkyNumber<T_NUMBER> getMerkyNumber() {
		return val;
	}

	/**
	 * @return The current value that we are managing
	 */
	public T_NUMBER get() {
		return val.get();
	}

	/**
	 * Returns the current value prior to incrementing it
	 */
	public T_NUMBER getThenIncrement() {
		// Captured before increment() because the held MerkyNumber is changed in place.
		T_NUMBER out = val.get();
		increment();
		return out;
	}

	/**
	 * Returns the current value prior to decrementing it
	 */
	public T_NUMBER getThenDecrement() {
		T_NUMBER out = val.get();
		decrement();
		return out;
	}

	/**
	 * Returns the current value prior to setting it to the provided value.
	 * Future calls to the "get()" method will return the provided new value.
	 */
	public T_NUMBER getThenSet(T_NUMBER val) {
		T_NUMBER out = this.val.get();
		set(val);
		return out;
	}

	/**
	 * @return The minimum value that we are managing
	 */
	public MerkyNumber<T_NUMBER> getMin() {
		return bounds.min;
	}

	/**
	 * @return The maximum value that we are managing
	 */
	public MerkyNumber<T_NUMBER> getMax() {
		return bounds.max;
	}

	// ----------------------------------------------------
	// --         IMinMax Implementation
	// ----------------------------------------------------

	// Checks if this is at the min/max values. Also allows for setting our value to the min/max values
	@Override
	public boolean isMin() {
		return bounds.min.compareTo(val) == 0;
	}

	@Override
	public boolean isMax() {
		return bounds.max.compareTo(val) == 0;
	}

	@Override
	public void setToMin() {
		set(bounds.min.get());
	}

	@Override
	public void setToMax() {
		set(bounds.max.get());
	}

	// ----------------------------------------------------
	// --         Arithmetic Operations
	// ----------------------------------------------------

	@Override
	public T_SELF increment() {
		// The value is briefly outside the bounds between these two steps; boundSelf() then brings
		// it back.
		val.increment();
		boundSelf();
		return _self();
	}

	@Override
	public T_SELF decrement() {
		val.decrement();
		boundSelf();
		return _self();
	}

	public T_SELF add(T_NUMBER that) {
		val.add(that);
		boundSelf();
		return _self();
	}

	public T_SELF sub(T_NUMBER that) {
		val.sub(that);
		boundSelf();
		return _self();
	}

	public T_SELF mul(T_NUMBER that) {
		val.mul(that);
		boundSelf();
		return _self();
	}

	/**
	 * fallback goes to MerkyNumber.div unchanged; the result is then bounded like any other.
	 */
	public T_SELF div(T_NUMBER that, T_NUMBER fallback) {
		val.div(that, fallback);
		boundSelf();
		return _self();
	}

	public T_SELF mod(T_NUMBER that, T_NUMBER fallback) {
		val.mod(that, fallback);
		boundSelf();
		return _self();
	}

	// ----------------------------------------------------
	// --         Conversion Methods
	// ----------------------------------------------------

	@Override
	public double doubleValue() {
		return val.doubleValue();
	}

	@Override
	public float floatValue() {
		return val.floatValue();
	}

	@Override
	public long longValue() {
		return val.longValue();
	}

	@Override
	public int intValue() {
		return val.intValue();
	}

	// ----------------------------------------------------
	// --         Other Methods
	// ----------------------------------------------------

	@Override
	public int hashCode() { return hashcode.getOrElse(HelperMethods.SUPPLIER_BAD_HASHCODE).toHashCode() + 37 * Long.hashCode(val.longValue()); }

	@Override
	public String toString() {
		return Formatters.format(toString.getOrElse(""), Formatters.formatNumber(val.doubleValue()));
	}
}
