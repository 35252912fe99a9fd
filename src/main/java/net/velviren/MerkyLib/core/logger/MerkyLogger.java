/*
 * Maps a large family of overloaded logging calls onto the level routines inherited from
 * AbstractMerkyLogger. Each info, warn, error, debug and dev overload forwards to its matching
 * _LOG_ routine with four values: a signifier, a stack-trace flag, the message and its arguments.
 * Overloads without a signifier pass null, and those without a flag pass false. The unconditional
 * Supplier overloads call get() at once, while the If variants return on a false condition before
 * any supplier is read. The trace, temporary, boxed and status helpers reduce to those same
 * routines, and their no-signifier forms cast null to MessageSignifier to select an overload.
 */
package net.velviren.MerkyLib.core.logger;

import java.util.function.Supplier;

import net.velviren.MerkyLib.core.logger.interfaces.ILogger_Signifiable;
import net.velviren.MerkyLib.core.logger.interfaces.ILogger_Signifiable_Extras;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A logger class that can output different amounts of information; Typically meant for simple modules or quick logging fixes;
 * Can optionally have a {@link MessageSignifier} optionally added to logs, providing further context via the base {@link MerkySigLogger}
 */
@SuppressWarnings({
        "unused",
        "UnnecessaryReturnStatement"
})
public class MerkyLogger
        extends AbstractMerkyLogger
        implements ILogger_Signifiable, ILogger_Signifiable_Extras
{
    /**
     * Creates a basic logger with a specified library & module;
     * Logs are formatted with a general Name, the Module Name, and perhaps other things!
     *
     * @param libraryKey             The string key of the library, ie: "MerkyLib"
     * @param moduleKey              The string key of the module, ie: "MerkyCore"
     * @param doInfoLogDebug         Whether the debug level of info should print on this logger;
     * @param doInfoLogDev           Whether the developer level of info should print on this logger;
     * @param doShutUp               Shhh
     */
    public MerkyLogger(
            final StringKey libraryKey,
            final StringKey moduleKey,
            final boolean doInfoLogDebug,
            final boolean doInfoLogDev,
            final boolean doShutUp
    ) {
        // Hands all five values to AbstractMerkyLogger unchanged; this class declares no fields,
        // so every setting the logger uses lives in the superclass.
        super(
                libraryKey,
                moduleKey,
                doInfoLogDebug,
                doInfoLogDev,
                doShutUp
        );
    }

    /**
     * @param libraryModuleKey The string key of the module, ie: "MerkyLib-MerkyCore"
     * @param doInfoLogDebug   Whether the debug level of info should print on this logger;
     * @param doInfoLogDev     Whether the developer level of info should print on this logger;
     * @param doShutUp         Shhh
     * @deprecated Use {@link #MerkyLogger(StringKey, StringKey, boolean, boolean, boolean)}
     */
    @Deprecated
    public MerkyLogger(
            final StringKey libraryModuleKey,
            final boolean doInfoLogDebug,
            final boolean doInfoLogDev,
            final boolean doShutUp
    ) {
        // Forwards to the four-argument superclass constructor, where library and module share a
        // single key instead of two; MerkyLoggers still builds its generic logger through this
        // form.
        super(
                libraryModuleKey,
                doInfoLogDebug,
                doInfoLogDev,
                doShutUp
        );
    }

    /**
     * Creates a SigLogger based on this logger, with provided options;
     * NOTE: The sig logger wraps around this one, so messages sent via the sig logger will be sent over this normal logger
     *
     * @param sig The {@link MessageSignifier} to use on the sig logger;
     * @return The sig logger;
     */
    public <T_CLASS> MerkySigLogger<T_CLASS> toSigLogger(final MessageSignifier<T_CLASS> sig) {
        // Builds a new wrapper on every call with this logger as its delegate, so two calls give
        // two separate sig loggers over the same underlying logger; the signifier's type parameter
        // carries through to the result.
        return new MerkySigLogger<>(
                sig,
                this
        );
    }

    // ----------
    // ANY LOGGING METHODS CAN BE ACCESSED IN EVERY INTERFACE, BUT MAKE SURE TO IMPLEMENT THE CORRECT ONES;
    // TLDR: It is possible to have more than one Logging method returning the same "type" of information, ie: info()
    // ----------

    @Override
    public void info(final String logMessage, final Object... args) {
        // Passes null for the signifier and false for the stack-trace flag, the defaults every
        // plain overload in this block uses; the varargs array goes through as is, so a call with
        // no arguments hands on an empty array.
        _LOG_INFO(
                null,
                false,
                logMessage,
                args
        );
        // This trailing return and the matching ones below have no effect on control flow; the
        // class-level UnnecessaryReturnStatement suppression covers them.
        return;
    }

    // Mirrors info exactly and differs only in the _LOG_ routine it reaches, as do error, debug
    // and dev below, so a change to the defaults of one level has to be repeated in all five to
    // keep them alike.
    @Override
    public void warn(final String logMessage, final Object... args) {
        _LOG_WARN(
                null,
                false,
                logMessage,
                args
        );
        return;
    }

    // Error level with the same null signifier and no stack trace; callers who want a trace on an
    // error use the overload that takes the flag.
    @Override
    public void error(final String logMessage, final Object... args) {
        _LOG_ERROR(
                null,
                false,
                logMessage,
                args
        );
        return;
    }

    // Debug level, same defaults as the plain info form.
    @Override
    public void debug(final String logMessage, final Object... args) {
        _LOG_DEBUG(
                null,
                false,
                logMessage,
                args
        );
        return;
    }

    // Dev level, same defaults as the plain info form.
    @Override
    public void dev(final String logMessage, final Object... args) {
        _LOG_DEV(
                null,
                false,
                logMessage,
                args
        );
        return;
    }

    // Same as the plain form except that the caller chooses the stack-trace flag; passing false
    // here produces exactly what info(logMessage, args) produces.
    @Override
    public void info(
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        _LOG_INFO(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    // Warn counterpart of the flag overload, still with a null signifier.
    @Override
    public void warn(
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        _LOG_WARN(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    // Error counterpart of the flag overload; error(true, "msg") reaches _LOG_ERROR with null,
    // true, "msg" and an empty args array.
    @Override
    public void error(
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        _LOG_ERROR(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    // Debug counterpart of the flag overload.
    @Override
    public void debug(
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        _LOG_DEBUG(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    // Dev counterpart of the flag overload.
    @Override
    public void dev(
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        _LOG_DEV(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void infoIf(
            final boolean condition,
            final String logMessage,
            final Object... args
    ) {
        // The guard runs before anything is passed on, so a false condition costs only this test;
        // args are still evaluated by the caller, because Java builds the varargs array before the
        // method is entered.
        if (!condition) return;
        _LOG_INFO(
                null,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            final String logMessage,
            final Object... args
    ) {
        // Same guard-then-forward shape as infoIf, at warn level.
        if (!condition) return;
        _LOG_WARN(
                null,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            final String logMessage,
            final Object... args
    ) {
        // Same guard-then-forward shape as infoIf, at error level.
        if (!condition) return;
        _LOG_ERROR(
                null,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            final String logMessage,
            final Object... args
    ) {
        // Same guard-then-forward shape as infoIf, at debug level.
        if (!condition) return;
        _LOG_DEBUG(
                null,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            final String logMessage,
            final Object... args
    ) {
        // Same guard-then-forward shape as infoIf, at dev level.
        if (!condition) return;
        _LOG_DEV(
                null,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void infoIf(
            final boolean condition,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Combines the guard with a caller-chosen flag: infoIf(false, true, "x") logs nothing,
        // while infoIf(true, true, "x") reaches _LOG_INFO with the flag set.
        if (!condition) return;
        _LOG_INFO(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Warn form of the guarded flag overload; the flag is only used once the condition has
        // passed.
        if (!condition) return;
        _LOG_WARN(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Error form of the guarded flag overload.
        if (!condition) return;
        _LOG_ERROR(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Debug form of the guarded flag overload.
        if (!condition) return;
        _LOG_DEBUG(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Dev form of the guarded flag overload.
        if (!condition) return;
        _LOG_DEV(
                null,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    // Passes the signifier through untouched; it is marked @Nullable, and null here gives the same
    // call as info(logMessage, args).
    @Override
    public void info(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        _LOG_INFO(
                sig,
                false,
                logMessage,
                args
        );
        return;
    }

    // Warn form taking a signifier; a null signifier matches the plain warn overload.
    @Override
    public void warn(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        _LOG_WARN(
                sig,
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void error(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Same signifier pass-through at error level, still without a stack trace.
        _LOG_ERROR(
                sig,
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void debug(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Same signifier pass-through at debug level.
        _LOG_DEBUG(
                sig,
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void dev(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Same signifier pass-through at dev level.
        _LOG_DEV(
                sig,
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void info(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // lazySig.get() runs before _LOG_INFO is entered, so the supplier is read on every call no
        // matter whether the level ends up printing; a null supplier throws a NullPointerException
        // here, while a supplier that returns null hands on the same null signifier the plain
        // overloads send.
        _LOG_INFO(
                lazySig.get(),
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void warn(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Warn form of the supplier overload; get() is likewise called before any level handling.
        _LOG_WARN(
                lazySig.get(),
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void error(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Error form of the supplier overload, read eagerly.
        _LOG_ERROR(
                lazySig.get(),
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void debug(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Debug form of the supplier overload; the supplier runs even on a call whose debug output
        // does not print.
        _LOG_DEBUG(
                lazySig.get(),
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void dev(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Dev form of the supplier overload, read eagerly.
        _LOG_DEV(
                lazySig.get(),
                false,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void info(
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Fullest unconditional info form: signifier and flag both come from the caller and go
        // through unchanged.
        _LOG_INFO(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void warn(
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Warn form with both signifier and flag supplied by the caller.
        _LOG_WARN(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void error(
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Error form with both signifier and flag supplied by the caller.
        _LOG_ERROR(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void debug(
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Debug form with both signifier and flag supplied by the caller.
        _LOG_DEBUG(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void dev(
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Dev form with both signifier and flag supplied by the caller.
        _LOG_DEV(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void info(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // As in the other unconditional supplier overloads, get() is called here before the flag
        // or level comes into play.
        _LOG_INFO(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void warn(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Warn form with a supplier and a flag; the supplier is read first.
        _LOG_WARN(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void error(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Error form with a supplier and a flag.
        _LOG_ERROR(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void debug(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Debug form with a supplier and a flag.
        _LOG_DEBUG(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void dev(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Dev form with a supplier and a flag.
        _LOG_DEV(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
        return;
    }

    @Override
    public void infoIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Condition first, then the signifier as given; with a false condition the signifier is
        // never looked at.
        if (!condition) return;
        _LOG_INFO(
                sig,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Guarded warn with a direct signifier.
        if (!condition) return;
        _LOG_WARN(
                sig,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Guarded error with a direct signifier and no stack trace.
        if (!condition) return;
        _LOG_ERROR(
                sig,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Guarded debug with a direct signifier.
        if (!condition) return;
        _LOG_DEBUG(
                sig,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Guarded dev with a direct signifier.
        if (!condition) return;
        _LOG_DEV(
                sig,
                false,
                logMessage,
                args
        );
    }

    @Override
    public void infoIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Unlike the unconditional supplier forms, get() is reached only after the condition
        // passes, so a false condition leaves the supplier unread and any cost of building the
        // signifier is skipped.
        if (!condition) return;
        _LOG_INFO(
                lazySig.get(),
                false,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Warn form of the guarded supplier overload; the supplier is read only on a true
        // condition.
        if (!condition) return;
        _LOG_WARN(
                lazySig.get(),
                false,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Error form of the guarded supplier overload.
        if (!condition) return;
        _LOG_ERROR(
                lazySig.get(),
                false,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Debug form of the guarded supplier overload.
        if (!condition) return;
        _LOG_DEBUG(
                lazySig.get(),
                false,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Dev form of the guarded supplier overload.
        if (!condition) return;
        _LOG_DEV(
                lazySig.get(),
                false,
                logMessage,
                args
        );
    }

    @Override
    public void infoIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Every parameter chosen by the caller; the condition is the only input that can stop the
        // call.
        if (!condition) return;
        _LOG_INFO(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Warn form with condition, signifier and flag.
        if (!condition) return;
        _LOG_WARN(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Error form with condition, signifier and flag.
        if (!condition) return;
        _LOG_ERROR(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Debug form with condition, signifier and flag.
        if (!condition) return;
        _LOG_DEBUG(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            @Nullable final MessageSignifier<?> sig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Dev form with condition, signifier and flag.
        if (!condition) return;
        _LOG_DEV(
                sig,
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void infoIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Guarded supplier form with a flag; the order is condition, then get(), then _LOG_INFO.
        if (!condition) return;
        _LOG_INFO(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void warnIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Warn form with condition, supplier and flag.
        if (!condition) return;
        _LOG_WARN(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void errorIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Error form with condition, supplier and flag.
        if (!condition) return;
        _LOG_ERROR(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void debugIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Debug form with condition, supplier and flag.
        if (!condition) return;
        _LOG_DEBUG(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void devIf(
            final boolean condition,
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final boolean doAddStackTrace,
            final String logMessage,
            final Object... args
    ) {
        // Dev form with condition, supplier and flag.
        if (!condition) return;
        _LOG_DEV(
                lazySig.get(),
                doAddStackTrace,
                logMessage,
                args
        );
    }

    @Override
    public void trace(final Exception ex) {
        // Splits the exception into class, message and stack trace and reuses the four-part
        // overload with no extra args; getMessage() may return null and is passed on as is, and a
        // null ex throws a NullPointerException on getClass() before anything is logged.
        trace(
                ex.getClass(),
                ex.getMessage(),
                ex.getStackTrace()
        );
    }

    @Override
    public void trace(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final Exception ex
    ) {
        // get() returns a MessageSignifier<?>, so this call resolves to trace(MessageSignifier,
        // Exception) rather than to itself.
        trace(
                lazySig.get(),
                ex
        );
    }

    @Override
    public void trace(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final Class<?> exceptionClass,
            final String logMessage,
            final StackTraceElement[] traceElements,
            final Object... args
    ) {
        // The same resolution applies here: the fetched signifier selects the five-argument
        // MessageSignifier overload below.
        trace(
                lazySig.get(),
                exceptionClass,
                logMessage,
                traceElements,
                args
        );
    }

    @Override
    public void trace(
            @Nullable final MessageSignifier<?> sig,
            final Exception ex
    ) {
        // Calls _LOG_TRACE with no trailing arguments, so the varargs parameter arrives as an
        // empty array.
        _LOG_TRACE(
                sig,
                ex.getClass(),
                ex.getMessage(),
                ex.getStackTrace()
        );
    }

    @Override
    public void trace(
            final Class<?> exceptionClass,
            final String logMessage,
            final StackTraceElement[] traceElements,
            final Object... args
    ) {
        // Null-signifier form of the overload below; all trace paths without a signifier end here.
        _LOG_TRACE(
                null,
                exceptionClass,
                logMessage,
                traceElements,
                args
        );
    }

    @Override
    public void trace(
            @Nullable final MessageSignifier<?> sig,
            final Class<?> exceptionClass,
            final String logMessage,
            final StackTraceElement[] traceElements,
            final Object... args
    ) {
        // Final stop for every trace overload: the signifier, class, message, trace elements and
        // args all reach _LOG_TRACE unchanged.
        _LOG_TRACE(
                sig,
                exceptionClass,
                logMessage,
                traceElements,
                args
        );
    }

    @Override
    public void temporary(
            @Nullable final MessageSignifier<?> sig,
            final String logMessage,
            final Object... args
    ) {
        // Adds a [TEMPORARY] tag in front of the message with Formatters.format and then logs at
        // dev level without a stack trace; args take no part in building the tag and go to
        // _LOG_DEV as given.
        _LOG_DEV(
                sig,
                false,
                Formatters.format("[TEMPORARY] %s", logMessage),
                args
        );
    }

    // Prefixes each line with || so consecutive calls form a left border; a plain message also
    // gets one space, so boxed(sig, "Loading") sends "|| Loading", while a border row that already
    // starts with === stays flush as "||===". Only the local copy of the parameter is reassigned,
    // and a null message would throw at startsWith.
    @Override
    public void boxed(
            @Nullable final MessageSignifier<?> sig,
            @NotNull String logMessage,
            final Object... args
    ) {
        // IF THE LINE DOESNT START WITH === (Which the other boxed() does)
        // THEN APPEND A NICE SPACE;

        if (!logMessage.startsWith("==="))
            logMessage = " " + logMessage;

        // Logged at dev level without a stack trace; args pass through for placeholders in the
        // caller's message.
        _LOG_DEV(
                sig,
                false,
                "||" + logMessage,
                args
        );

    }

    @Override
    public void boxed(@Nullable final MessageSignifier<?> sig) {
        // Calls the three-argument boxed with no args; the row starts with ===, so it gets no
        // extra space and comes out as a solid border line.
        boxed(
                sig,
                "===================================================================================================="
        );
    }

    @Override
    public void finished(@Nullable final MessageSignifier<?> sig) {
        // Fixed FINISHED marker at info level, with no args and no stack trace.
        _LOG_INFO(
                sig,
                false,
                "FINISHED"
        );
    }

    @Override
    public void debugSuccess(@Nullable final MessageSignifier<?> sig) {
        // Debug-level marker noting that a step succeeded, with no args.
        _LOG_DEBUG(
                sig,
                false,
                "--> Success!"
        );
    }

    @Override
    public void lineBreak(@Nullable final MessageSignifier<?> sig) {
        // The same row of equals signs that boxed draws, but at info level and without the ||
        // prefix.
        _LOG_INFO(
                sig,
                false,
                "===================================================================================================="
        );
    }

    @Override
    public void methodNotImplemented(@Nullable final MessageSignifier<?> sig) {
        // The only status helper that sets the stack-trace flag to true, so the output can show
        // where the unimplemented method was reached; it logs at error level.
        _LOG_ERROR(
                sig,
                true,
                "Method not implemented yet!"
        );
    }

    @Override
    public void methodWIP(@Nullable final MessageSignifier<?> sig) {
        // Warn level without a stack trace, a lighter signal than methodNotImplemented.
        _LOG_WARN(
                sig,
                false,
                "Method is WIP or otherwise experimental! Method may return unpredictable results."
        );
    }

    @Override
    public void temporary(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Reads the supplier once and hands the result to the MessageSignifier overload; the
        // supplier helpers below follow the same shape.
        temporary(
                lazySig.get(),
                logMessage,
                args
        );
    }

    @Override
    public void boxed(
            @NotNull final Supplier<MessageSignifier<?>> lazySig,
            final String logMessage,
            final Object... args
    ) {
        // Supplier form of boxed; the result of get() selects the MessageSignifier overload that
        // adds the border.
        boxed(
                lazySig.get(),
                logMessage,
                args
        );
    }

    @Override
    public void boxed(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // One-argument border row with the signifier read from the supplier.
        boxed(lazySig.get());
    }

    @Override
    public void finished(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // Supplier form of the FINISHED marker.
        finished(lazySig.get());
    }

    @Override
    public void debugSuccess(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // Supplier form of the success marker.
        debugSuccess(lazySig.get());
    }

    @Override
    public void lineBreak(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // Supplier form of the info-level line break.
        lineBreak(lazySig.get());
    }

    @Override
    public void methodNotImplemented(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // Supplier form of methodNotImplemented; the stack trace is still requested.
        methodNotImplemented(lazySig.get());
    }

    @Override
    public void methodWIP(@NotNull final Supplier<MessageSignifier<?>> lazySig) {
        // Supplier form of methodWIP.
        methodWIP(lazySig.get());
    }

    @Override
    public void temporary(
            final String logMessage,
            final Object... args
    ) {
        // The cast is needed because a bare null would match both the MessageSignifier and the
        // Supplier overloads and the call would not compile; casting selects the signifier form
        // with a null signifier.
        temporary(
                (MessageSignifier<?>) null,
                logMessage,
                args
        );
    }

    @Override
    public void boxed(
            final String logMessage,
            final Object... args
    ) {
        // Same cast for boxed: it picks the signifier overload, so the message still gets its ||
        // prefix.
        boxed(
                (MessageSignifier<?>) null,
                logMessage,
                args
        );
    }

    @Override
    public void boxed() {
        // With a single argument, null would fit both boxed(MessageSignifier) and boxed(Supplier);
        // the cast settles the call on the signifier form.
        boxed(
                (MessageSignifier<?>) null
        );
    }

    @Override
    public void finished() {
        // Cast null selects finished(MessageSignifier) over the supplier form.
        finished(
                (MessageSignifier<?>) null
        );
    }

    @Override
    public void debugSuccess() {
        // Cast null selects debugSuccess(MessageSignifier).
        debugSuccess(
                (MessageSignifier<?>) null
        );
    }

    @Override
    public void lineBreak() {
        // Cast null selects lineBreak(MessageSignifier).
        lineBreak(
                (MessageSignifier<?>) null
        );
    }

    @Override
    public void methodNotImplemented() {
        // Reaches the error-level helper with a null signifier, so the stack trace is still
        // requested.
        methodNotImplemented(
                (MessageSignifier<?>) null
        );
    }

    @Override
    public void methodWIP() {
        // Cast null selects methodWIP(MessageSignifier), giving a warn without a signifier.
        methodWIP(
                (MessageSignifier<?>) null
        );
    }

}
