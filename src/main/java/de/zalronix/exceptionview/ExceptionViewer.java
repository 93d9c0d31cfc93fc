/*
 * Shows an exception message as a Swing dialog, with three parts. The message chain sits in a text
 * area at the top, each proposed solution appears as a clickable link, and the stack trace sits in
 * a collapsible panel below. showExceptionMessage fills these widgets on the event thread and then
 * shows the dialog modally. Clicking a solution opens a second dialog with its full HTML text and
 * any images. The Screenshot button writes a zip holding JPEG renders of this dialog and of the
 * parent window, plus a text dump.
 */
package de.zalronix.exceptionview;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.main.ExceptionSolution;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class ExceptionViewer extends JDialog implements ActionListener, IExceptionView{
  private static final long serialVersionUID = -2279797698996473483L;
BorderLayout contentLayout = new BorderLayout();
  JPanel detailPanel = new JPanel();
  JScrollPane detailScroll = new JScrollPane();
  JTextArea textException = new JTextArea();
  BorderLayout detailLayout = new BorderLayout();
  JPanel messagePanel = new JPanel();
  BorderLayout messageLayout = new BorderLayout();
  JPanel southPanel = new JPanel();
  BorderLayout southLayout = new BorderLayout();
  JPanel buttonPanel = new JPanel();
  JButton btDetail = new JButton();
  JButton btOk = new JButton();
  JScrollPane messageScroll = new JScrollPane();
  JTextArea textMessage = new JTextArea();
  TitledBorder messageBorder;
  JButton btScreenshot = new JButton();
  /**
   * Window passed to the last showExceptionMessage call; it places help dialogs and, when not
   * null, is rendered as a second image in the screenshot zip.
   */
  private Window parent = null;
  /**
   * Written into the text dump as the caller; when null the dump says "unknown".
   */
  private String caller;
  /**
   * True while the stack trace panel is the split pane's bottom component; it starts true so that
   * the doClick in jbInit toggles it to the collapsed state.
   */
  private boolean details = true;
  private JSplitPane pane;
  /**
   * Grid of solution links, one row per solution, filled by showExceptionMessage.
   */
  private JPanel pnSolutions;
  
  /**
   * Any exception while building the widgets is only printed, so the dialog may come up partly
   * built.
   */
  public ExceptionViewer() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Builds a vertical split pane whose top holds the message area above the solutions and buttons,
   * and whose bottom holds the scrolled stack trace. The texts set here stay until
   * showExceptionMessage overwrites them.
   */
  private void jbInit() throws Exception {
	setTitle("Exception");
	pnSolutions = new JPanel( new GridBagLayout() );
    messageBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"");
    pane = new JSplitPane();
    pane.setContinuousLayout(true);
    pane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    pane.setResizeWeight(0.5);
    getContentPane().setLayout(contentLayout);
    textException.setEditable(false);
    textException.setColumns(45);
    textException.setRows(8);
    detailPanel.setLayout(detailLayout);
    messagePanel.setLayout(messageLayout);
    southPanel.setLayout(southLayout);
    btDetail.setText("Details <<");
    btDetail.addActionListener(this);
    btOk.setText("OK");
    btOk.addActionListener(this);
    messageLayout.setVgap(10);
    textMessage.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    textMessage.setEditable(false);
    textMessage.setText("textMessage");
    textMessage.setColumns(45);
    textMessage.setRows(4);
    messageScroll.setBorder(messageBorder);
    btScreenshot.setText("Screenshot");
    btScreenshot.addActionListener(this);
    pane.setTopComponent(messagePanel);
    messagePanel.add(southPanel, BorderLayout.SOUTH);
    southPanel.add(buttonPanel, BorderLayout.EAST);
    southPanel.add(pnSolutions, BorderLayout.NORTH);
    buttonPanel.add(btOk, null);
    buttonPanel.add(btDetail, null);
    buttonPanel.add(btScreenshot, null);
    getContentPane().add(pane, BorderLayout.CENTER);
    detailPanel.add(detailScroll, BorderLayout.CENTER);
    detailScroll.getViewport().add(textException, null);
    messagePanel.add(messageScroll, BorderLayout.CENTER);
    messageScroll.getViewport().add(textMessage, null);
    setPreferredSize(new Dimension(600,400));
    // Runs the Details toggle once: since details starts true, this hides the stack trace, sets
    // the button to "Details >>" and packs, so the dialog opens collapsed.
    btDetail.doClick();
    pane.setDividerLocation(1.0);
  }
