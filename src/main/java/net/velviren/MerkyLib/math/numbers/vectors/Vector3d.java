/*
 * Mutable three-component double vector; its mutating methods change the public x, y and z in
 * place and return this so calls chain. The upper-case static helpers copy their first argument
 * before delegating, which leaves inputs untouched, and cross also returns a new vector. Division
 * and modulus come in two forms: the plain ones send each component through MathUtils.SAFE and use
 * a fallback component when no result comes back, while the _Unsafe ones apply raw IEEE operators.
 * Dot products, lengths and lerp use Math.fma to reduce rounding.
 */
package net.velviren.MerkyLib.math.numbers.vectors;

import java.util.Objects;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MerkyClamps;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;
import net.velviren.MerkyLib.math.numbers.vectors.interfaces.float64.IVector3d;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class Vector3d
	implements ICopiable<Vector3d>, IVector3d<Vector3d>
{
	// region ==== Public Static Properties ====
	public static final MessageSignifier<Vector3d> Signifier = new MessageSignifier<>(Vector3d.class);
	// endregion

	// region ==== Fields ====
	protected final Deferred<String> toString;

	/**
	 * The fields are public and unguarded; the cached toString template never reads them, so
	 * writing them directly needs no invalidation.
	 */
	public double x;
	public double y;
	public double z;
	// endregion

	// region ==== Constructors ====
	public Vector3d()
	{
		this(0.0, 0.0, 0.0);
	}
	/**
	 * Copies the three values, so later changes to that do not reach this vector.
	 */
	public Vector3d(Vector3d that)
	{
		this(that.x, that.y, that.z);
	}
	public Vector3d(double val)
	{
		this(val, val, val);
	}
	/**
	 * The toString template is built lazily per instance; the doubled percent signs escape the
	 * first format pass, leaving three %s slots behind the signifier name for toString to fill.
	 */
	public Vector3d(double x, double y, double z)
	{
		// Deferred Init Fields
		this.toString = new Deferred<>(() ->
			Formatters.format("%s[%%s, %%s, %%s]", Signifier.getName())
		);

		// [x, y, z], Values
		this.x = x;
		this.y = y;
		this.z = z;
	}
	// endregion

	// region ==== Public Static Methods ====
	// region ┣━━━━━━━━ Instantiation ━━━━━━━━┫
	public static Vector3d ZERO() { return new Vector3d(0.0, 0.0,0.0); }
	/**
	 * Each factory call builds a new instance, so callers may mutate the result freely.
	 */
	public static Vector3d ONE() { return new Vector3d(1.0, 1.0, 1.0); }
	public static Vector3d NEGATIVE_ONE() { return new Vector3d(-1.0, -1.0, -1.0); }
	// endregion

	// region ┣━━━━━━━━ Instance Operations ━━━━━━━━┫

	public static Vector3d ADD(Vector3d a, Vector3d b)
	{
		// Copying first is what keeps a unchanged; the returned vector is the modified copy.
		Vector3d tmp = a.copy();
		return tmp.add(b);
	}
	public static Vector3d SUB(Vector3d a, Vector3d b)
	{
		Vector3d tmp = a.copy();
		return tmp.sub(b);
	}
	public static Vector3d MUL(Vector3d a, Vector3d b)
	{
		Vector3d tmp = a.copy();
		return tmp.mul(b);
	}
	public static Vector3d DIV(Vector3d a, Vector3d b, Vector3d fallback)
	{
		Vector3d tmp = a.copy();
		return tmp.div(b, fallback);
	}

	public static Vector3d MOD(Vector3d a, Vector3d b, Vector3d fallback)
	{
		Vector3d tmp = a.copy();
		return tmp.mod(b, fallback);
	}

	public static Vector3d MUTATE(Operator operator, Vector3d a, Vector3d b, Vector3d fallback)
	{
		return switch (operator)
		{
			// SET hands back b itself rather than a copy, so mutating this result also mutates b.
			case SET -> b;
			case ADD ->
				ADD(a, b);
			case SUBTRACT ->
				SUB(a, b);
			case MULTIPLY ->
				MUL(a, b);
			case DIVIDE ->
				DIV(a, b, fallback);
			case MODULUS ->
				MOD(a, b, fallback);
		};
	}
	// endregion

	// endregion

	// region ==== Public Methods ====
	// region ┣━━━━━━━━ Instance ━━━━━━━━┫
	@Override
	public  Vector3d copy() { return new Vector3d(this); }
	// endregion
	// region ┣━━━━━━━━ Getters ━━━━━━━━┫
	@Override
	public double getX()
	{
		return this.x;
	}
	@Override
	public double getY()
	{
		return this.y;
	}
	@Override
	public double getZ()
	{
		return this.z;
	}
	/**
	 * The switch covers X, Y and Z, so each component constant maps to exactly one field.
	 */
	@Override
	public double get(VectorComponent3 comp)
	{
		return switch (comp)
		{
			case X -> this.x;
			case Y -> this.y;
			case Z -> this.z;
		};
	}
	// endregion

	// region ┣━━━━━━━━ Setters ━━━━━━━━┫

	@Override
	public Vector3d set(Vector3d that)
	{
		return this.set(that.x, that.y, that.z);
	}
	@Override
	public Vector3d set(double val)
	{
		return this.set(val, val, val);
	}
	@Override
	public Vector3d set(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/**
	 * Only the chosen component changes; the other two keep their values.
	 */
	@Override
	public Vector3d set(VectorComponent3 comp, double val)
	{
		switch (comp)
		{
			case X -> this.x = val;
			case Y -> this.y = val;
			case Z -> this.z = val;
		}
		return this;
	}

	@Override
	public Vector3d setZero()
	{
		this.x = 0.0;
		this.y = 0.0;
		this.z = 0.0;
		return this;
	}

	/**
	 * A single NaN or infinite component makes this false.
	 */
	@Override
	public boolean isFinite()
	{
		return Double.isFinite(this.x) &&
		       Double.isFinite(this.y) &&
		       Double.isFinite(this.z);
	}

	// endregion

	// region ┣━━━━━━━━ Addition ━━━━━━━━┫

	@Override
	public Vector3d add(Vector3d that)
	{
		return this.add(that.x, that.y, that.z);
	}
	@Override
	public Vector3d add(double val)
	{
		return this.add(val, val, val);
	}
	@Override
	public Vector3d add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	// endregion

	// region ┣━━━━━━━━ Subtraction ━━━━━━━━┫

	@Override
	public Vector3d sub(Vector3d that)
	{
		return this.sub(that.x, that.y, that.z);
	}
	@Override
	public Vector3d sub(double val)
	{
		return this.sub(val, val, val);
	}
	@Override
	public Vector3d sub(double x, double y, double z)
	{
		this.x -= x;
		this.y -= y;
		this.z -= z;
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Multiplication ━━━━━━━━┫

	@Override
	public Vector3d mul(Vector3d that)
	{
		return this.mul(that.x, that.y, that.z);
	}
	@Override
	public Vector3d mul(double val)
	{
		return this.mul(val, val, val);
	}
	@Override
	public Vector3d mul(double x, double y, double z)
	{
		this.x *= x;
		this.y *= y;
		this.z *= z;
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Division ━━━━━━━━┫

	@Override
	public Vector3d div(Vector3d that, Vector3d fallback)
	{
		return this.div(that.x, that.y, that.z, fallback.x, fallback.y, fallback.z);
	}
	@Override
	public Vector3d div(double val, double fallback)
	{
		return this.div(val, val, val, fallback, fallback, fallback);
	}
	@Override
	public Vector3d div(double x, double y, double z, double fallbackX, double fallbackY, double fallbackZ)
	{
		// Each quotient is computed before any field is written, and a null from the safe division
		// is replaced by the matching fallback component, so a fallback can be chosen per
		// component.
		@Nullable Double X = MathUtils.SAFE.divFloat64(this.x, x);
		@Nullable Double Y = MathUtils.SAFE.divFloat64(this.y, y);
		@Nullable Double Z = MathUtils.SAFE.divFloat64(this.z, z);

		this.x = HelperMethods.getOrElse(X, fallbackX);
		this.y = HelperMethods.getOrElse(Y, fallbackY);
		this.z = HelperMethods.getOrElse(Z, fallbackZ);
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Modulus ━━━━━━━━┫

	@Override
	public Vector3d mod(Vector3d that, Vector3d fallback)
	{
		return this.mod(that.x, that.y, that.z, fallback.x, fallback.y, fallback.z);
	}
	@Override
	public Vector3d mod(double val, double fallback)
	{
		return this.mod(val, val, val, fallback, fallback, fallback);
	}
	@Override
	public Vector3d mod(double x, double y, double z, double fallbackX, double fallbackY, double fallbackZ)
	{
		// Same pattern as div: a null safe modulus for a component is replaced by that component's
		// fallback.
		@Nullable Double X = MathUtils.SAFE.modFloat64(this.x, x);
		@Nullable Double Y = MathUtils.SAFE.modFloat64(this.y, y);
		@Nullable Double Z = MathUtils.SAFE.modFloat64(this.z, z);

		this.x = HelperMethods.getOrElse(X, fallbackX);
		this.y = HelperMethods.getOrElse(Y, fallbackY);
		this.z = HelperMethods.getOrElse(Z, fallbackZ);
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Division (Unsafe) ━━━━━━━━┫

	@Override
	public Vector3d div_Unsafe(Vector3d that)
	{
		return this.div_Unsafe(that.x, that.y, that.z);
	}
	@Override
	public Vector3d div_Unsafe(double val)
	{
		return this.div_Unsafe(val, val, val);
	}
	@Override
	public Vector3d div_Unsafe(double x, double y, double z)
	{
		// Plain IEEE division with no checks: 1.0 / 0.0 gives Infinity and 0.0 / 0.0 gives NaN.
		this.x /= x;
		this.y /= y;
		this.z /= z;
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Modulus (Unsafe) ━━━━━━━━┫

	@Override
	public Vector3d mod_Unsafe(Vector3d that)
	{
		return this.mod_Unsafe(that.x, that.y, that.z);
	}
	@Override
	public Vector3d mod_Unsafe(double val)
	{
		return this.mod_Unsafe(val, val, val);
	}

	@Override
	public Vector3d mod_Unsafe(double x, double y, double z)
	{
		// Java's % keeps the sign of the dividend, so -7 % 3 gives -1, and any value % 0.0 gives
		// NaN.
		this.x = this.x % x;
		this.y = this.y % y;
		this.z = this.z % z;
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Miscellaneous ━━━━━━━━┫

	@Override
	 public Vector3d fma(Vector3d vecB, Vector3d vecC)
	{
		// Each component becomes this * vecB + vecC with a single rounding; for example (2,2,2)
		// fma (3,3,3),(1,1,1) gives (7,7,7).
		this.x = Math.fma(this.x, vecB.x, vecC.x);
		this.y = Math.fma(this.y, vecB.y, vecC.y);
		this.z = Math.fma(this.z, vecB.z, vecC.z);
		return this;
	}

	// region ┣━━━━━┫

	@Override
	public void mutate(Operator operator, Vector3d that, Vector3d fallback)
	{
		// In-place counterpart of the static MUTATE: this vector changes and SET copies that's
		// values instead of sharing the object.
		switch (operator)
		{
			case SET -> this.set(that);
			case ADD -> this.add(that);
			case SUBTRACT -> this.sub(that);
			case MULTIPLY -> this.mul(that);
			case DIVIDE -> this.div(that, fallback);
			case MODULUS -> this.mod(that, fallback);
		}
	}

	// endregion

	@Override
	public Vector3d setMin(Vector3d that)
	{
		return this.setMin(that.x, that.y, that.z);
	}
	@Override
	public Vector3d setMin(VectorComponent3 comp, double val)
	{
		switch (comp)
		{
			case X -> this.x = Math.min(this.x, val);
			case Y -> this.y = Math.min(this.y, val);
			case Z -> this.z = Math.min(this.z, val);
		}

		return this;
	}
	@Override
	public Vector3d setMin(double x, double y, double z)
	{
		// Math.min returns NaN if either side is NaN, so a NaN bound spreads into the vector.
		this.x = Math.min(this.x, x);
		this.y = Math.min(this.y, y);
		this.z = Math.min(this.z, z);
		return this;
	}

	@Override
	public Vector3d setMax(Vector3d that)
	{
		return this.setMax(that.x, that.y, that.z);
	}
	@Override
	public Vector3d setMax(VectorComponent3 comp, double val)
	{
		switch (comp)
		{
			case X -> this.x = Math.max(this.x, val);
			case Y -> this.y = Math.max(this.y, val);
			case Z -> this.z = Math.max(this.z, val);
		}

		return this;
	}
	@Override
	public Vector3d setMax(double x, double y, double z)
	{
		this.x = Math.max(this.x, x);
		this.y = Math.max(this.y, y);
		this.z = Math.max(this.z, z);
		return this;
	}

	@Override
	public Vector3d setNormalize()
	{
		// The vector is scaled by the reciprocal of its length; for (3,4,0) the length is 5, the
		// factor is 0.2 and the result is (0.6,0.8,0). When the safe reciprocal gives no result,
		// the fallback 0.0 turns every component into zero.
		double invLength = MathUtils.SAFE.reciprocal_OrElse(this.length(), 0.0);

		this.x *= invLength;
		this.y *= invLength;
		this.z *= invLength;
		return this;
	}

	@Override
	public Vector3d setAbs()
	{
		this.x = Math.abs(this.x);
		this.y = Math.abs(this.y);
		this.z = Math.abs(this.z);
		return this;
	}

	@Override
	public Vector3d setFloor()
	{
		this.x = Math.floor(this.x);
		this.y = Math.floor(this.y);
		this.z = Math.floor(this.z);
		return this;
	}

	@Override
	public Vector3d setCeil()
	{
		this.x = Math.ceil(this.x);
		this.y = Math.ceil(this.y);
		this.z = Math.ceil(this.z);
		return this;
	}

	@Override
	public Vector3d setRound()
	{
		// Math.round(double) returns a long that is widened back: halves round up, so -2.5 becomes
		// -2.0; NaN becomes 0.0 and values beyond the long range saturate.
		this.x = Math.round(this.x);
		this.y = Math.round(this.y);
		this.z = Math.round(this.z);
		return this;
	}

	@Override
	public Vector3d setNegate()
	{
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
		return this;
	}

	@Override
	public Vector3d setReciprocal()
	{
		// A zero component, including -0.0 since it compares equal, becomes 0.0 before the
		// reciprocal is attempted; the other components invert, so 4.0 becomes 0.25.
		this.x = (this.x == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.x, 0.0);
		this.y = (this.y == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.y, 0.0);
		this.z = (this.z == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.z, 0.0);
		return this;
	}

	@Override
	public Vector3d setReciprocal(VectorComponent3 comp)
	{
		switch (comp)
		{
			case X -> this.x = (this.x == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.x, 0.0);
			case Y -> this.y = (this.y == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.y, 0.0);
			case Z -> this.z = (this.z == 0.0) ? 0.0 : MathUtils.SAFE.reciprocal_OrElse(this.z, 0.0);
		}
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Measurements ━━━━━━━━┫

	@Override
	 public double lengthSquared()
	{
		// Computed as x*x + (y*y + z*z) through nested fma; for (1,2,2) this gives 9, so length()
		// returns 3.
		return Math.fma(this.x, this.x, Math.fma(this.y, this.y, this.z * this.z));
	}
	@Override
	 public double length()
	{
		return Math.sqrt(this.lengthSquared());
	}

	// region ┣━━━━━┫

	@Override
	public double distanceSquared(Vector3d that)
	{
		return this.distanceSquared(that.x, that.y, that.z);
	}
	@Override
	public double distanceSquared(double x, double y, double z)
	{
		final double dx = this.x - x;
		final double dy = this.y - y;
		final double dz = this.z - z;
		// Uses the same nested fma as lengthSquared on the component differences; from (1,1,1) to
		// (2,3,3) the result is 1+4+4 = 9.
		return Math.fma(dx,dx, Math.fma(dy,dy, dz * dz));
	}

	@Override
	public double distance(Vector3d that)
	{
		return this.distance(that.x, that.y, that.z);
	}
	@Override
	public double distance(double x, double y, double z)
	{
		return Math.sqrt(this.distanceSquared(x, y, z));
	}
	// endregion

	@Override
	public Vector3d getDirectionTo(Vector3d that)
	{
		return this.getDirectionTo(that.x, that.y, that.z);
	}
	@Override
	public Vector3d getDirectionTo(double x, double y, double z)
	{
		// Overwrites this with target minus this and does not normalize; from (1,1,1) toward
		// (4,5,1) the vector becomes (3,4,0).
		return this.set(x - this.x, y - this.y, z - this.z);
	}

	@Override
	public Vector3d cross(Vector3d that)
	{
		return this.cross(that.x, that.y, that.z);
	}
	@Override
	public Vector3d cross(double x, double y, double z)
	{
		// Components of this × that, each as one fma with a negated product; (1,0,0) × (0,1,0)
		// gives (0,0,1).
		final double rx = Math.fma(this.y, z, -this.z * y);
		final double ry = Math.fma(this.z, x, -this.x * z);
		final double rz = Math.fma(this.x, y, -this.y * x);
		// Unlike most methods here, the result is a new vector and this is left unchanged.
		return new Vector3d(rx, ry, rz);
	}

	@Override
	public double dot(Vector3d that)
	{
		return this.dot(that.x, that.y, that.z);
	}
	@Override
	public double dot(double x, double y, double z)
	{
		return Math.fma(this.x, x, Math.fma(this.y, y, this.z * z));
	}

	@Override
	public double angle(Vector3d that)
	{
		final double length = this.length() * that.length();
		// If either vector has zero length, the method returns 0 instead of dividing by zero.
		if (length == 0.0)
			return 0.0;

		double dot = this.dot(that) / length;
		// Rounding can push the cosine slightly past ±1, where acos would return NaN, so the ratio
		// is limited to -1..1 first; the result lies in 0..π.
		dot = MerkyClamps.clampD(-1.0, 1.0, dot);
		return Math.acos(dot);
	}
	@Override
	public double angleSigned(Vector3d that, Vector3d axis)
	{
		final double angle = this.angle(that);
		final Vector3d cross = this.cross(that);
		// The sign comes from which side of axis the cross product points to; if the cross product
		// is perpendicular to axis or zero, signum is 0 and the signed angle is 0.
		final double sign = Math.signum(cross.dot(axis));
		return angle * sign;
	}
	// endregion

	// region ┣━━━━━━━━ Transformations ━━━━━━━━┫

	@Override
	public Vector3d rotateX(double angle)
	{
		final double sin = Math.sin(angle);
		final double cos = Math.cos(angle);
		// Both new values are held in temporaries because rz still needs the old y; writing this.y
		// first would corrupt z.
		final double ry = this.y * cos - this.z * sin;
		final double rz = this.y * sin + this.z * cos;
		this.y = ry;
		this.z = rz;
		return this;
	}
	@Override
	public Vector3d rotateY(double angle)
	{
		final double sin = Math.sin(angle);
		final double cos = Math.cos(angle);
		final double rx = this.x * cos + this.z * sin;
		final double rz = -this.x * sin + this.z * cos;
		this.x = rx;
		this.z = rz;
		return this;
	}
	@Override
	public Vector3d rotateZ(double angle)
	{
		final double sin = Math.sin(angle);
		final double cos = Math.cos(angle);
		// Standard rotation about Z by angle in radians: (1,0,0) rotated by π/2 gives about
		// (6e-17, 1, 0), because cos(π/2) is not exactly 0 in doubles.
		final double rx = this.x * cos - this.y * sin;
		final double ry = this.x * sin + this.y * cos;
		this.x = rx;
		this.y = ry;
		return this;
	}

	@Override
	public Vector3d translate(Vector3d that)
	{
		// Identical to add; the method exists for naming only.
		return this.add(that.x, that.y, that.z);
	}
	@Override
	public Vector3d translate(double x, double y, double z)
	{
		return this.add(x, y, z);
	}

	@Override
	public Vector3d project(Vector3d that)
	{
		return this.project(that.x, that.y, that.z);
	}
	@Override
	public Vector3d project(double x, double y, double z)
	{
		// Squared length of the target vector; zero means there is no direction to project onto,
		// so this becomes the zero vector.
		final double thatLength = x * x + y * y + z * z;
		if (thatLength == 0.0)
		{
			this.setZero();
			return this;
		}
		// The scale is dot/|that|², and this is replaced by that times the scale; projecting
		// (3,4,0) onto (2,0,0) gives a scale of 6/4 = 1.5 and the result (3,0,0).
		final double scale = (this.x * x + this.y * y + this.z * z) / thatLength;
		return this.set(x, y, z).mul(scale, scale, scale);
	}

	@Override
	public Vector3d reflect(Vector3d that)
	{
		return this.reflect(that.x, that.y, that.z);

	}
	@Override
	public Vector3d reflect(double x, double y, double z)
	{
		// Computes v - 2(v·n)n without normalizing n, so the result is a true mirror image only
		// when n has unit length.
		final double dot2 = 2.0 * this.dot(x, y, z);
		this.x -= dot2 * x;
		this.y -= dot2 * y;
		this.z -= dot2 * z;
		return this;
	}

	@Override
	public Vector3d reject(Vector3d that)
	{
		return this.reject(that.x, that.y, that.z);
	}
	@Override
	public Vector3d reject(double x, double y, double z)
	{
		final double thatLength = x * x + y * y + z * z;
		// Unlike project, a zero-length target leaves this vector unchanged.
		if (thatLength == 0.0)
			return this;

		// Subtracts the projection onto the target, keeping only the perpendicular part; (3,4,0)
		// rejected from (1,0,0) becomes (0,4,0).
		final double scale = (this.x * x + this.y * y + this.z * z) / thatLength;
		this.x -= scale * x;
		this.y -= scale * y;
		this.z -= scale * z;
		return this;
	}
	// endregion

	// region ┣━━━━━━━━ Interpolation ━━━━━━━━┫

	@Override
	public Vector3d lerp(Vector3d that, double t)
	{
		return this.lerp(that.x, that.y, that.z, t);
	}
	@Override
	public Vector3d lerp(double x, double y, double z, double t)
	{
		// Each component is this + (target - this) * t in one fma; t is not clamped, so t = 0.25
		// from 0 to 10 gives 2.5 and t = 2 extrapolates to 20.
		double rx = Math.fma((x - this.x), t, this.x);
		double ry = Math.fma((y - this.y), t, this.y);
		double rz = Math.fma((z - this.z), t, this.z);

		this.set(rx, ry, rz);
		return this;
	}

	@Override
	public Vector3d smoothStep(SmoothSteps_FMA smoothStep, Vector3d that, double t)
	{
		return this.smoothStep(smoothStep, that.x, that.y, that.z, t);
	}
	@Override
	public Vector3d smoothStep(SmoothSteps_FMA smoothStep, double x, double y, double z, double t)
	{
		// t is reshaped by the chosen smoothStep curve over 0..1 before the ordinary lerp uses it.
		t = smoothStep.interpolate64(true, 0.0, 1.0, t);
		return this.lerp(x, y, z, t);
	}
	// endregion
	// endregion

	// region ==== Internal Methods ====
	// region ┣━━━━━━━━ Object Overrides ━━━━━━━━┫
	@Override
	public int hashCode()
	{
		// HashCodeBuilder hashes doubles by their long bit patterns, which matches equals below:
		// 0.0 and -0.0 hash apart, and NaN hashes consistently.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(this.x);
		builder.append(this.y);
		builder.append(this.z);
		return builder.toHashCode();
	}
	@Override
	public String toString()
	{
		String x = Formatters.formatFloat(3, this.x);
		String y = Formatters.formatFloat(3, this.y);
		String z = Formatters.formatFloat(3, this.z);

		// Each component goes through formatFloat with 3 before filling the cached template; the
		// bare bracket template is used if the deferred value is unavailable.
		return Formatters.format(this.toString.getOrElse("[%s, %s, %s]"), x, y, z);
	}
	@Override
	public boolean equals(Object obj)
	{
		// Objects.equals boxes each double and compares with Double.equals, so NaN equals NaN but
		// 0.0 does not equal -0.0, in line with hashCode.
		return (obj instanceof Vector3d that)
			&& Objects.equals(this.x, that.x)
			&& Objects.equals(this.y, that.y)
			&& Objects.equals(this.z, that.z);
	}
	// endregion
	// endregion
}
