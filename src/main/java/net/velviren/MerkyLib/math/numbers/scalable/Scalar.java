/*
 * Pairs a scaling type with a BigDecimal factor, built either from another Scalar's factor times
 * mult or from a power of the type's base scale times mult.
 */
package net.velviren.MerkyLib.math.numbers.scalable;

import java.math.BigDecimal;

import net.velviren.MerkyLib.math.numbers.scalable.time.ScalingType;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

public class Scalar {
	
	public final ScalingType type;
	public final BigDecimal baseScale;
	
	/**
	 * Scales from another scalar: its baseScale times mult, e.g. DAYS with mult 7 gives a week.
	 */
	public Scalar(ScalingType type, Scalar scalarObj, double mult) {
		this.type = type;
		this.baseScale = scalarObj.baseScale.multiply(BigDecimal.valueOf(mult));
	}
	
	public Scalar(ScalingType type, int baseScale, double mult) {
		this.type = type;
		BigDecimal val = new BigDecimal(this.type.getBaseScale());
		// A negative exponent gives a reciprocal: base 10 with baseScale -3 gives 1/1000, and
		// baseScale 0 gives 1 before mult is applied.
		if(baseScale < 0) {
			val = val.pow(Math.abs(baseScale));
			val = MathUtils.divideBigDecimals(BigDecimal.ONE, val);
		} else {
			val = val.pow(baseScale);
		}
		this.baseScale = val.multiply(BigDecimal.valueOf(mult));
	}
	
	
	public ScalingType getScalingType() {
		return this.type;
	}
	
	public BigDecimal getBaseScale() {
		return this.baseScale;
	}
	
	
}
