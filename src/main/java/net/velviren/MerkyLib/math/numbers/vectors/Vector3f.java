/*
 * Holds a mutable three-component float vector and implements the vector interface for it. Most
 * operations write their result into this instance and return it, so calls chain; a caller who
 * needs the old value must copy() first. cross, copy and the static factories return new vectors
 * instead, and the length, distance, dot and angle queries return scalars. Division and modulus
 * come in two forms: a checked form that routes each component through MathUtils.SAFE with a
 * per-component fallback, and an _Unsafe form using Java's raw float operators. Many sums of
 * products use Math.fma, so each of those steps rounds only once.
 */
package net.velviren.MerkyLib.math.numbers.vectors;

import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.ACOS;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.CEIL;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.COS;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.COS_SIN;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.FLOOR;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.ROUND;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.SIN;
import static net.velviren.MerkyLib.core.native_extensions.utils.FloatUtils.SQRT;
import static net.velviren.MerkyLib.core.strings.Formatters.formatFloat;
import static net.velviren.MerkyLib.core.utils.MerkyClamps.clampF;

import java.util.Objects;

import net.velviren.MerkyLib.core.interfaces.ICopiable;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;
import net.velviren.MerkyLib.core.utils.lazy.Deferred;
import net.velviren.MerkyLib.math.enums.SmoothSteps_FMA;
import net.velviren.MerkyLib.math.numbers.vectors.enums.VectorComponent3;
import net.velviren.MerkyLib.math.numbers.vectors.interfaces.float32.IVector3f;
import net.velviren.MerkyLib.math.utils.math_utils.MathUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Experimental
public class Vector3f implements ICopiable<Vector3f>, IVector3f<Vector3f> {
    public static final MessageSignifier<Vector3f> Signifier = new MessageSignifier<>(Vector3f.class);
    /**
     * The template is built lazily, once per instance, on the first toString call. The signifier
     * name fills the first %s, and the doubled percent signs are meant to come out as a three-slot
     * template that toString fills with the formatted components.
     */
    protected final Deferred<String> toString = new Deferred<>(() -> Formatters.format(
            "%s[%%s, %%s, %%s]",
            Signifier.getName()
    ));
    /**
     * The X component of the vector.
     */
    public float x;
    /**
     * The Y component of the vector.
     */
    public float y;
    /**
     * The Z component of the vector.
     */
    public float z;

    /**
     * Constructs a new Vector3f with all components set to 0.
     */
    public Vector3f() {
        this(0f, 0f, 0f);
    }

    /**
     * Constructs a new Vector3f by copying the values from another Vector3f.
     *
     * @param that The Vector3f to copy values from
     */
    public Vector3f(Vector3f that) {
        this(that.x, that.y, that.z);
    }

    /**
     * Constructs a new Vector3f with all components set to the same value.
     *
     * @param val The value to set all components to
     */
    public Vector3f(float val) {
        this(val, val, val);
    }

    /**
     * Constructs a new Vector3f with the specified component values.
     *
     * @param x The X component
     * @param y The Y component
     * @param z The Z component
     */
    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Returns a new Vector3f with all components set to 0.
     *
     * @return A zero vector
     */
    public static Vector3f ZERO() {
        // Each factory call returns a fresh instance, so mutating the result never alters a vector
        // held by another caller.
        return new Vector3f(0f, 0f, 0f);
    }

    /**
     * Returns a new Vector3f with all components set to 1.
     *
     * @return A vector with all components set to 1
     */
    public static Vector3f ONE() {
        return new Vector3f(1f, 1f, 1f);
    }

    /**
     * Returns a new Vector3f with all components set to -1.
     *
     * @return A vector with all components set to -1
     */
    public static Vector3f NEGATIVE_ONE() {
        return new Vector3f(-1f, -1f, -1f);
    }

    @Override
    public Vector3f copy() {
        // Delegates to the copy constructor, so the copy shares no state with this vector, and
        // later mutation of either one leaves the other unchanged.
        return new Vector3f(this);
    }

    @Override
    public float getX() {
        return this.x;
    }

    @Override
    public float getY() {
        return this.y;
    }

