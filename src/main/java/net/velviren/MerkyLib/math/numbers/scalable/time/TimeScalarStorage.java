/*
 * Holds the Scalar constants for minutes and longer units that TimeScale reuses; weeks, months and
 * years are each built on the DAYS scalar.
 */
package net.velviren.MerkyLib.math.numbers.scalable.time;

import net.velviren.MerkyLib.math.numbers.scalable.Scalar;

final class TimeScalarStorage
{
	public static final Scalar MINUTES = new Scalar(ScalingType.BASE_60, 1, 1.0);

	public static final Scalar HOURS = new Scalar(ScalingType.BASE_60, 2, 1.0);

	public static final Scalar DAYS = new Scalar(ScalingType.BASE_60, 2, 24.0);

	/**
	 * Static fields initialize in textual order, so DAYS must stay above the three scalars built
	 * from it or they would receive null.
	 */
	public static final Scalar WEEKS = new Scalar(ScalingType.ABSOLUTE, DAYS, 7.0);

	public static final Scalar MONTHS = new Scalar(ScalingType.ABSOLUTE, DAYS, 30.0);

	public static final Scalar YEARS = new Scalar(ScalingType.ABSOLUTE, DAYS, 365.0);
}
