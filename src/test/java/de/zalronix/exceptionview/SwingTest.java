/*
 * Drives real Swing windows from the test thread: the exception dialog opened by ExceptionHandler,
 * and the fingerprint panel started through its example main. Helpers poll Window.getWindows for a
 * showing window, walk component trees to find buttons, labels and choosers, and answer a file
 * chooser by selecting a file and approving it. Clicks that open a further dialog are posted with
 * invokeLater, so the test thread stays free to find and answer that dialog. Clicks that return at
 * once use invokeAndWait.
 */
package de.zalronix.exceptionview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalronix.fingerprint.FingerprintGenerator;
import de.zalronix.fingerprint.gui.FingerprintGeneratorExample;
import de.zalronix.main.ExId;
import de.zalronix.main.ExceptionHandler;
import de.zalronix.main.ItyxException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Under a display (Xvfb): the exception dialog and the fingerprint panel.
 */
class SwingTest {

    @TempDir
    Path dir;

    /**
     * Polls every 50 ms, up to 200 times (about ten seconds), for a showing window of the given
     * type that passes the test. If none appears, it fails with an AssertionError naming the type.
     */
    private static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /**
     * Depth-first search over the whole tree below root, in child order, so index 0 is the first
     * match met. Root itself is never checked.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private static AbstractButton button(Container root, String text) {
        // Takes the first button whose text equals the given text. get throws
        // NoSuchElementException when no button matches.
        return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private static boolean has(Window w, Class<? extends Component> type) {
        return !find(w, type).isEmpty();
    }

    /** Answers the next file chooser with the given file. */
    private static void choose(File file) throws Exception {
        // Waits for any showing window that holds a JFileChooser, so the click that opens the
        // chooser must already have been posted without blocking.
        Window w = waitForWindow(Window.class, d -> has(d, JFileChooser.class));
        // Runs on the event thread, where the chooser's components are meant to be touched.
        // approveSelection closes the chooser as if the approve button were pressed.
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = find(w, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    @Test
    void exceptionDialogShowsMessagesDetailsSolutionsAndSavesAScreenshot() throws Exception {
        JFrame frame = new JFrame("Parent");
        frame.setIconImages(Collections.singletonList(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)));
        frame.setSize(300, 200);
        frame.setVisible(true);

        // The viewer shows the properties message for xtg0005, not the constructor's text,
        // followed by the cause's message on the next line.
        ExceptionHandler.displayException(frame,
                new ItyxException(new ExId("xtg", 5), "Dies ist ein Test", new IOException("Platte voll")));
        ExceptionViewer viewer = waitForWindow(ExceptionViewer.class, v -> true);

        assertTrue(viewer.isModal());
        assertEquals(frame.getIconImages(), viewer.getIconImages());
        assertEquals("Der Test ist fehlgeschlagen\nPlatte voll\n", viewer.textMessage.getText());
        assertEquals("Details >>", viewer.btDetail.getText());
        // Clicking Details flips the label from >> to << and fills textException with the trace,
        // which starts with the exception class and the padded id.
        SwingUtilities.invokeAndWait(viewer.btDetail::doClick);
        assertEquals("Details <<", viewer.btDetail.getText());
        assertTrue(viewer.textException.getText().startsWith("de.zalronix.main.ItyxException:  xtg0005"));

        // Solution labels show shortened text: the first solution is cut after 'Starten Sie das
        // Programm neu un' and followed by '...'.
        JLabel first = find(viewer, JLabel.class).stream().filter(l -> l.getText().startsWith("Solution 1")).findFirst().get();
        assertEquals("Solution 1 : Starten Sie das Programm neu un...", first.getText());
        // The label's mouse listeners are called directly with a synthetic single click. This is
        // posted with invokeLater so the test thread can go on to wait for the help window it
        // opens.
        SwingUtilities.invokeLater(() -> {
            for (MouseListener l : first.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(first, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        });
        // The help window is the one holding a JTextPane. It shows the solution's text and a label
        // carrying an image icon.
        Window help = waitForWindow(Window.class, w -> has(w, JTextPane.class));
        assertTrue(find(help, JTextPane.class).get(0).getText().contains("Programm"));
        assertTrue(find(help, JLabel.class).stream().anyMatch(l -> l.getIcon() != null));
        SwingUtilities.invokeAndWait(help::dispose);

        File zip = dir.resolve("dump.zip").toFile();
        // The screenshot click opens a file chooser and then a message dialog, so it is posted and
        // both dialogs are answered from this thread.
        SwingUtilities.invokeLater(viewer.btScreenshot::doClick);
        choose(zip);
        Window saved = waitForWindow(Window.class, w -> has(w, JOptionPane.class));
        SwingUtilities.invokeAndWait(saved::dispose);
        // The zip must contain non-empty JPEG captures of the viewer and of the parent frame, plus
        // exception.txt with the message lines.
        try (ZipFile z = new ZipFile(zip)) {
            assertTrue(z.getEntry("dump/exview.jpg").getSize() > 0);
            assertTrue(z.getEntry("dump/parview.jpg").getSize() > 0);
            String text = new String(z.getInputStream(z.getEntry("dump/exception.txt")).readAllBytes());
            assertTrue(text.contains("Der Test ist fehlgeschlagen\nPlatte voll"), text);
        }

        // OK hides the viewer; the parent frame is disposed by the test itself.
        SwingUtilities.invokeAndWait(viewer.btOk::doClick);
        assertFalse(viewer.isShowing());
        frame.dispose();
    }

    @Test
    void fingerprintPanelGeneratesSavesAndOpensATrace() throws Exception {
        // One exception line plus one frame in the de.zalronix package, so the fingerprint depends
        // only on the class names and method.
        String trace = "de.zalronix.a.FooException: bad id\n\tat de.zalronix.a.Foo.run(Foo.java:42)\n";
        // main only queues the window on the event thread, so the frame is found by polling for
        // its title.
        FingerprintGeneratorExample.main(new String[0]);
        JFrame frame = waitForWindow(JFrame.class, f -> "Fingerprint Generator".equals(f.getTitle()));
        JTextArea area = find(frame, JTextArea.class).get(0);
        JTextField field = find(frame, JTextField.class).get(0);

        SwingUtilities.invokeAndWait(() -> {
            area.setText(trace);
            button(frame, "Generate Fingerprint").doClick();
        });
        // The field must show exactly the generator's value for the same text, as a decimal
        // string.
        Integer fingerprint = new FingerprintGenerator().generateFingerPrint(trace);
        assertEquals("" + fingerprint, field.getText());

        SwingUtilities.invokeLater(button(frame, "Generate File")::doClick);
        choose(dir.toFile());
        // Generate File names the file after the fingerprint with the .exc extension, inside the
        // chosen directory. The write happens after the chooser closes, hence the poll.
        Path file = dir.resolve(fingerprint + ".exc");
        for (int i = 0; i < 100 && !Files.exists(file); i++) {
            Thread.sleep(50);
        }
        assertEquals(trace, new String(Files.readAllBytes(file)));

        // Same fingerprint again: the overwrite question is answered with No and the file stays.
        SwingUtilities.invokeAndWait(() -> area.setText(trace.replace("bad id", "other id")));
        // The new text differs only in the exception message, which the fingerprint ignores, so
        // the target file name stays the same.
        SwingUtilities.invokeLater(button(frame, "Generate File")::doClick);
        choose(dir.toFile());
        Window ask = waitForWindow(Window.class, w -> has(w, JOptionPane.class));
        // Setting the pane's value to NO_OPTION answers as if No were pressed. Afterwards the file
        // must still hold the first trace.
        SwingUtilities.invokeAndWait(() -> find(ask, JOptionPane.class).get(0).setValue(JOptionPane.NO_OPTION));
        assertEquals(trace, new String(Files.readAllBytes(file)));

        SwingUtilities.invokeLater(button(frame, "Open File")::doClick);
        choose(file.toFile());
        // Open File fills the text area only after the chooser closes, so the area is polled for
        // up to about five seconds.
        for (int i = 0; i < 100 && !trace.equals(area.getText()); i++) {
            Thread.sleep(50);
        }
        assertEquals(trace, area.getText());
        frame.dispose();
    }

}