    @Override
    public float getZ() {
        return this.z;
    }

    @Override
    public float get(VectorComponent3 comp) {
        // The switch expression must cover every VectorComponent3 constant to compile, so adding a
        // constant to that enum forces this method to be updated.
        return switch (comp) {
            case X -> this.x;
            case Y -> this.y;
            case Z -> this.z;
        };
    }

    @Override
    public Vector3f set(Vector3f that) {
        return this.set(that.x, that.y, that.z);
    }

    @Override
    public Vector3f set(float val) {
        return this.set(val, val, val);
    }

    @Override
    public Vector3f set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public Vector3f set(VectorComponent3 comp, float val) {
        // A switch statement rather than an expression, so any constant not listed here leaves the
        // vector unchanged and still returns this.
        switch (comp) {
            case X -> this.x = val;
            case Y -> this.y = val;
            case Z -> this.z = val;
        }
        return this;
    }

    @Override
    public Vector3f setZero() {
        this.x = 0f;
        this.y = 0f;
        this.z = 0f;
        return this;
    }

    @Override
    public boolean isFinite() {
        // Each float widens to double without changing its class: NaN and both infinities stay
        // non-finite, so one bad component makes the whole vector non-finite.
        return Double.isFinite(this.x) && Double.isFinite(this.y) && Double.isFinite(this.z);
    }

    @Override
    public Vector3f add(Vector3f that) {
        return this.add(that.x, that.y, that.z);
    }

    @Override
    public Vector3f add(float val) {
        return this.add(val, val, val);
    }