//ActionListener
  public void actionPerformed(ActionEvent e) {
    // One listener serves all three buttons, so they are told apart by object identity.
    Object src = e.getSource();
    if (src == btDetail) {
      btDetail_actionPerformed(e);
    }
    else if (src == btOk) {
      btOk_actionPerformed(e);
    }
    else if (src == btScreenshot) {
      btScreenshot_actionPerformed(e);
    }
  }
  /**
   * Swaps the split pane's bottom between the detail panel and an empty panel; pack then resizes
   * the dialog to the new preferred size.
   */
  void btDetail_actionPerformed(ActionEvent e) {
	if (details) {
      pane.setBottomComponent(new JPanel());
      btDetail.setText("Details >>");
      details = false;
      // A divider at 1.0 pushes the empty placeholder out of sight.
      pane.setDividerLocation(1.0);
    }
    else {
      pane.setBottomComponent(detailPanel);
      btDetail.setText("Details <<");
      details = true;
    }
    pack();
  }
  void btOk_actionPerformed(ActionEvent e) {
    dispose();
  }
  void btScreenshot_actionPerformed(ActionEvent e) {
    // The name is relative, so the proposed file lies in the working directory unless the user
    // picks another folder.
    File f = new File("error_dump.zip");
    JFileChooser fchooser = new JFileChooser();
    fchooser.setAcceptAllFileFilterUsed(false);
    fchooser.setFileFilter(new FileFilter() {
      public boolean accept(File f) {
        // Matches any path ending in the letters zip, with or without a dot, and keeps folders
        // visible so the user can navigate.
        if ((f.getAbsolutePath().endsWith("zip")) || (f.isDirectory()))
          return true;
        else
          return false;
      }
      public String getDescription() {
        return "Zip Files";
      }
    });
    fchooser.setSelectedFile(f);
    // Any result other than approval, such as cancel or an error, returns without writing
    // anything.
    int res = fchooser.showSaveDialog(getParent());
    if (res != JFileChooser.APPROVE_OPTION)
      return;
    f = fchooser.getSelectedFile();
    snapshot(f.getAbsolutePath());
  }
  /**
   * Writes zip entries in this order: dump/exview.jpg, then dump/parview.jpg only when a parent
   * window is known, then dump/exception.txt with the date, caller, message text and stack trace.
   * A message dialog reports success or the error.
   */
  private void snapshot(String filename) {
    int width = getContentPane().getWidth();
    int height = getContentPane().getHeight();
    // The image takes the content pane's current size, so the title bar and frame are not in the
    // picture; three-byte BGR has no alpha channel, which JPEG cannot store anyway.
    BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
    getContentPane().paint(bi.getGraphics());
    try (FileOutputStream out = new FileOutputStream(filename)) {
      ZipOutputStream output = new ZipOutputStream(out);
      ZipEntry entry = new ZipEntry("dump/exview.jpg");
      output.putNextEntry(entry);
      writeJPEG(bi, output);
      if (parent != null) {
        width = parent.getWidth();
        height = parent.getHeight();
        bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        parent.paint(bi.getGraphics());
        entry = new ZipEntry("dump/parview.jpg");
        output.putNextEntry(entry);
        writeJPEG(bi, output);
      }
      entry = new ZipEntry("dump/exception.txt");
      output.putNextEntry(entry);
      // Wraps the zip stream so the text goes into the current entry, encoded with the platform
      // default charset.
      BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(output));
      bw.write("Error dump created on " + new Date());
      bw.newLine();
      bw.write("--------------------------------");
      bw.newLine();
      bw.write("Called by: ");
      bw.write((caller != null ? caller : "unknown"));
      bw.newLine();
      bw.write("Message ->");
      bw.newLine();
      bw.write(textMessage.getText());
      bw.newLine();
      bw.write("<-");
      bw.newLine();
      bw.write("--------------------------------");
      bw.newLine();
      bw.write("Exception :");
      bw.newLine();
      bw.write(textException.getText());
      bw.newLine();
      // Flushing moves the buffered text into the zip stream; closing the zip stream alone would
      // not empty this writer's buffer, and the text would be lost.
      bw.flush();
      // Closing the zip stream completes the archive; the try block then closes the file stream as
      // well.
      output.close();
      JOptionPane.showMessageDialog(this, "Screenshot saved in file\n  " + filename, "Screenshot",
          JOptionPane.INFORMATION_MESSAGE);
    }
    catch (IOException ex) {
      // I/O errors are printed and shown to the user; nothing is rethrown.
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, ex.getLocalizedMessage(), "Screenshot", JOptionPane.ERROR_MESSAGE);
    }
  }
  private void writeJPEG(BufferedImage bi, ZipOutputStream output) throws IOException {
    // Encodes the image into the zip entry opened just before the call.
    ImageIO.write(bi, "jpeg", output);
  }
