/*
 * Opens a window holding a FingerprintGeneratorPanel. The window is built on the Swing event
 * thread and is disposed, without ending the program, when closed.
 */
package de.zalronix.fingerprint.gui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example: shows the FingerprintGeneratorPanel in a window.
 */
public class FingerprintGeneratorExample {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Fingerprint Generator");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.add(new FingerprintGeneratorPanel());
            frame.pack();
            frame.setVisible(true);
        });
    }

}
