/*
 * Base for number-valued generators: each subclass is a Number whose value comes from get, and it
 * can copy itself and export its settings as a T_GEN_PROPS object. The Random is set once in the
 * constructor and may be null for a generator that never draws, as ConstantFloat does. The static
 * _interval helpers are what subclasses call after a draw to apply a step and keep the value
 * inside [min, max].
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import java.util.Random;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.math.enums.GeneratorType;
import net.velviren.MerkyLib.math.utils.math_utils.Interps;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractRandomGenerator<T_GENERATOR, T_GEN_PROPS>
		extends Number
		implements ICopiable<T_GENERATOR>
{
	
	/**
	 * Lower and upper limits for a bias exponent; ExponentialBiasFloat clamps its bias into [1/32,
	 * 32].
	 */
	public static final double MIN_BIAS = 1.0 / 32.0; // 2 ^ -5
	public static final double MAX_BIAS = 32.0; // 2 ^ 5
	
	
	
	
	/**
	 * Source of randomness for subclass get methods; subclasses that draw assert it is non-null
	 * before use.
	 */
	@Nullable
	protected final Random rng;
	
	
	
	///////////////////////////////////////////////
	//					INIT
	///////////////////////////////////////////////
	
	protected AbstractRandomGenerator(@Nullable Random rng) {
		
		this.rng = rng;
	}
	
	
	
	///////////////////////////////////////////////
	//					BASIC
	///////////////////////////////////////////////
	
	public abstract GeneratorType getGeneratorType();
	
	public abstract T_GEN_PROPS toGeneratorProps();
	
	
	
	//////////////////////////////////////////////////////////////
	//					UTILS
	//////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////
	//					INTERVAL
	///////////////////////////////////////////////
	
	protected static double _interval(double min, double max, double interval, double val) {
		
		// The step adjustment from Interps.interval_ROUND runs first and the clamp last, so
		// whatever the adjustment returns is still limited by min and max.
		val = Interps.interval_ROUND(interval, val, 0);
		return MerkyClamps.clamp(min, max, val);
	}
	
	/**
	 * Long overload: the adjusted value comes back as a floating-point number, and the cast
	 * truncates any fraction before the clamp.
	 */
	protected static long _interval(long min, long max, long interval, long val) {
		
		val = (long) Interps.interval_ROUND(interval, val, 0);
		return MerkyClamps.clamp(min, max, val);
	}
	
	
	
	//////////////////////////////////////////////////////////////
	//					CONVERSION
	//////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////
	//					OBJECT
	///////////////////////////////////////////////
	
	@Override
	public abstract String toString();
	
	/**
	 * Same layout as toString but formats numbers through the formatNumber overload that takes a
	 * precision argument; the implementations shown pass 32.
	 */
	public abstract String toString_FullPrecision();
	
}