/**
 * All work is posted to the event thread, so the call returns before the dialog appears, and
 * synchronized covers only the scheduling. Because the dialog is made modal, setVisible blocks
 * inside the runnable until the dialog is closed or disposed.
 */
@Override
public synchronized void showExceptionMessage(Window comp, IExceptionMessage message) {
	// delegate to event thread
	SwingUtilities.invokeLater( new Runnable() {
		public void run() {
	parent = comp;
	List<ExceptionSolution> solutions = message.getSolutions();
		// One constraints object is reused; each pass resets its fields and sets gridy to i, so
		// solutions stack top to bottom in column 0.
		GridBagConstraints con = new GridBagConstraints();	
		for(int i=0; i<solutions.size(); i++){
			con.gridx = 0;
			con.gridy = i;
			con.weightx = 1.0;
			con.anchor = GridBagConstraints.WEST;
			con.insets = new Insets(5,5,5,5);
			con.fill = GridBagConstraints.BOTH;
			JLabel lbSolution = new JLabel();
			lbSolution.setForeground(Color.BLUE);
			final ExceptionSolution solution = solutions.get(i);
			String solutionText = solution.getText();
			// Texts over 50 characters are cut to 50 and then stripped of all tags. An
			// 80-character text shows its first 50 characters plus "..." as plain text. Shorter
			// texts keep their tags, which the label shows as written: its text starts with
			// "Solution", not "<html>".
			if( solutionText != null && solutionText.length()> 50 ){
				solutionText = solutionText.substring(0, 50)+"...</body></html>";
				solutionText = solutionText.replaceAll("\\<.*?\\>","");
			}// if
			// Numbering starts at one: the first solution reads "Solution 1 : ...".
			final String labelText = "Solution " + ( i + 1 ) + " : "+ solutionText;
			lbSolution.setText( labelText );
			//add mouse handler to open 'window' to display the text
			lbSolution.addMouseListener(new MouseAdapter(){
				// A click passes the full, untruncated solution, while the help dialog's title is
				// the possibly shortened label text.
				public void mouseClicked(MouseEvent e) {
					//display solution text
					openHelpFrame(solution , labelText );
				}// mouseClicked
				public void mouseEntered(MouseEvent e) {
					lbSolution.setForeground(Color.WHITE);
				}// mouseEntered
				public void mouseExited(MouseEvent e) {
					lbSolution.setForeground(Color.BLUE);
				}// mouseExited
				});
			pnSolutions.add(lbSolution,con );
			// The border is set inside the loop, so it appears only when at least one solution
			// exists.
			pnSolutions.setBorder( BorderFactory.createTitledBorder( "Potential solutions" ) );
			con.gridx = 1;
			con.weightx = 0;
			pnSolutions.add(new JLabel());
		}// for	
		pnSolutions.updateUI();	
		String messageText = "";
		ArrayList<String> messages = new ArrayList<String>();
		// Gathers this message and then each cause's message, outermost first; each one ends with
		// a newline in the text area.
		collectMessages(messages , message);
		for( java.util.Iterator<String> it = messages.iterator();it.hasNext();){
			messageText += it.next()+ "\n";
		}//for
		textMessage.setText(messageText);
		StringWriter sWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(sWriter);
		message.getException().printStackTrace( writer );
		textException.setText(sWriter.toString());
		pack();
	    if (comp != null) {
	      setLocationRelativeTo(comp);
	    }
	    // Modality must be set before setVisible for the call to block.
	    setModal(true);
	    setVisible(true);
	}// run	
	});// invokeLater	
}// showExceptionMessage
/**
 * Recurses down the cause chain, one level per cause, appending to the shared list until a message
 * has no cause.
 */
