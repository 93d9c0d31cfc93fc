/*
 * Swing panel for computing fingerprints by hand. A stack trace is pasted into the text area or
 * loaded from an .exc file, "Generate Fingerprint" shows its number in the field below, and
 * "Generate File" saves the text as <fingerprint>.exc in a chosen folder. All three buttons send
 * their action command to this panel's actionPerformed, which dispatches on the command string.
 * Components and file choosers are created lazily by their getters, so each exists once and keeps
 * its state between uses.
 */
package de.zalronix.fingerprint.gui;

import de.zalronix.fingerprint.FingerprintGenerator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class FingerprintGeneratorPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;
    private JScrollPane scrollPane;

    private JTextArea taStackTrace;

    private JButton btGenerateFingerPrint;
    private JButton btGenerateFingerPrintFile;
    private JButton btOpenExcFile;

    private JTextField tfFingerPrint;

    /**
     * Static, so all panels share one generator; creating this class runs the generator's static
     * Spring setup.
     */
    private static FingerprintGenerator fingerprintGenerator = new FingerprintGenerator();

    private JFileChooser fileChooserSave;

    private JFileChooser fileChooserOpen;

    public FingerprintGeneratorPanel() {
        init();
    }

    private void init() {
        GridBagLayout layout = new GridBagLayout();
        // Column 0, holding the text area and the fingerprint field, takes all extra width, while
        // the button column keeps its preferred width.
        layout.columnWeights = new double[] { 1.0, 0.0 };
        setLayout(layout);

        // Spans rows 0 to 3 and carries the only vertical weight, so extra height goes to the text
        // area's rows while the fingerprint field in row 4 keeps its preferred height.
        add(getScrollPane(), new GridBagConstraints(0, 0, 1, 4, 0.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        add(getBtGenerateFingerPrint(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        add(getBtGenerateFingerPrintFile(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        add(getBtOpenExcFile(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        add(getTfFingerPrint(), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    }

    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTaStackTrace());
            // This preferred size, not the text area's, sets how large the panel asks to be, and
            // longer traces scroll.
            scrollPane.setPreferredSize(new Dimension(600, 800));
        }
        return scrollPane;
    }

    private JTextArea getTaStackTrace() {
        if (taStackTrace == null) {
            taStackTrace = new JTextArea();
            taStackTrace.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        }
        return taStackTrace;
    }

    private JButton getBtGenerateFingerPrint() {
        if (btGenerateFingerPrint == null) {
            btGenerateFingerPrint = new JButton("Generate Fingerprint");
            // Must match the string tested in actionPerformed; the same holds for the other two
            // buttons.
            btGenerateFingerPrint.setActionCommand("generateFingerprint");
            btGenerateFingerPrint.addActionListener(this);
        }
        return btGenerateFingerPrint;
    }

    private JButton getBtGenerateFingerPrintFile() {
        if (btGenerateFingerPrintFile == null) {
            btGenerateFingerPrintFile = new JButton("Generate File");
            btGenerateFingerPrintFile.setActionCommand("generateFile");
            btGenerateFingerPrintFile.addActionListener(this);
        }
        return btGenerateFingerPrintFile;
    }

    private JButton getBtOpenExcFile() {
        if (btOpenExcFile == null) {
            btOpenExcFile = new JButton("Open File");
            btOpenExcFile.setActionCommand("openFile");
            btOpenExcFile.addActionListener(this);
        }
        return btOpenExcFile;
    }

    private JTextField getTfFingerPrint() {
        if (tfFingerPrint == null) {
            tfFingerPrint = new JTextField();

        }
        return tfFingerPrint;
    }

    private JFileChooser getFileChooserSave() {
        if (fileChooserSave == null) {
            fileChooserSave = new JFileChooser();
            // Only folders can be picked, because the file name is derived from the fingerprint.
            fileChooserSave.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        return fileChooserSave;
    }

    private JFileChooser getFileChooserOpen() {
        if (fileChooserOpen == null) {
            fileChooserOpen = new JFileChooser();
            fileChooserOpen.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooserOpen.setFileFilter(new FileFilter() {

                @Override
                public String getDescription() {
                    return ".exc";
                }

                @Override
                public boolean accept(File f) {
                    // Directories stay visible so the user can navigate, and the suffix test
                    // ignores case, so ".EXC" matches too.
                    return f.isDirectory() || f.getName().toLowerCase().endsWith(".exc");
                }
            });
        }
        return fileChooserOpen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("generateFingerprint")) {
            generateFingerprint();
        } else if (e.getActionCommand().equals("generateFile")) {
            generateFingerprintFile();
        } else if (e.getActionCommand().equals("openFile")) {
            openExcFile();
        }
    }

    private void openExcFile() {
        JFileChooser fileChooser = getFileChooserOpen();

        // Datei-Dialog Öffnen
        int res = fileChooser.showOpenDialog(null);
        // Überprüfen was geklickt wurde
        if (res != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File selectedFile = fileChooser.getSelectedFile();
        // Remembers the folder so the next open dialog starts there.
        fileChooser.setCurrentDirectory(selectedFile.getParentFile());

        try {
            int length = (int) selectedFile.length();

            byte[] all = new byte[length];

            // readFully fills the whole array, or throws EOFException, an IOException, if the file
            // holds fewer bytes than its reported length.
            try (DataInputStream in = new DataInputStream(new FileInputStream(selectedFile))) {
                in.readFully(all);
            }

            // Decoded with the platform default charset, the same one getBytes uses when
            // generateFingerprintFile writes the file.
            String fileText = new String(all);

            getTaStackTrace().setText(fileText);

        } catch (IOException e) {
            // Read errors go only to standard error, and the text area keeps its previous content.
            e.printStackTrace();
        }
    }

    private void generateFingerprint() {
        String stackTrace = getTaStackTrace().getText();

        try {
            Integer fingerprint = fingerprintGenerator.generateFingerPrint(stackTrace);

            // Shows the Integer as decimal text, which may be negative.
            getTfFingerPrint().setText("" + fingerprint);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void generateFingerprintFile() {
        String stackTrace = getTaStackTrace().getText();
        try {
            // The fingerprint is taken from the text as it was at the click, the same text that is
            // written below.
            Integer fingerprint = fingerprintGenerator.generateFingerPrint(stackTrace);

            JFileChooser fileChooser = getFileChooserSave();

            // Datei-Dialog Öffnen
            int res = fileChooser.showSaveDialog(null);
            // Überprüfen was geklickt wurde
            if (res != JFileChooser.APPROVE_OPTION) {
                // Any result other than approve, such as cancel, writes nothing.
                return;
            }

            File folder = fileChooser.getSelectedFile();
            // The next save dialog opens in the chosen folder.
            fileChooser.setCurrentDirectory(folder);

            // For example, fingerprint -123 gives "-123.exc". The same trace always maps to the
            // same name, hence the overwrite check.
            File file = new File(folder, fingerprint + ".exc");
            if (file.exists()) {
                int confirm = JOptionPane.showConfirmDialog(this,
                        "The File '" + file.getName() + "' already exists! Overwrite?", "File already exists!",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                // Only an explicit Yes overwrites; No or closing the dialog cancels.
                if (confirm != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(stackTrace.getBytes());
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Unlike openExcFile, failures here are also shown in an error dialog.
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

}
