/*
 * Runs the exception handling without windows and checks what it writes to System.out and
 * System.err. Before each test both streams are swapped for byte buffers, and afterwards they are
 * restored and the headless property is cleared, so a test that sets it leaves no trace. Texts are
 * looked up from the properties on the classpath, or from a file named by
 * exceptionhandler.properties. Solutions appear on standard output with their HTML stripped, while
 * the message, the log line and the trace appear on standard error.
 */
package de.zalronix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalronix.exceptionhandler.dao.ExceptionList;
import de.zalronix.exceptionhandler.dao.PropertyDAO;
import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.fingerprint.FingerprintGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On the console: showing an exception, own ids, Java exceptions, fingerprints, the exception
 * list and the demo start. Uses the test's META-INF/exceptions.properties.
 */
class ConsoleTest {

    /**
     * The real streams are kept here so restore can put them back after each test.
     */
    private final PrintStream stdout = System.out;
    private final PrintStream stderr = System.err;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    @BeforeEach
    void capture() {
        // Autoflush makes println output reach the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
        System.setErr(stderr);
        // Clearing the headless switch keeps it from leaking into later tests that expect the
        // default.
        System.clearProperty("exceptionhandler.headless");
    }

    /**
     * Builds an exception with a single fixed frame in de.zalronix.demo.Job, so its fingerprint
     * depends only on the method name. For run the fingerprint hashes 'de.zalronix.demo.Job.run',
     * which has its own entry; for stop the lookup falls back to the class name.
     */
    private static IllegalStateException jobFailure(String message, String method) {
        IllegalStateException e = new IllegalStateException(message);
        e.setStackTrace(new StackTraceElement[] { new StackTraceElement("de.zalronix.demo.Job", method, "Job.java", 12) });
        return e;
    }

    private static IExceptionMessage messageFor(Throwable t) {
        return new MessageGenerator().getMessageForException(t);
    }

    @Test
    void consoleShowsMessagesTraceAndPlainSolutions() {
        ItyxException e = new ItyxException(new ExId("xtg", 5), "Dies ist ein Test", new IOException("Platte voll"));
        // The first flag, true here, adds the ERROR log line seen on err. The message lines, the
        // cause's text and the trace follow it.
        ExceptionHandler.displayException(null, e, true, false, "");

        String errText = err.toString();
        assertTrue(errText.contains("ERROR de.zalronix.main.ExceptionHandler - Der Test ist fehlgeschlagen"), errText);
        assertTrue(errText.contains("Der Test ist fehlgeschlagen\nPlatte voll\nde.zalronix.main.ItyxException:  xtg0005"), errText);
        // Solutions go to out numbered from 1, with HTML removed and line breaks kept, each ending
        // in a line break.
        assertEquals("Solution 1 : Starten Sie das Programm neu und versuchen Sie es noch einmal.\n"
                + "Solution 2 : Datei\npruefen\n\n", out.toString());
    }

    @Test
    void messageToAddReplacesTheMessageAndNoLogWithoutLog() {
        ExceptionHandler.displayException(null, new IOException("Platte voll"), false, false, "Neue Meldung");

        // A non-empty last argument replaces the looked-up message. With the first flag false, no
        // log line comes before it.
        assertTrue(err.toString().startsWith("Neue Meldung\njava.io.IOException: Platte voll"), err.toString());
    }

    @Test
    void ownIdsAreLookedUpInTheProperties() {
        // ExId pads the number to four digits after the prefix, so 5 becomes xtg0005.
        assertEquals("xtg0005", new ExId("xtg", 5).getId());

        IExceptionMessage known = messageFor(new ItyxRuntimeException(new ExId("xtg", 5)));
        assertEquals("Der Test ist fehlgeschlagen", known.getMessage());
        assertEquals(2, known.getSolutions().size());
        // The first solution's image is 4 pixels wide. The second solution has no images, so its
        // list is empty, not null.
        assertEquals(4, known.getSolutions().get(0).getImages().get(0).getWidth(null));
        assertTrue(known.getSolutions().get(1).getImages().isEmpty());

        // An id without an entry yields a fixed not-found message naming the id, and no solutions.
        IExceptionMessage unknown = messageFor(new ItyxException(new ExId("xtg", 99), "x"));
        assertEquals("Exception-Message xtg0099 could not be found!", unknown.getMessage());
        assertTrue(unknown.getSolutions().isEmpty());

        // With a null ExId, the exception's own text becomes the message.
        IExceptionMessage noId = messageFor(new ItyxRuntimeException(null, "ohne Id"));
        assertEquals("ohne Id", noId.getMessage());
        assertTrue(noId.getSolutions().isEmpty());
    }