private void collectMessages( ArrayList<String> list , IExceptionMessage msg ) {
	list.add( msg.getMessage());
	if(msg.getCause()!=null){
		collectMessages(list,msg.getCause());
	}// if
	
}// collectMessages
/**
 * Opens a dialog that shows a solution's text as HTML, with its images below it when there are
 * any.
 */
private void openHelpFrame( ExceptionSolution solution , String title ){
    JDialog dialog = new JDialog();
    JPanel panelImages = new JPanel();
    JSplitPane spnMain = new JSplitPane();
    JTextPane textPane = new JTextPane();
    List<Image> images = solution.getImages();
    JScrollPane spText = new JScrollPane( textPane );
    // Lays the images out one per row, with five pixels between rows.
    panelImages.setLayout( new GridLayout( images.size() , 1, 0, 5 ));
    for( Image img : images )
    {
        // An image wider than 640 or taller than 480 is scaled to exactly 640 by 480, so its
        // aspect ratio is not kept: 1280 by 480 becomes 640 by 480, half as wide but just as tall.
        if( img.getWidth( null ) > 640 || img.getHeight( null ) > 480 )
        {
            img = img.getScaledInstance( 640 , 480 , Image.SCALE_SMOOTH );
        }// if
        JLabel lbImg = new JLabel( new ImageIcon( img ));
        panelImages.add( lbImg );
    }//for
    // Without images the dialog holds only the text, is modal and measures 700 by 250; with images
    // it is not modal and measures 700 by 650.
    if( images.size() <= 0 )
    {
        dialog.setModal( true );
        dialog.setPreferredSize( new Dimension(700,250));
    	dialog.add( spText );
        dialog.pack( );
    }// if
    else
    {
        // A proportional divider location needs the split pane to have a size, so it is set later
        // on the event thread; it gives the text the top fifth.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                spnMain.setDividerLocation( 0.2 );
        }} );
        spnMain.setOrientation( JSplitPane.VERTICAL_SPLIT );
        spnMain.setTopComponent( spText );
        spnMain.setBottomComponent( new JScrollPane( panelImages ) );
        dialog.setPreferredSize( new Dimension(700,650));
        dialog.add( spnMain );
    }//else
    dialog.setSize( dialog.getPreferredSize() );
    textPane.setEditable( false );
    // The content type must be set before setText so that the text is parsed as HTML rather than
    // shown with its tags.
    textPane.setContentType( "text/html" );
    textPane.setText( solution.getText() );
    dialog.setTitle( title );
    dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
    // With a null parent the dialog is centred on the screen.
    dialog.setLocationRelativeTo( parent );
	dialog.setVisible(true);
}// openHelpFrame
}
