package net.velviren.MerkyLib.core.logger;

import net.velviren.MerkyLib.core.logger.interfaces.ILogger;
import net.velviren.MerkyLib.core.logger.interfaces.ILogger_Extras;
import net.velviren.MerkyLib.core.strings.Formatters;
import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.utils.HelperMethods;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A shared abstract implementor for loggers
 */
public abstract class AbstractMerkyLogger implements ILogger, ILogger_Extras {

   // spotless:off
   //--------------------------------------------------CONSTANTS--------------------------------------------------

   // Constants
   protected static final String DEFAULT_LOG_FORMAT = "%s %s";

   /**
    * Log4j's built-in levels run FATAL=100 and ERROR=200, so 150 ranks DEV as more severe than
    * ERROR and it passes any filter that admits errors.
    */
   protected static final Level DEV = Level.forName("DEV", 150);

   //--------------------------------------------------Fields--------------------------------------------------

   // The underlying logger that's being wrapped over
   protected final Logger LOGGER;
   // A string that defines the modID this logger belongs to *no spaces*;
   protected final StringKey namespace;
   // A prefix that gets added to debug message
   protected final String prefixDebug;
   // A prefix that gets added to development messages
   protected final String prefixDev;
   // Whether 'debug' level messages should be printed using 'info' level
   protected final boolean doInfoLogDebug;
   // Whether 'development' level messages should be printed using 'info' level
   protected final boolean doInfoLogDev;
   // Whether debug messages should just not be displayed
   protected final boolean doShutUp;
   // The # of lines to include for any logged stack traces
   protected int logStackTraceSize;
   // spotless:on

   //--------------------------------------------------Constructors--------------------------------------------------

   /**
    * Create a new logger
    * @param libraryKey the namespace for the library that is creating the logger
    * @param moduleKey the namespace for the module that is creating the logger
    * @param doInfoLogDebug if debug level messages are to be ran through the `INFO` level logger method
    * @param doInfoLogDev if development level messages are to be ran through the `INFO` level logger method
    * @param doShutUp if debug & development messages shouldn't be printed at all
    */
   protected AbstractMerkyLogger(StringKey libraryKey, StringKey moduleKey, boolean doInfoLogDebug, boolean doInfoLogDev, boolean doShutUp) {
      // Joins the library and module keys with ':' into the single flattened namespace the next
      // constructor expects.
      this(new StringKey(
         Formatters.format
            (
               "%s:%s",
               libraryKey,
               moduleKey
            )
      ), doInfoLogDebug, doInfoLogDev, doShutUp);
   }

   /**
    * Reflects the previous constructor, but instead of passing a library & module key, we can condense & pass in an exact namespace
    * @apiNote this namespace should be flattened (ie, approximately to the following: `<library>:<module>` ), especially if you're checking against a global config
    */
   protected AbstractMerkyLogger(StringKey libraryModuleKey, boolean doInfoLogDebug, boolean doInfoLogDev, boolean doShutUp) {
      // The Log4j logger is named after the combined key, and stack traces default to 10 lines.
      this
         (
            LogManager.getLogger(libraryModuleKey.get()),
            libraryModuleKey, doInfoLogDebug,
            doInfoLogDev,
            doShutUp,
            10
         );
   }

   /**
    * Constructs a new logger by fully dropping in another logger
    */
   protected AbstractMerkyLogger(MerkyLogger mLogger) {
      // Shares the same underlying Log4j logger; logStackTraceSize is copied now, so later changes
      // on mLogger are not seen here.
      this
         (
            mLogger.LOGGER,
            mLogger.namespace,
            mLogger.doInfoLogDebug,
            mLogger.doInfoLogDev,
            mLogger.doShutUp,
            mLogger.logStackTraceSize
         );
   }

   /**
    * Create a new logger
    * @param logger the simple logger instance to use
    * @param loggerKey a string that defines the modID this logger belongs to
    * @param doInfoLogDebug if debug level messages are to be ran through the `INFO` level logger method
    * @param doInfoLogDev if development level messages are to be ran through the `INFO` level logger method
    * @param doShutUp if debug & development messages shouldn't be printed at all
    * @param logStackTraceSize the # of lines to include for any logged stack traces
    */
   protected AbstractMerkyLogger(Logger logger, StringKey loggerKey, boolean doInfoLogDebug, boolean doInfoLogDev, boolean doShutUp, int logStackTraceSize){
      LOGGER = logger;
      namespace = loggerKey;

      this.doInfoLogDebug = doInfoLogDebug;
      this.doInfoLogDev = doInfoLogDev;
      this.doShutUp = doShutUp;

      // Prefixes are only non-empty when the message is rerouted to INFO, so debug and dev lines
      // stay recognisable among ordinary info output.
      prefixDev = this.doInfoLogDev ? "<Dev>" : "";
      prefixDebug = this.doInfoLogDebug ? "<Debug>" : "";

      this.logStackTraceSize = logStackTraceSize;
   }