    @Override
    public Vector3f add(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Vector3f sub(Vector3f that) {
        return this.sub(that.x, that.y, that.z);
    }

    @Override
    public Vector3f sub(float val) {
        return this.sub(val, val, val);
    }

    @Override
    public Vector3f sub(float x, float y, float z) {
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    @Override
    public Vector3f mul(Vector3f that) {
        return this.mul(that.x, that.y, that.z);
    }

    @Override
    public Vector3f mul(float val) {
        return this.mul(val, val, val);
    }

    @Override
    public Vector3f mul(float x, float y, float z) {
        this.x *= x;
        this.y *= y;
        this.z *= z;
        return this;
    }

    @Override
    public Vector3f div(Vector3f that, Vector3f fallback) {
        return this.div(that.x, that.y, that.z, fallback.x, fallback.y, fallback.z);
    }

    @Override
    public Vector3f div(float val, float fallback) {
        return this.div(val, val, val, fallback, fallback, fallback);
    }

    @Override
    public Vector3f div(float x, float y, float z, float fallbackX, float fallbackY, float fallbackZ) {
        // All three quotients are computed before any field is written. Wherever the safe division
        // gives null, that component alone takes its own fallback, so (6, 4, 2) divided by (2, d,
        // 1) with a null middle result becomes (3, fallbackY, 2).
        @Nullable Float X = MathUtils.SAFE.divFloat32(this.x, x);
        @Nullable Float Y = MathUtils.SAFE.divFloat32(this.y, y);
        @Nullable Float Z = MathUtils.SAFE.divFloat32(this.z, z);
        this.x = HelperMethods.getOrElse(X, fallbackX);
        this.y = HelperMethods.getOrElse(Y, fallbackY);
        this.z = HelperMethods.getOrElse(Z, fallbackZ);
        return this;
    }

    @Override
    public Vector3f mod(Vector3f that, Vector3f fallback) {
        return this.mod(that.x, that.y, that.z, fallback.x, fallback.y, fallback.z);
    }

    @Override
    public Vector3f mod(float val, float fallback) {
        return this.mod(val, val, val, fallback, fallback, fallback);
    }

    @Override
    public Vector3f mod(float x, float y, float z, float fallbackX, float fallbackY, float fallbackZ) {
        // Same scheme as the checked div: a null from modFloat32 swaps in that component's
        // fallback and leaves the other two components' results alone.
        @Nullable Float X = MathUtils.SAFE.modFloat32(this.x, x);
        @Nullable Float Y = MathUtils.SAFE.modFloat32(this.y, y);
        @Nullable Float Z = MathUtils.SAFE.modFloat32(this.z, z);
        this.x = HelperMethods.getOrElse(X, fallbackX);
        this.y = HelperMethods.getOrElse(Y, fallbackY);
        this.z = HelperMethods.getOrElse(Z, fallbackZ);
        return this;
    }

    @Override
    public Vector3f div_Unsafe(Vector3f that) {
        return this.div_Unsafe(that.x, that.y, that.z);
    }

    @Override
    public Vector3f div_Unsafe(float val) {
        return this.div_Unsafe(val, val, val);
    }

    @Override
    public Vector3f div_Unsafe(float x, float y, float z) {
        // Raw IEEE division never throws: a nonzero value divided by 0 gives an infinity, and 0
        // divided by 0 gives NaN, which then spreads through later arithmetic.
        this.x /= x;
        this.y /= y;
        this.z /= z;
        return this;
    }

    @Override
    public Vector3f mod_Unsafe(Vector3f that) {
        return this.mod_Unsafe(that.x, that.y, that.z);
    }

    @Override
    public Vector3f mod_Unsafe(float val) {
        return this.mod_Unsafe(val, val, val);
    }

    @Override
    public Vector3f mod_Unsafe(float x, float y, float z) {
        // Java's float remainder takes the sign of the dividend, so -5 % 3 gives -2. A zero
        // divisor gives NaN rather than throwing.
        this.x %= x;
        this.y %= y;
        this.z %= z;
        return this;
    }

    @Override
    public Vector3f fma(Vector3f vecB, Vector3f vecC) {
        // Each component becomes this * B + C with a single rounding. For example (2, 3, 4) fma'd
        // with B = (10, 10, 10) and C = (1, 1, 1) becomes (21, 31, 41).
        this.x = Math.fma(this.x, vecB.x, vecC.x);
        this.y = Math.fma(this.y, vecB.y, vecC.y);
        this.z = Math.fma(this.z, vecB.z, vecC.z);
        return this;
    }

    @Override
    public void mutate(Operator operator, Vector3f that, Vector3f fallback) {
        // Only DIVIDE and MODULUS read fallback, so other operators accept any value there. Any
        // operator not listed falls through the switch and leaves the vector unchanged.
        switch (operator) {
            case SET -> this.set(that);
            case ADD -> this.add(that);
            case SUBTRACT -> this.sub(that);
            case MULTIPLY -> this.mul(that);
            case DIVIDE -> this.div(that, fallback);
            case MODULUS -> this.mod(that, fallback);
        }
    }

    @Override
    public Vector3f setMin(Vector3f that) {
        return this.setMin(that.x, that.y, that.z);
    }

    @Override
    public Vector3f setMin(VectorComponent3 comp, float val) {
        switch (comp) {
            case X -> {
                this.x = Math.min(this.x, val);
            }
            case Y -> {
                this.y = Math.min(this.y, val);
            }
            case Z -> {
                this.z = Math.min(this.z, val);
            }
        }
        return this;
    }

    @Override
    public Vector3f setMin(float x, float y, float z) {
        // Math.min returns NaN if either side is NaN, and it treats -0f as smaller than 0f, so a
        // NaN bound poisons that component.
        this.x = Math.min(this.x, x);
        this.y = Math.min(this.y, y);
        this.z = Math.min(this.z, z);
        return this;
    }

    @Override
    public Vector3f setMax(Vector3f that) {
        return this.setMax(that.x, that.y, that.z);
    }

    @Override
    public Vector3f setMax(VectorComponent3 comp, float val) {
        switch (comp) {
            case X -> {
                this.x = Math.max(this.x, val);
            }
            case Y -> {
                this.y = Math.max(this.y, val);
            }
            case Z -> {
                this.z = Math.max(this.z, val);
            }
        }
        return this;
    }

    @Override
    public Vector3f setMax(float x, float y, float z) {
        // Math.max has the mirror rules: a NaN on either side gives NaN, and 0f beats -0f.
        this.x = Math.max(this.x, x);
        this.y = Math.max(this.y, y);
        this.z = Math.max(this.z, z);
        return this;
    }

    @Override
    public Vector3f setNormalize() {
        // Scales every component by the reciprocal of the length. For (3, 0, 4) the length is 5
        // and the factor 0.2, giving (0.6, 0, 0.8). For a zero-length vector the components stay
        // zero if reciprocal_OrElse returns its 0f fallback.
        float invLength = MathUtils.SAFE.reciprocal_OrElse(this.length(), 0f);
        this.x *= invLength;
        this.y *= invLength;
        this.z *= invLength;
        return this;
    }

    @Override
    public Vector3f setAbs() {
        this.x = Math.abs(this.x);
        this.y = Math.abs(this.y);
        this.z = Math.abs(this.z);
        return this;
    }

    @Override
    public Vector3f setFloor() {
        this.x = FLOOR.applyAsFloat(this.x);
        this.y = FLOOR.applyAsFloat(this.y);
        this.z = FLOOR.applyAsFloat(this.z);
        return this;
    }

    @Override
    public Vector3f setCeil() {
        this.x = CEIL.applyAsFloat(this.x);
        this.y = CEIL.applyAsFloat(this.y);
        this.z = CEIL.applyAsFloat(this.z);
        return this;
    }

    @Override
    public Vector3f setRound() {
        this.x = ROUND.applyAsFloat(this.x);
        this.y = ROUND.applyAsFloat(this.y);
        this.z = ROUND.applyAsFloat(this.z);
        return this;
    }

    @Override
    public Vector3f setNegate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        return this;
    }

    @Override
    public Vector3f setReciprocal() {
        // The explicit zero test maps 0f, and -0f since it compares equal to it, straight to 0f
        // without the helper. Other values take the helper's reciprocal, so 4 becomes 0.25.
        this.x = this.x == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.x, 0f);
        this.y = this.y == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.y, 0f);
        this.z = this.z == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.z, 0f);
        return this;
    }

    @Override
    public Vector3f setReciprocal(VectorComponent3 comp) {
        switch (comp) {
            case X -> {
                this.x = this.x == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.x, 0f);
            }
            case Y -> {
                this.y = this.y == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.y, 0f);
            }
            case Z -> {
                this.z = this.z == 0f ? 0f : MathUtils.SAFE.reciprocal_OrElse(this.z, 0f);
            }
        }
        return this;
    }

    @Override
    public float lengthSquared() {
        // Evaluated as x*x + (y*y + z*z) through nested fma. For (1, 2, 2) this gives 9, and
        // length then gives 3.
        return Math.fma(this.x, this.x, Math.fma(this.y, this.y, this.z * this.z));
    }

    @Override
    public float length() {
        return SQRT.applyAsFloat(this.lengthSquared());
    }

    @Override
    public float distanceSquared(Vector3f that) {
        return this.distanceSquared(that.x, that.y, that.z);
    }

    @Override
    public float distanceSquared(float x, float y, float z) {
        // Differences are taken first and then squared through the same nested fma as
        // lengthSquared. From (1, 1, 1) to (4, 5, 1) the deltas are (-3, -4, 0), giving 25 and a
        // distance of 5.
        final float dx = this.x - x;
        final float dy = this.y - y;
        final float dz = this.z - z;
        return Math.fma(dx, dx, Math.fma(dy, dy, dz * dz));
    }

    @Override
    public float distance(Vector3f that) {
        return this.distance(that.x, that.y, that.z);
    }

    @Override
    public float distance(float x, float y, float z) {
        return SQRT.applyAsFloat(this.distanceSquared(x, y, z));
    }

    @Override
    public Vector3f getDirectionTo(Vector3f that) {
        // Modifies this vector in place to that - this and returns it.
        return this.getDirectionTo(that.x, that.y, that.z);
    }

    @Override
    public Vector3f getDirectionTo(float x, float y, float z) {
        // From (1, 1, 1) toward (4, 5, 1) this vector becomes (3, 4, 0). The result is not
        // normalized.
        return this.set(x - this.x, y - this.y, z - this.z);
    }

    @Override
    public Vector3f cross(Vector3f that) {
        return this.cross(that.x, that.y, that.z);
    }

    @Override
    public Vector3f cross(float x, float y, float z) {
        // Standard cross product, this × (x, y, z), with each term using one fma. The result is a
        // new vector and this one is untouched, so (1, 0, 0) × (0, 1, 0) gives (0, 0, 1).
        float rx = Math.fma(this.y, z, -this.z * y);
        float ry = Math.fma(this.z, x, -this.x * z);
        float rz = Math.fma(this.x, y, -this.y * x);
        return new Vector3f(rx, ry, rz);
    }

    @Override
    public float dot(Vector3f that) {
        return this.dot(that.x, that.y, that.z);
    }

    @Override
    public float dot(float x, float y, float z) {
        // Sum of component products, nested like lengthSquared, and read-only. angle, angleSigned
        // and reflect rely on it.
        return Math.fma(this.x, x, Math.fma(this.y, y, this.z * z));
    }

    @Override
    public float angle(Vector3f that) {
        // Multiplying the two lengths lets one division turn the dot product into the cosine.
        // Either vector being zero makes the product zero, which the next line catches.
        float length = this.length() * that.length();
        // With a zero-length vector there is no direction, so 0 is returned instead of dividing by
        // zero.
        if (length == 0f) return 0f;
        float dot = this.dot(that) / length;
        // Rounding can push the cosine slightly past ±1 for parallel or opposite vectors, and ACOS
        // of such a value would not be a real angle. Clamping keeps it in range.
        dot = clampF(-1f, 1f, dot);
        return ACOS.applyAsFloat(dot);
    }

    @Override
    public float angleSigned(Vector3f that, Vector3f axis) {
        float angle = this.angle(that);
        Vector3f cross = this.cross(that);
        // The sign comes from which side of the axis the cross product lies on. For this (1, 0, 0)
        // and that (0, 1, 0) the cross is (0, 0, 1), so axis (0, 0, 1) gives a positive angle and
        // (0, 0, -1) a negative one. If the cross is perpendicular to the axis, or the vectors are
        // parallel, signum is 0 and so is the result.
        float sign = Math.signum(cross.dot(axis));
        return angle * sign;
    }

    @Override
    public Vector3f rotateX(float angle) {
        float sin = SIN.applyAsFloat(angle);
        float cos = COS.applyAsFloat(angle);
        // Both new values are computed from the old y and z before either is stored. Writing y
        // first would corrupt z. With sin 1 and cos 0, (0, 1, 0) becomes (0, 0, 1); x never
        // changes.
        float ry = this.y * cos - this.z * sin;
        float rz = this.y * sin + this.z * cos;
        this.y = ry;
        this.z = rz;
        return this;
    }

    @Override
    public Vector3f rotateY(float angle) {
        float sin = SIN.applyAsFloat(angle);
        float cos = COS.applyAsFloat(angle);
        // The sin signs are swapped relative to rotateX and rotateZ, matching the usual Y-axis
        // rotation matrix. With sin 1 and cos 0, (1, 0, 0) becomes (0, 0, -1).
        float rx = this.x * cos + this.z * sin;
        float rz = -this.x * sin + this.z * cos;
        this.x = rx;
        this.z = rz;
        return this;
    }

    @Override
    public Vector3f rotateZ(float angle) {
        // One COS_SIN call supplies both values; the code reads x() as cosine and y() as sine.
        // With sin 1 and cos 0, (1, 0, 0) becomes (0, 1, 0), and z never changes.
        var tuple = COS_SIN.apply(angle);
        float sin = tuple.y();
        float cos = tuple.x();
        float rx = this.x * cos - this.y * sin;
        float ry = this.x * sin + this.y * cos;
        this.x = rx;
        this.y = ry;
        return this;
    }

    @Override
    public Vector3f translate(Vector3f that) {
        // Identical to add, so translate and add can be used interchangeably.
        return this.add(that.x, that.y, that.z);
    }

    @Override
    public Vector3f translate(float x, float y, float z) {
        return this.add(x, y, z);
    }

    @Override
    public Vector3f project(Vector3f that) {
        return this.project(that.x, that.y, that.z);
    }

    @Override
    public Vector3f project(float x, float y, float z) {
        // This is the squared length of the target, not its length. A zero target has no
        // direction, so the vector is zeroed instead of being divided by zero.
        final float thatLength = x * x + y * y + z * z;
        if (thatLength == 0f) {
            this.setZero();
            return this;
        }
        // The scale must be taken from the original components before set overwrites them. For (2,
        // 3, 0) onto (1, 0, 0) the scale is 2, giving (2, 0, 0).
        float scale = (this.x * x + this.y * y + this.z * z) / thatLength;
        return this.set(x, y, z).mul(scale, scale, scale);
    }

    @Override
    public Vector3f reflect(Vector3f that) {
        return this.reflect(that.x, that.y, that.z);
    }

    @Override
    public Vector3f reflect(float x, float y, float z) {
        // Computes this - 2(this·n)n without normalizing n, so it is a true mirror only for a
        // unit-length n. For (1, -1, 0) and n = (0, 1, 0), dot2 is -2 and the result is (1, 1, 0).
        final float dot2 = 2f * this.dot(x, y, z);
        this.x -= dot2 * x;
        this.y -= dot2 * y;
        this.z -= dot2 * z;
        return this;
    }

    @Override
    public Vector3f reject(Vector3f that) {
        return this.reject(that.x, that.y, that.z);
    }

    @Override
    public Vector3f reject(float x, float y, float z) {
        float thatLength = x * x + y * y + z * z;
        // Unlike project, a zero target leaves the vector unchanged rather than zeroing it, since
        // nothing can be removed along no direction.
        if (thatLength == 0f) {
            return this;
        }
        // Subtracts the projection onto the target, leaving the part perpendicular to it. For (2,
        // 3, 0) against (1, 0, 0) the scale is 2, and the result is (0, 3, 0).
        float scale = (this.x * x + this.y * y + this.z * z) / thatLength;
        this.x -= scale * x;
        this.y -= scale * y;
        this.z -= scale * z;
        return this;
    }

    @Override
    public Vector3f lerp(Vector3f that, float t) {
        return this.lerp(that.x, that.y, that.z, t);
    }

    @Override
    public Vector3f lerp(float x, float y, float z, float t) {
        // Computes a + (b - a)t with t unclamped, so values outside 0 to 1 extrapolate. From (0,
        // 0, 0) to (10, 20, 30), t = 0.25 gives (2.5, 5, 7.5), and t = 1 reaches the target up to
        // rounding.
        float rx = Math.fma((x - this.x), t, this.x);
        float ry = Math.fma((y - this.y), t, this.y);
        float rz = Math.fma((z - this.z), t, this.z);
        this.set(rx, ry, rz);
        return this;
    }

    @Override
    public Vector3f smoothStep(SmoothSteps_FMA smoothStep, Vector3f that, float t) {
        return this.smoothStep(smoothStep, that.x, that.y, that.z, t);
    }

    @Override
    public Vector3f smoothStep(SmoothSteps_FMA smoothStep, float x, float y, float z, float t) {
        // Only t is reshaped by the chosen curve between 0 and 1; the blend itself is then the
        // plain component-wise lerp.
        t = smoothStep.interpolate32(true, 0f, 1f, t);
        return this.lerp(x, y, z, t);
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder hashes floats by their bit patterns, as Float.equals does, so hashCode
        // agrees with equals for NaN and signed zeros. The hash changes whenever a component
        // changes, so a vector must not be mutated while it sits in a hash-based collection.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(this.x);
        builder.append(this.y);
        builder.append(this.z);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // Each component is formatted through formatFloat with 3 as its first argument before
        // being placed into the three-slot template.
        String x = formatFloat(3, this.x);
        String y = formatFloat(3, this.y);
        String z = formatFloat(3, this.z);
        return Formatters.format(
                this.toString.getOrElse("[%s, %s, %s]"),
                x, y, z
        );
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals boxes each float, so the comparison follows Float.equals: NaN equals NaN,
        // but 0f and -0f differ. Null or a non-Vector3f argument gives false.
        return obj instanceof Vector3f that && Objects.equals(this.x, that.x) && Objects.equals(this.y, that.y) && Objects.equals(this.z, that.z);
    }
}
