/*
 * Builds a list of the fully qualified names of JDK-supplied throwable classes, stored as plain
 * strings in an ArrayList. The constructor runs the private init method, which appends 91 names
 * taken from class literals through getName(). Each entry therefore matches what
 * getClass().getName() reports for that type. Entries are compared as exact strings, so a name
 * test matches only the listed class and not its subclasses. The main method builds one instance
 * and prints the list to standard error.
 */
package de.zalronix.exceptionhandler.dao;

import java.util.ArrayList;

/**
 * The list is an ordinary ArrayList, so callers can still add, remove or reorder entries after
 * construction through the inherited public methods.
 */
public class ExceptionList extends ArrayList<String> {

    
    /**
     * Filling happens in the constructor, so every new instance starts with the same 91 names in
     * the same order.
     */
    public ExceptionList() {
        init();
    }
    
    /**
     * Class literals make the compiler resolve every named type. The build therefore needs a JDK
     * that still ships the org.omg.CORBA, javax.xml.ws and java.security.acl packages, which later
     * JDKs removed.
     */
    private void init(){
        add(java.security.acl.AclNotFoundException.class.getName());
        add(java.rmi.activation.ActivationException.class.getName());
        add(java.rmi.AlreadyBoundException.class.getName());
        add(org.omg.CORBA.portable.ApplicationException.class.getName());
        add(java.lang.ArithmeticException.class.getName());
        add(java.lang.ArrayIndexOutOfBoundsException.class.getName());
        // Entries are not limited to Exception subclasses: AssertionError and VirtualMachineError
        // are Errors, so the list covers Throwable types in general.
        add(java.lang.AssertionError.class.getName());
        add(java.awt.AWTException.class.getName());
        add(java.util.prefs.BackingStoreException.class.getName());
        add(javax.swing.text.BadLocationException.class.getName());
        add(java.sql.BatchUpdateException.class.getName());
        add(java.security.cert.CertificateException.class.getName());
        add(javax.swing.text.ChangedCharSetException.class.getName());
        add(java.nio.charset.CharacterCodingException.class.getName());
        add(java.io.CharConversionException.class.getName());
        add(java.lang.ClassNotFoundException.class.getName());
        add(java.lang.CloneNotSupportedException.class.getName());
        add(java.nio.channels.ClosedChannelException.class.getName());
        add(java.util.zip.DataFormatException.class.getName());
        add(javax.security.auth.DestroyFailedException.class.getName());
        add(java.io.EOFException.class.getName());
        add(javax.swing.tree.ExpandVetoException.class.getName());
        add(java.nio.channels.FileLockInterruptionException.class.getName());
        add(java.io.FileNotFoundException.class.getName());
        add(java.awt.FontFormatException.class.getName());
        add(java.security.GeneralSecurityException.class.getName());
        add(org.ietf.jgss.GSSException.class.getName());
        add(javax.imageio.IIOException.class.getName());
        add(java.lang.IllegalAccessException.class.getName());
        add(java.lang.IllegalArgumentException.class.getName());
        add(java.lang.IllegalStateException.class.getName());
        add(java.lang.InstantiationException.class.getName());
        add(java.lang.InterruptedException.class.getName());
        add(java.io.InterruptedIOException.class.getName());
        add(java.beans.IntrospectionException.class.getName());
        add(javax.sound.midi.InvalidMidiDataException.class.getName());
        add(java.util.prefs.InvalidPreferencesFormatException.class.getName());
        add(java.lang.reflect.InvocationTargetException.class.getName());
        add(java.io.IOException.class.getName());
        add(java.security.acl.LastOwnerException.class.getName());
        add(javax.sound.sampled.LineUnavailableException.class.getName());
        add(java.net.MalformedURLException.class.getName());
        add(javax.sound.midi.MidiUnavailableException.class.getName());
        add(java.awt.datatransfer.MimeTypeParseException.class.getName());
        add(javax.naming.NamingException.class.getName());
        add(java.lang.NegativeArraySizeException.class.getName());
        add(java.awt.geom.NoninvertibleTransformException.class.getName());
        add(java.util.NoSuchElementException.class.getName());
        add(java.lang.NoSuchFieldException.class.getName());
        add(java.lang.NoSuchMethodException.class.getName());
        add(java.rmi.NotBoundException.class.getName());
        add(java.security.acl.NotOwnerException.class.getName());
        add(java.lang.NullPointerException.class.getName());
        add(java.lang.NumberFormatException.class.getName());
        add(java.io.ObjectStreamException.class.getName());
        // This is the only entry from a JDK-internal com.sun package. The simple name
        // ParseException alone would also fit java.text.ParseException, which is not listed.
        add(com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException.class.getName());
        add(javax.xml.parsers.ParserConfigurationException.class.getName());
        add(java.awt.print.PrinterException.class.getName());
        add(javax.print.PrintException.class.getName());
        add(java.security.PrivilegedActionException.class.getName());
        add(java.beans.PropertyVetoException.class.getName());
        add(java.net.ProtocolException.class.getName());
        // This type shares its simple name with java.net.ProtocolException above. Storing full
        // names keeps both as separate entries, and the same holds for the two
        // UnknownHostException entries.
        add(javax.xml.ws.ProtocolException.class.getName());
        add(javax.security.auth.RefreshFailedException.class.getName());
        add(org.omg.CORBA.portable.RemarshalException.class.getName());
        add(java.rmi.RemoteException.class.getName());
        add(java.lang.RuntimeException.class.getName());
        add(org.xml.sax.SAXException.class.getName());
        add(java.rmi.server.ServerNotActiveException.class.getName());
        add(java.net.SocketException.class.getName());
        add(java.sql.SQLException.class.getName());
        // Supertypes and subtypes appear side by side, for example SQLException with SQLWarning
        // and BatchUpdateException, or IOException with FileNotFoundException, because the list
        // holds exact names.
        add(java.sql.SQLWarning.class.getName());
        add(javax.net.ssl.SSLException.class.getName());
        add(java.io.SyncFailedException.class.getName());
        add(java.util.TooManyListenersException.class.getName());
        add(javax.xml.transform.TransformerException.class.getName());
        add(java.net.UnknownHostException.class.getName());
        add(java.rmi.UnknownHostException.class.getName());
        add(java.net.UnknownServiceException.class.getName());
        add(javax.sound.sampled.UnsupportedAudioFileException.class.getName());
        add(javax.security.auth.callback.UnsupportedCallbackException.class.getName());
        add(java.io.UnsupportedEncodingException.class.getName());
        add(java.awt.datatransfer.UnsupportedFlavorException.class.getName());
        add(javax.swing.UnsupportedLookAndFeelException.class.getName());
        add(java.lang.UnsupportedOperationException.class.getName());
        add(java.net.URISyntaxException.class.getName());
        add(org.omg.CORBA.UserException.class.getName());
        add(java.io.UTFDataFormatException.class.getName());
        add(javax.transaction.xa.XAException.class.getName());
        add(java.util.zip.ZipException.class.getName());
        add(java.lang.VirtualMachineError.class.getName());
    }
    
    /**
     * Prints one name per line in insertion order, so the output mirrors the order of the add
     * calls in init.
     */
    public static void main(String[] args) {
        ExceptionList el = new ExceptionList();
        for (String string : el) {
            System.err.println(string);
        }
    }
    
}