   //--------------------------------------------------Static Methods--------------------------------------------------

   // This format is hardcoded, so don't touch it beyond that
   // Format: <prefix><$SIG_STR> <msg>

   /**
    * Parses the necessary fields together as a single pipelined string.
    * @param msgPrefix i.e. the log-level we are using
    * @param logMessage the main log message
    * @param args any format arguments required for a ${link String.format} call.
    */
   protected static String _formatMessage(@Nullable MessageSignifier<?> sig, @NotNull String msgPrefix, @NotNull String logMessage, @Nullable Object... args){
      // Default to empty strings if they're null
      if (msgPrefix == null){
         msgPrefix = "";
      }
      if (logMessage == null){
         logMessage = "";
      }

      // The prefix is glued directly before the signifier text, with no separator.
      String formattedString = msgPrefix;
      try {
         if (sig != null){
            // Two passes: the first fills the signifier and message into "%s %s", and the
            // specifiers inside logMessage survive it because they are inserted as plain text. The
            // second pass then applies args. Example: prefix "<Debug>", message "x=%d", args {5}
            // gives "<Debug><sig> x=%d", then "<Debug><sig> x=5". Any '%' in the prefix or
            // signifier text is also parsed by these passes.
            formattedString += DEFAULT_LOG_FORMAT;
            // Apply the signifiers
            formattedString = String.format(formattedString, sig.getFormatted(), logMessage);
            // Then the provided arguments
            formattedString = String.format(formattedString, args);
         }
         // Default fall back
         else {
            // Without a signifier, the prefix is followed by logMessage formatted with args.
            formattedString += String.format(logMessage, args);
         }
      }
      catch (Exception ex){
         // Bad specifiers or too few args land here, and the line is still logged unformatted
         // rather than dropped.
         String traceStr = "[" + ex.getClass().getSimpleName() + "]: ";
         traceStr += ex.getMessage();
         traceStr += "\n";
         traceStr += HelperMethods.constructStackTrace(0, 32, ex.getStackTrace());

         // We don't use MerkyLogger here because then we'd get recursive log streams if there was a problem
         System.err.println(traceStr);
         // Goes straight to stderr, because logging through this class could fail the same way
         // again and recurse.
         System.err.println("Original text: " + logMessage);
         // Fallback keeps the raw text, so any unfilled '%' specifiers appear literally.
         formattedString = msgPrefix + logMessage;
      }

      return formattedString;
   }

   /*------------------------------------------------Helper Methods----------------------------------------------*/

   /**
    * Add a stack track to the given log message
    * @param logMessage the base message to tack onto
    * @return the message with the stack trace appended
    */
   protected String _addStackTrace(String logMessage) {
      // The trace is appended before _formatMessage runs, so it is passed through String.format
      // along with the caller's args.
      return Formatters.format
         (
            "%s\n%s",
            logMessage,
            HelperMethods.getStackTrace(3, logStackTraceSize)
         );
   }

   //--------------------------------------------------Implemented Methods--------------------------------------------------

   /**
    * @return the namespace this logger belongs to
    */
   @Override
   public String getNamespace() {
      return namespace.key;
   }

   /**
    * @return the internal logger being wrapped around
    */
   @Override
   public Logger getInternalLogger() {
      return LOGGER;
   }

   /**
    * @return the prefix that's added to all debug messages
    */
   @Override
   public String getDebugPrefix() {
      return prefixDebug;
   }

   /**
    * @return the prefix that's added to all development messages
    */
   @Override
   public String getDevPrefix() {
      return prefixDev;
   }

   /**
    * @return logger configuration: whether we consume debug messages and log them as info
    */
   @Override
   public boolean doInfoLogDebug() {
      return doInfoLogDebug;
   }

   /**
    * @return logger configuration: whether we consume development messages and log them as info
    */
   @Override
   public boolean doInfoLogDev() {
      return doInfoLogDev;
   }

   /**
    * @return logger configuration: whether the logger should be totally quiet for below INFO level
    */
   @Override
   public boolean doShutUp() {
      return doShutUp;
   }

