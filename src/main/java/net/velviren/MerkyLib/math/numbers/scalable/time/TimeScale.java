/*
 * Lists time units from nanoseconds to centuries, each with a singular name, a plural form, a
 * short symbol and a Scalar describing its size. Units up to seconds are base-10 scalars with
 * exponents -9 to 0. Minutes to years reuse the shared TimeScalarStorage scalars, and decades and
 * centuries derive new scalars from the years one. getName(long) chooses singular or plural from a
 * count.
 */
package net.velviren.MerkyLib.math.numbers.scalable.time;

import java.math.BigDecimal;

import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.math.numbers.scalable.Scalar;

public enum TimeScale
{
	/**
	 * The exponent gives the power of ten relative to one second, so NANOS uses -9 and MILLIS uses
	 * -3.
	 */
	NANOS("nanosecond", "ns", new Scalar(ScalingType.BASE_10, -9, 1.0)),
	MICROS("microsecond", "μs", new Scalar(ScalingType.BASE_10, -6, 1.0)),
	MILLIS("millisecond", "ms", new Scalar(ScalingType.BASE_10, -3, 1.0)),

	SECONDS("second", "s", new Scalar(ScalingType.BASE_10, 0, 1.0)),
	MINUTES("minute", "m", TimeScalarStorage.MINUTES),
	HOURS("hour", "h", TimeScalarStorage.HOURS),

	DAYS("day", "d", TimeScalarStorage.DAYS),
	WEEKS("week", "wk", TimeScalarStorage.WEEKS),
	MONTHS("month", "mnth", TimeScalarStorage.MONTHS),

	YEARS("year", "yr", TimeScalarStorage.YEARS),
	/**
	 * These two units build fresh scalars from the shared YEARS scalar with factors of 10 and 100.
	 */
	DECADES("decade", "dec", new Scalar(ScalingType.ABSOLUTE, TimeScalarStorage.YEARS, 10.0)),
	CENTURIES("century", "cen", new Scalar(ScalingType.ABSOLUTE, TimeScalarStorage.YEARS, 100.0));

	// region ==== Private Fields ====
	private final  String name;
	private final String namePlural;

	private final String symbol;

	private final Scalar scalar;
	// endregion

	// region ==== Constructor ====
	TimeScale(final String name, final String symbol, final Scalar scalar)
	{
		this.name = name;
		// The plural is derived once, by passing the name and a count of 0 to formatPlural, so
		// every later lookup is only a field read.
		this.namePlural = Formatters.formatPlural(this.name, 0L);

		this.symbol = symbol;

		this.scalar = scalar;
	}
	// endregion

	// region ==== Getters ====
	public Scalar getScalar()
	{
		return this.scalar;
	}

	public BigDecimal getBaseScale()
	{
		return this.scalar.getBaseScale();
	}

	public String getName(long amount)
	{
		// Counts of -1, 0 and 1 get the singular and larger magnitudes the plural, so getName(5)
		// on SECONDS returns the plural form while getName(0) returns the singular one.
		if (Math.abs(amount) < 2)
			return this.name;
		else
			return this.namePlural;
	}

	public String getName()
	{
		return this.name;
	}
	public String getName_Plural()
	{
		return this.namePlural;
	}

	public String getSymbol()
	{
		return this.symbol;
	}
	// endregion

	// region ==== Public Methods ====
	@Override
	public String toString()
	{
		return this.name;
	}
	// endregion
}
