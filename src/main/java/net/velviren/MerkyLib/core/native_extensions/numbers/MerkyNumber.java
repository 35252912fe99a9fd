package net.velviren.MerkyLib.core.native_extensions.numbers;

import java.util.function.BinaryOperator;

import net.velviren.MerkyLib.core.enums.PrimitiveType;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IIncrementable;
import net.velviren.MerkyLib.core.interfaces.custom_numbers.IMerkyNumber;
import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.Operator;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.OperatorUtils;
import net.velviren.MerkyLib.core.native_extensions.numbers.operators.OpsContainer;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;

/**
 * An extension of {@link Number} that allows different operations on generic Number types. Addition, etc.
 * <br>
 * @implNote UNSIGNED NUMBERS ARE NOT CURRENTLY SUPPORTED YET!
 * @param <T_NUMBER> The number type to store
 */
public final class MerkyNumber<T_NUMBER extends Number & Comparable<T_NUMBER>>
        extends Number
        implements IMerkyNumber<MerkyNumber<T_NUMBER>>, IIncrementable<MerkyNumber<T_NUMBER>> {
    //<editor-fold desc="Base Number Values">
    public static final MessageSignifier<MerkyNumber> Signifier = new MessageSignifier<>(MerkyNumber.class);
    /**
     * Each ONE constant is built by the private constructor, which also derives its ZERO. The ofX
     * factories hand these fields on as the shared ONE, so they must be initialized before
     * anything in this class calls those factories.
     */
    public static final MerkyNumber<Double> ONE_DOUBLE = new MerkyNumber<>(PrimitiveType.DOUBLE, OperatorUtils.OPS_F64, 1.0D);
    public static final MerkyNumber<Float> ONE_FLOAT = new MerkyNumber<>(PrimitiveType.FLOAT, OperatorUtils.OPS_F32, 1.0F);
    public static final MerkyNumber<Long> ONE_LONG = new MerkyNumber<>(PrimitiveType.LONG, OperatorUtils.OPS_I64, 1L);
    public static final MerkyNumber<Integer> ONE_INT = new MerkyNumber<>(PrimitiveType.INT, OperatorUtils.OPS_I32, 1);
    public static final MerkyNumber<Short> ONE_SHORT = new MerkyNumber<>(PrimitiveType.SHORT, OperatorUtils.OPS_I16, (short) 1);
    public static final MerkyNumber<Byte> ONE_BYTE = new MerkyNumber<>(PrimitiveType.BYTE, OperatorUtils.OPS_I8, (byte) 1);
    //</editor-fold>
    //<editor-fold desc="Class Members">
    private final PrimitiveType type;
    private final boolean isMutable;
    private final MerkyNumber<T_NUMBER> ONE;
    private final MerkyNumber<T_NUMBER> ZERO;
    private final OpsContainer<T_NUMBER> ops;
    private T_NUMBER val;
    //</editor-fold>
    //<editor-fold desc="Private-Static Constructors">
    @SuppressWarnings("unchecked")
    private MerkyNumber(PrimitiveType type, OpsContainer<T_NUMBER> ops, T_NUMBER val) {
        // Always immutable. If this were mutable, the sub() call below would subtract in place and
        // turn ONE itself into zero.
        this.isMutable = false;
        this.type = type;
        this.ops = ops;
        this.val = val;

        // ONE must be assigned before sub() runs, because compute() returns this unchanged while
        // ONE is null.
        this.ONE = this;
        // For 1.0 this gives 1.0 - 1.0 = 0.0 as a new immutable instance that shares this ONE and
        // ops. This ONE's ZERO is still unassigned at that point, so that instance takes itself
        // as its ZERO.
        this.ZERO = sub(this.val);
    }
    private MerkyNumber(boolean isMutable, PrimitiveType type, MerkyNumber<T_NUMBER> ONE, T_NUMBER val) {
        this.isMutable = isMutable;
        this.type = type;

        // ZERO and the operators are shared with the given ONE
        this.ONE = ONE;
        // With a null ONE, ZERO and ops are null as well, and compute() then leaves the number
        // unchanged.
        this.ZERO = ONE != null ? (this.ONE.ZERO != null ? this.ONE.ZERO : this) : null;
        this.ops = ONE != null ? this.ONE.ops : null;

        this.val = val;
    }

    /**
     * Used to make a MerkyNumber. This is used to initialize a new MerkyNumber type.
     * @param ops The operators for the number e.g. {@code OpsContainer<Float>} for a {@code MerkyNumber<Float>}
     * @param val The number itself (i.e. ONE)
     * @return The MerkyNumber mapped to the generic
     */
    public static <T_NUMBER extends Number & Comparable<T_NUMBER>> MerkyNumber<T_NUMBER> createOne(OpsContainer<T_NUMBER> ops, T_NUMBER val) {
        // The result is typed CUSTOM. Numbers made with ofCustom on it carry the same type, so
        // compute() accepts them.
        return new MerkyNumber<>(PrimitiveType.CUSTOM, ops, val);
    }

    /**
     * Used to make a MerkyNumber. This is used to initialize a new MerkyNumber type.
     * @param isMutable Whether the MerkyNumber is mutable
     * @param ONE An already created number
     * @param val The number itself
     * @return The MerkyNumber mapped to the generic
     */
    public static <T_NUMBER extends Number & Comparable<T_NUMBER>> MerkyNumber<T_NUMBER> ofCustom(boolean isMutable, MerkyNumber<T_NUMBER> ONE, T_NUMBER val) {
        // ZERO and ops are not passed in; they are taken from ONE.
        return new MerkyNumber<>(isMutable, PrimitiveType.CUSTOM, ONE, val);
    }

    /**
     * Dispatches on the runtime class of the boxed value. A null val throws NullPointerException
     * from the switch. Any other class is logged and returned as an immutable NULL-typed number
     * without ONE, on which every operation is a no-op.
     */
    @SuppressWarnings("unchecked")
    private static <T_NUMBER extends Number & Comparable<T_NUMBER>> MerkyNumber<T_NUMBER> of(boolean isMutable, T_NUMBER val) throws NullPointerException {
        MerkyNumber number = switch (val) {
            case Double d -> ofDouble(isMutable, val.doubleValue());
            case Float f -> ofFloat(isMutable, val.floatValue());
            case Long l -> ofLong(isMutable, val.longValue());
            case Integer i -> ofInt(isMutable, val.intValue());
            case Short s -> ofShort(isMutable, val.shortValue());
            case Byte b -> ofByte(isMutable, val.byteValue());
            default -> {
                MerkyLoggers.MerkyLOGGER_GENERIC.error(true, "Unsupported primitive type: %s", val.toString());
                yield new MerkyNumber<>(false, PrimitiveType.NULL, null, val);
            }
        };
        return number;
    }
    /**
     * Each overload pairs the value with the ONE constant of the matching type, so ZERO and ops
     * come from that constant.
     */
    public static MerkyNumber<Double> ofDouble(boolean isMutable, double val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.DOUBLE, ONE_DOUBLE, val);
    }
    public static MerkyNumber<Float> ofFloat(boolean isMutable, float val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.FLOAT, ONE_FLOAT, val);
    }
    public static MerkyNumber<Long> ofLong(boolean isMutable, long val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.LONG, ONE_LONG, val);
    }
    public static MerkyNumber<Integer> ofInt(boolean isMutable, int val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.INT, ONE_INT, val);
    }
    public static MerkyNumber<Short> ofShort(boolean isMutable, short val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.SHORT, ONE_SHORT, val);
    }
    public static MerkyNumber<Byte> ofByte(boolean isMutable, byte val) {
        return new MerkyNumber<>(isMutable, PrimitiveType.BYTE, ONE_BYTE, val);
    }
    //</editor-fold>
    //<editor-fold desc="Public Constructors">
    public static MerkyNumber<Double> ofDouble(double val) { return of(true, val); }
    /**
     * Like ofDouble(double), the single-argument factories always produce mutable numbers; the
     * primitive is boxed and routed through of().
     */
    public static MerkyNumber<Float> ofFloat(float val) { return of(true, val); }
    public static MerkyNumber<Long> ofLong(long val) { return of(true, val); }
    public static MerkyNumber<Integer> ofInt(int val) { return of(true, val); }
    public static MerkyNumber<Short> ofShort(short val) { return of(true, val); }
    public static MerkyNumber<Byte> ofByte(byte val) { return of(true, val); }
    //</editor-fold>

    /**
     * Same as using {@link MerkyNumber#copy(boolean)} with the current mutability. It's only added to the MerkyNumber class to conform to interface requirements.
     * @return A copy of the MerkyNumber
     */
    @Override
    public MerkyNumber<T_NUMBER> copy() { return copy(this.isMutable); }

    /**
     * Checks if the number is equal to one
     * @return true if the number is one
     */
    public boolean isOne() { return compareTo(ONE) == 0; }
    /**
     * Checks if the number is equal to zero
     * @return true if the number is zero
     */
    public boolean isZero() { return compareTo(ZERO) == 0; }
    /**
     * Gets the 'one' value
     * @return {@code 1}
     */
    public MerkyNumber<T_NUMBER> getOne() { return ONE; }
    /**
     * Gets the 'zero' value
     * @return {@code 0}
     */
    public MerkyNumber<T_NUMBER> getZero() { return ZERO; }
    /**
     * Gets the operators stored for the MerkyNumber
     * @return The {@code OpsContainer<T_NUMBER>} associated with MerkyNumber
     */
    public OpsContainer<T_NUMBER> getOps() { return ops; }

    /**
     * Makes a copy of the current MerkyNumber
     * @param isMutable Whether the number is mutable or not
     * @return A copy of the MerkyNumber
     */
    public MerkyNumber<T_NUMBER> copy(boolean isMutable) { return new MerkyNumber<>(isMutable, this.type, this.ONE, this.val); }
    /**
     * Gets the proper number value
     * @return The raw number
     */
    public T_NUMBER get() { return this.val; }
    /**
     * Used to get the type that the MerkyNumber holds
     * @return The type
     */
    public PrimitiveType getType() { return this.type; }

    /**
     * Adds one to the current number
     * @return The incremented number
     */
    @Override
    public MerkyNumber<T_NUMBER> increment() { return compute(Operator.ADD, this.ONE.get(), this.ONE.val); }
    /**
     * Subtracts one from the current number
     * @return The decremented number
     */
    @Override
    public MerkyNumber<T_NUMBER> decrement() { return compute(Operator.SUBTRACT, this.ONE.get(), this.ONE.val); }

    /**
     * Applies one operator to val and that. An immutable number returns a new immutable result
     * sharing this ONE. A mutable number is changed in place and returns itself, so chained calls
     * keep acting on the same object.
     */
    @SuppressWarnings("unchecked")
    private MerkyNumber<T_NUMBER> compute(Operator operator, T_NUMBER that, T_NUMBER fallback) {
        // Without ONE, or when ONE's type differs from this number's type, the operation is
        // skipped silently and this is returned as is.
        if (ONE == null || this.ONE.getType() != type)
            return this;

        // A switch expression over an enum must be exhaustive, so adding an Operator constant will
        // not compile until it is handled here.
        BinaryOperator<T_NUMBER> op = switch (operator) {
            case SET -> this.ops.SET();
            case ADD -> this.ops.ADD();
            case SUBTRACT -> this.ops.SUB();
            case MULTIPLY -> this.ops.MUL();
            case DIVIDE -> this.ops.DIV();
            case MODULUS -> this.ops.MOD();
        };

        T_NUMBER tmp;
        // Only a thrown exception selects the fallback, such as integer division by zero. Any
        // result that does not throw is kept. The exception is logged at trace level only.
        try {
            tmp = op.apply(this.val, that);
        } catch (Exception ex) {
            tmp = fallback;
            MerkyLoggers.MerkyLOGGER_GENERIC.trace(Signifier.createWithMethodName(), ex);
        }

        if (!isMutable) {
            return new MerkyNumber<>(false, this.type, this.ONE, tmp);
        }
        this.val = tmp;

        return this;
    }
    /**
     * Sets the MerkyNumber to another MerkyNumber
     * @param that Another MerkyNumber
     */
    public MerkyNumber<T_NUMBER> set(MerkyNumber<T_NUMBER> that) {
        return set(that.val);
    }
    /**
     * Adds another MerkyNumber to the current MerkyNumber (({@literal this} + {@code that} = result)
     * @param that Another MerkyNumber
     * @return The supplied result
     */
    @Override
    public MerkyNumber<T_NUMBER> add(MerkyNumber<T_NUMBER> that) {
        return add(that.val);
    }
    /**
     * Subtracts another MerkyNumber to the current MerkyNumber (({@literal this} - {@code that} = result)
     * @param that Another MerkyNumber
     * @return The supplied result
     */
    @Override
    public MerkyNumber<T_NUMBER> sub(MerkyNumber<T_NUMBER> that) {
        return sub(that.val);
    }
    /**
     * Multiplies another MerkyNumber to the current MerkyNumber (({@literal this} * {@code that} = result)
     * @param that Another MerkyNumber
     * @return The supplied result
     */
    @Override
    public MerkyNumber<T_NUMBER> mul(MerkyNumber<T_NUMBER> that) {
        return mul(that.val);
    }
    /**
     * Divides another MerkyNumber to the current MerkyNumber (({@literal this} / {@code that} = result)
     * @param that Another MerkyNumber
     * @param fallback The {@code fallback} number to use if {@code that} has a value of zero or if the operation fails
     * @return The supplied result
     */
    @Override
    public MerkyNumber<T_NUMBER> div(MerkyNumber<T_NUMBER> that, MerkyNumber<T_NUMBER> fallback) {
        return div(that.val, fallback.val);
    }
    /**
     * Computes the modulus with another MerkyNumber to the current MerkyNumber (({@literal this} % {@code that} = result)
     * @param that Another MerkyNumber
     * @param fallback The {@code fallback} number to use if {@code that} has a value of zero or if the operation fails
     * @return The supplied result
     */
    @Override
    public MerkyNumber<T_NUMBER> mod(MerkyNumber<T_NUMBER> that, MerkyNumber<T_NUMBER> fallback) {
        return mod(that.val, fallback.val);
    }

    /**
     * Sets the MerkyNumber to another MerkyNumber
     * @param val Another MerkyNumber.get() (this or that doesn't matter)
     */
    public MerkyNumber<T_NUMBER> set(T_NUMBER val) {
        // set, add, sub and mul pass ONE's value as the fallback, so a throwing operator leaves
        // the result at one.
        return compute(Operator.SET, val, this.ONE.val);
    }
    /**
     * Adds another MerkyNumber to the current MerkyNumber (({@literal this} + {@code that} = result)
     * @param val The value to pass
     * @return The supplied result
     */
    public MerkyNumber<T_NUMBER> add(T_NUMBER val) {
        return compute(Operator.ADD, val, this.ONE.val);
    }
    /**
     * Subtracts another MerkyNumber to the current MerkyNumber (({@literal this} - {@code that} = result)
     * @param val The value to pass
     * @return The supplied result
     */
    public MerkyNumber<T_NUMBER> sub(T_NUMBER val) {
        return compute(Operator.SUBTRACT, val, this.ONE.val);
    }
    /**
     * Multiplies another MerkyNumber to the current MerkyNumber (({@literal this} * {@code that} = result)
     * @param val The value to pass
     * @return The supplied result
     */
    public MerkyNumber<T_NUMBER> mul(T_NUMBER val) {
        return compute(Operator.MULTIPLY, val, this.ONE.val);
    }
    /**
     * Divides another MerkyNumber to the current MerkyNumber (({@literal this} / {@code that} = result)
     * @param val The value to pass
     * @param fallback The {@code fallback} value to use if {@code that} has a value of zero or if the operation fails
     * @return The supplied result
     */
    public MerkyNumber<T_NUMBER> div(T_NUMBER val, T_NUMBER fallback) {
        return compute(Operator.DIVIDE, val, fallback);
    }
    /**
     * Computes the modulus with another MerkyNumber to the current MerkyNumber (({@literal this} % {@code that} = result)
     * @param val The value to pass
     * @param fallback The {@code fallback} value to use if {@code that} has a value of zero or if the operation fails
     * @return The supplied result
     */
    public MerkyNumber<T_NUMBER> mod(T_NUMBER val, T_NUMBER fallback) {
        return compute(Operator.MODULUS, val, fallback);
    }

    /**
     * Gets the double value of the number
     * @return The double value of the number
     */
    @Override
    public double doubleValue() { return this.val.doubleValue(); }
    /**
     * Gets the float value of the number
     * @return The float value of the number
     */
    @Override
    public float floatValue() {
        return this.val.floatValue();
    }
    /**
     * Gets the long value of the number
     * @return The long value of the number
     */
    @Override
    public long longValue() {
        return this.val.longValue();
    }
    /**
     * Gets the int value of the number
     * @return The int value of the number
     */
    @Override
    public int intValue() {
        return this.val.intValue();
    }

    /**
     * Equality compares the hash codes and double values of the stored values, ignoring type and mutability.
     * For example, Integer 1 and Long 1 both hash to 1, so ofInt(1) equals ofLong(1L).
     */
    @Override
    public boolean equals(Object obj) { return (obj instanceof MerkyNumber<?> that && hashCode() == that.hashCode() && Double.compare(doubleValue(), that.doubleValue()) == 0); }
    /**
     * For a mutable number the hash follows the current value, so it changes after any in-place
     * operation.
     */
    @Override
    public int hashCode() { return this.val.hashCode(); }
    /**
     * Compares the stored values only. The cast is unchecked because val is declared only as
     * T_NUMBER.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(@NotNull MerkyNumber<T_NUMBER> that) { return ((Comparable<T_NUMBER>) this.val).compareTo(that.val); }
    @Override
    public String toString() { return val.toString(); }
}