   /**
    * Internal log that performs the actual generation & call
    * @param sig a simple utility that makes sure we signify the log message from the same class
    * @param doAddStackTrace enables including a stackTrace to the log message
    * @param logMessage the main log message
    * @param args any additional format arguments for the `logMessage`
    */
   protected void _LOG_INFO(@Nullable MessageSignifier<?> sig, boolean doAddStackTrace, @NotNull String logMessage, Object... args) {
      // This is the same trace-then-format order used by every level method.
      if (doAddStackTrace){
         logMessage = _addStackTrace(logMessage);
      }

      logMessage = _formatMessage(sig, "", logMessage, args);
      LOGGER.info(logMessage);
   }

   /**
    * Internal log that performs the actual generation & call
    * @param sig a simple utility that makes sure we signify the log message from the same class
    * @param doAddStackTrace enables including a stackTrace to the log message
    * @param logMessage the main log message
    * @param args any additional format arguments for the `logMessage`
    */
   protected void _LOG_WARN(@Nullable MessageSignifier<?> sig, boolean doAddStackTrace, @NotNull String logMessage, Object... args) {
      if (doAddStackTrace){
         logMessage = _addStackTrace(logMessage);
      }

      // WARN and ERROR are never silenced by doShutUp; only DEBUG and DEV check it.
      logMessage = _formatMessage(sig, "" , logMessage, args);
      LOGGER.warn(logMessage);
   }

   /**
    * Internal log that performs the actual generation & call
    * @param sig a simple utility that makes sure we signify the log message from the same class
    * @param doAddStackTrace enables including a stackTrace to the log message
    * @param logMessage the main log message
    * @param args any additional format arguments for the `logMessage`
    */
   protected void _LOG_ERROR(@Nullable MessageSignifier<?> sig, boolean doAddStackTrace, @NotNull String logMessage, Object... args) {
      if (doAddStackTrace){
         logMessage = _addStackTrace(logMessage);
      }

      logMessage = _formatMessage(sig, "", logMessage, args);
      LOGGER.error(logMessage);
   }

   /**
    * Internal log that performs the actual generation & call
    * @param sig a simple utility that makes sure we signify the log message from the same class
    * @param doAddStackTrace enables including a stackTrace to the log message
    * @param logMessage the main log message
    * @param args any additional format arguments for the `logMessage`
    */
   protected void _LOG_DEBUG(@Nullable MessageSignifier<?> sig, boolean doAddStackTrace, @NotNull String logMessage, Object... args) {
      // Checked first, so a silenced logger does no trace or formatting work.
      if (doShutUp){
         return;
      }
      if (doAddStackTrace){
         logMessage = _addStackTrace(logMessage);
      }

      logMessage = _formatMessage(sig, prefixDebug, logMessage, args);
      // When rerouted to INFO, the message is visible under the usual INFO threshold instead of
      // depending on DEBUG being enabled.
      if (doInfoLogDebug){
         LOGGER.info(logMessage);
      }
      else {
         LOGGER.debug(logMessage);
      }
   }

   /**
    * Internal log that performs the actual generation & call
    * @param sig a simple utility that makes sure we signify the log message from the same class
    * @param doAddStackTrace enables including a stackTrace to the log message
    * @param logMessage the main log message
    * @param args any additional format arguments for the `logMessage`
    */
   protected void _LOG_DEV(@Nullable MessageSignifier<?> sig, boolean doAddStackTrace, @NotNull String logMessage, Object... args) {
      // Like debug, dev output is dropped entirely when doShutUp is set, even though DEV ranks
      // above ERROR.
      if (doShutUp){
         return;
      }

      if (doAddStackTrace){
         logMessage = _addStackTrace(logMessage);
      }

      logMessage = _formatMessage(sig, prefixDev, logMessage, args);
      if (doInfoLogDev){
         LOGGER.info(logMessage);
      }
      else {
         // Logs at the custom DEV level (150), not at DEBUG.
         LOGGER.log(DEV, logMessage);
      }
   }

   /**
    * Logs an error-level message tagged with the given exception class, followed by the given stack trace
    */
   protected void _LOG_TRACE(@Nullable MessageSignifier<?> sig, @NotNull Class<?> exceptionClass, @NotNull String logMessage, @NotNull StackTraceElement[] traceElements, Object... args) {
      // logMessage becomes part of a format string below, so its specifiers are filled from args.
      String errMsg = Formatters.format("[%s]: %s\n", exceptionClass.getSimpleName(), logMessage);
      errMsg += HelperMethods.constructStackTrace(0, 32, traceElements);
      // The stack trace is passed as false because traceElements is already embedded; this always
      // logs at ERROR.
      _LOG_ERROR(sig, false, errMsg, args);
   }

   //----------------------------------------------------------------------------------------------------------------------

}
