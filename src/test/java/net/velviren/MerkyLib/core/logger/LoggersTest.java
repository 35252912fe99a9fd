/*
 * Drives MerkyLogger and MerkySigLogger, reading their output back as "LEVEL message" strings
 * through an appender on the Log4j logger behind each one. The three flags given to the
 * constructor decide where debug and dev lines go: to INFO with a "<Debug>" or "<Dev>" tag, or
 * dropped, while errors are always logged. A MessageSignifier, given to toSigLogger, puts a
 * "[Class.name()]" prefix in front of each message.
 */
package net.velviren.MerkyLib.core.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.velviren.MerkyLib.core.strings.StringKey;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

/** MerkyLogger and MerkySigLogger, read back through a Log4j appender. */
class LoggersTest {

    /** Lines logged through the named Log4j logger, as "LEVEL message". */
    private static List<String> capture(MerkyLogger logger) {
        List<String> lines = new ArrayList<>();
        AbstractAppender app = new AbstractAppender("cap-" + logger.getNamespace(), null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        app.start();
        // The level is set by the logger's namespace, so DEBUG and the custom DEV level reach the
        // appender too.
        Configurator.setLevel(logger.getNamespace(), Level.ALL);
        ((org.apache.logging.log4j.core.Logger) logger.getInternalLogger()).addAppender(app);
        return lines;
    }

    /**
     * The three booleans are, in order, debug sent to INFO, dev sent to INFO, and shut-up mode, as
     * the routing test below shows.
     */
    private static MerkyLogger logger(String module, boolean infoDebug, boolean infoDev, boolean shutUp) {
        return new MerkyLogger(new StringKey("TestLib"), new StringKey(module), infoDebug, infoDev, shutUp);
    }

    @Test
    void levelsSignifiersAndBoxedLines() {
        MerkyLogger log = logger("Levels", false, false, false);
        List<String> lines = capture(log);
        MerkySigLogger<LoggersTest> sig = log.toSigLogger(new MessageSignifier<>(LoggersTest.class, "run"));

        // A logger with no signifier adds no prefix, and formats its message with printf-style
        // arguments.
        log.info("x=%d", 5);
        sig.warn("w %s", "y");
        // boxed with text logs at DEV as "|| text"; with no argument it logs "||" followed by a
        // line of 100 "=".
        sig.boxed("Loading");
        sig.boxed();
        // finished logs "FINISHED" at INFO with the signifier's prefix.
        sig.finished();

        assertEquals("INFO x=5", lines.get(0));
        assertEquals("WARN [LoggersTest.run()] w y", lines.get(1));
        assertEquals("DEV [LoggersTest.run()] || Loading", lines.get(2));
        assertEquals("DEV [LoggersTest.run()] ||" + "=".repeat(100), lines.get(3));
        assertEquals("INFO [LoggersTest.run()] FINISHED", lines.get(4));
        assertEquals(5, lines.size());
    }

    @Test
    void debugAndDevRoutingAndShutUp() {
        MerkyLogger toInfo = logger("ToInfo", true, true, false);
        List<String> a = capture(toInfo);
        toInfo.debug("d");
        toInfo.dev("v");
        // temporary goes out like dev, with "[TEMPORARY]" put in front of the formatted text.
        toInfo.temporary("t%d", 1);
        assertEquals(List.of("INFO <Debug>d", "INFO <Dev>v", "INFO <Dev>[TEMPORARY] t1"), a);

        MerkyLogger quiet = logger("Quiet", false, false, true);
        List<String> b = capture(quiet);
        quiet.debug("d");
        quiet.dev("v");
        // In shut-up mode debug and dev are dropped; errorIf with false logs nothing, and error
        // still gets through.
        quiet.errorIf(false, "skipped");
        quiet.error("e");
        assertEquals(List.of("ERROR e"), b);
    }

    @Test
    void stackTracesAndBadFormats() {
        MerkyLogger log = logger("Traces", false, false, false);
        List<String> lines = capture(log);

        // With true as its first argument, info adds the caller's stack trace after the message on
        // new lines, so the second line names this test method.
        log.info(true, "here");
        // trace logs at ERROR with the exception's simple class name in brackets, then its
        // message, then its stack.
        log.trace(new IllegalStateException("boom"));
        log.warn("%d apples", "not a number");

        String[] withTrace = lines.get(0).split("\n");
        assertEquals("INFO here", withTrace[0]);
        assertTrue(withTrace[1].contains("LoggersTest.stackTracesAndBadFormats"), withTrace[1]);
        String[] trace = lines.get(1).split("\n");
        assertEquals("ERROR [IllegalStateException]: boom", trace[0]);
        assertTrue(trace[1].contains("LoggersTest.stackTracesAndBadFormats"), trace[1]);
        // a message that does not fit its args is still logged, unformatted
        assertEquals("WARN %d apples", lines.get(2));
    }

    @Test
    void signifierKeepsTwoSubNamesAtMost() {
        // Only the first two sub-names are kept and the third is dropped, which gives "a.b..()".
        assertEquals("[LoggersTest.a.b..()]", new MessageSignifier<>(LoggersTest.class, "a", "b", "c").getFormatted());
        // With no sub-names there are no parentheses, only the class name in brackets.
        assertEquals("[LoggersTest]", new MessageSignifier<>(LoggersTest.class).getFormatted());
    }
}
