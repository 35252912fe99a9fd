package net.velviren.MerkyLib.core.utils;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;

/**
 * A utility class that provides a mechanism for an object to be frozen or unfrozen,
 * preventing modification when it is in a frozen state.
 *
 * @param <T_VAL> The type of the data contained in this freezable object.
 */
public class FreezableObject<T_VAL> {

    public static final MessageSignifier<FreezableObject> Signifier = new MessageSignifier<>(FreezableObject.class);

    /**
     * This is set only by the constructor. Code in this class never changes it afterwards.
     */
    protected boolean isUnfreezable;
    protected boolean isFrozen;
    protected T_VAL data;

    /**
     * Constructs a new {@code FreezableObject} with the specified unfreezable state and initial value.
     *
     * @param isUnfreezable Whether the object may be unfrozen after being frozen. If {@code false},
     *                       the object cannot be unfrozen once frozen.
     * @param data The initial value of the object.
     */
    public FreezableObject(boolean isUnfreezable, T_VAL data) {

        this.isUnfreezable = isUnfreezable;
        this.isFrozen = false;
        // Null data is accepted. No check is made here or in set.
        this.data = data;
    }

    /**
     * Returns whether the object is currently frozen.
     *
     * @return {@code true} if the object is frozen, {@code false} otherwise.
     */
    public boolean isFrozen() {
        return isFrozen;
    }

    /**
     * Returns the current value of the object.
     *
     * @return The value of type T_VAL.
     */
    public T_VAL get() {
        // Freezing blocks only set(). The returned reference still allows mutating the held object
        // itself.
        return data;
    }

    /**
     * Sets the value of the object. If the object is frozen, the value will not be changed,
     * and an error message will be logged.
     *
     * @param data The new value to be set.
     */
    public void set(T_VAL data) {
        // A frozen set is ignored with a logged error rather than an exception, so callers get no
        // failure signal.
        if (isFrozen) {
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier.createWithMethodName(), true, "Cannot set value: Object is frozen");
            return;
        }
        this.data = data;
    }

    /**
     * Freezes the object, preventing it from being modified until it is unfrozen (if allowed).
     * Once frozen, the object cannot be unfrozen unless the {@code isUnfreezable} flag is set
     * to {@code true}.
     */
    public void freeze() {
        // Calling this repeatedly has no extra effect. With isUnfreezable false, the freeze is
        // permanent.
        this.isFrozen = true;
    }

    /**
     * Unfreezes the object, if allowed. If the object was not configured to be unfreezable
     * (i.e., {@code isUnfreezable == false}), the unfreezing operation will fail, and an error
     * message will be logged.
     */
    public void unfreeze() {
        if (!isUnfreezable) {
            // The %b placeholder always prints false here, because of the surrounding check.
            MerkyLoggers.MerkyLOGGER_CORE.error(Signifier.createWithMethodName(), true, "Cannot unfreeze Object: Object is set isUnfreezable?(%b).", isUnfreezable);
            return;
        }
        // Unfreezing an object that is not frozen simply leaves it unfrozen.
        this.isFrozen = false;
    }
}