    @Test
    void theUsersFileWinsOverTheClasspath(@TempDir Path dir) throws IOException {
        // The user's file only overrides the message. The solutions for xtg0005 are still found,
        // two of them.
        Path file = Files.write(dir.resolve("exceptions.properties"), "xtg0005=Vom Benutzer\n".getBytes());
        String before = System.getProperty("exceptionhandler.properties");
        System.setProperty("exceptionhandler.properties", file.toString());
        try {
            PropertyDAO dao = new PropertyDAO();
            assertEquals("Vom Benutzer", dao.getMessageForID("xtg0005", false).getMessage());
            assertEquals(2, dao.getSolutionsForId("xtg0005").size());
        } finally {
            System.setProperty("exceptionhandler.properties", before);
        }
    }

    @Test
    void displayWithExIdWrapsOtherThrowablesHeadless() {
        System.setProperty("exceptionhandler.headless", "true");
        // This overload wraps an IOException, which is not an ItyxException, in an
        // AnonITyXException carrying the id. With the headless switch set, it prints to the
        // console instead of opening a dialog.
        ExceptionHandler.displayException(new IOException("Platte voll"), new ExId("xtg", 5));

        assertTrue(err.toString().contains("Der Test ist fehlgeschlagen\nPlatte voll\nde.zalronix.main.AnonITyXException"),
                err.toString());
        assertTrue(out.toString().startsWith("Solution 1 : "), out.toString());
    }

    @Test
    void javaExceptionsByFingerprintElseByClassName() {
        // Lookup tries the stack's fingerprint first, and 'run' has an entry with its own message
        // and solution.
        IExceptionMessage byFingerprint = messageFor(jobFailure("kaputt", "run"));
        assertEquals("Der Job ist gescheitert", byFingerprint.getMessage());
        assertEquals("Job neu starten", byFingerprint.getSolutions().get(0).getText());

        // Without a fingerprint entry, the class name is used. Here the message is the exception's
        // own text and the solution keeps its HTML.
        IExceptionMessage byClass = messageFor(jobFailure("kaputt", "stop"));
        assertEquals("kaputt", byClass.getMessage());
        assertEquals("<html>Zustand pruefen</html>", byClass.getSolutions().get(0).getText());

        // An exception listed neither by fingerprint nor by class gets a null message and no
        // solutions.
        IExceptionMessage unlisted = messageFor(new ArithmeticException());
        assertNull(unlisted.getMessage());
        assertTrue(unlisted.getSolutions().isEmpty());
    }

    @Test
    void fingerprintCountsOnlyOwnLinesWithoutLineNumbersAndMessages() throws IOException {
        FingerprintGenerator generator = new FingerprintGenerator();
        String trace = "de.zalronix.a.FooException: bad id\n\tat de.zalronix.a.Foo.run(Foo.java:42)\n"
                + "\tat java.lang.Thread.run(Thread.java:829)\n";
        String other = "de.zalronix.a.FooException: other id\n\tat de.zalronix.a.Foo.run(Foo.java:7)\n\t... 5 more\n";

        int expected = "de.zalronix.a.FooExceptionde.zalronix.a.Foo.run".hashCode();
        assertEquals(expected, generator.generateFingerPrint(trace));
        assertEquals(expected, generator.generateFingerPrint(other));
        // With no own line the fingerprint is 0.
        assertEquals(0, generator.generateFingerPrint("java.lang.Error\n\tat java.lang.Thread.run(Thread.java:1)"));
        // A Throwable is fingerprinted through its stack frames, giving class plus method.
        assertEquals("de.zalronix.demo.Job.run".hashCode(), generator.generateFingerPrint(jobFailure("x", "run")));
        String caused = "java.lang.RuntimeException: x\n\tat de.zalronix.a.Foo.run(Foo.java:1)\n"
                + "Caused by: de.zalronix.a.BarException: no id\n\t... 1 more\n";
        // Own parts are joined in trace order, so the outer frame comes before the 'Caused by'
        // class name.
        assertEquals("de.zalronix.a.Foo.runde.zalronix.a.BarException".hashCode(), generator.generateFingerPrint(caused));
    }

    @Test
    void exceptionListMainPrintsTheNamesToStandardError() {
        // main prints every name in the list to err, one per line, and nothing to out.
        ExceptionList.main(new String[0]);

        ExceptionList list = new ExceptionList();
        // The size pins the list at 91 names, so adding or removing one fails here.
        assertEquals(91, list.size());
        assertTrue(list.containsAll(Arrays.asList("java.security.acl.AclNotFoundException", "org.omg.CORBA.UserException",
                "javax.xml.ws.ProtocolException", "com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException")));
        assertEquals(String.join("\n", list) + "\n", err.toString());
        assertEquals("", out.toString());
    }

    @Test
    void demoStartShowsItsExceptionOnTheConsoleWhenHeadless() {
        System.setProperty("exceptionhandler.headless", "true");
        // With headless set, the demo's exception goes to the console: message and cause text on
        // err, solutions on out.
        TestClass.main(new String[0]);

        assertTrue(err.toString().contains("Der Test ist fehlgeschlagen\nWas scheisse\n"), err.toString());
        assertTrue(out.toString().startsWith("Solution 1 : Starten Sie das Programm"), out.toString());
    }

}
