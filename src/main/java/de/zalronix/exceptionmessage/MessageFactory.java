/*
 * Turns a Throwable into a message object. It tries, in order, the ExId of an ItyxError, a
 * fingerprint for other throwables, and finally the class name. All lookups go through the DAO
 * cached by MessageDAOFactory.
 */
package de.zalronix.exceptionmessage;

import de.zalronix.exceptionhandler.dao.IDataAcessObject;
import de.zalronix.exceptionhandler.dao.MessageDAOFactory;
import de.zalronix.fingerprint.FingerprintGenerator;
import de.zalronix.main.ExId;
import de.zalronix.main.ItyxError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sorgt dafür, dass der Erzeugte Fehlercode nachgeschlagen wird, um eine Fehlermeldung zur ID anzuzeigen.
 */

public class MessageFactory {
    
    private static final Logger logger = LoggerFactory.getLogger(MessageFactory.class.getName());
    private static final FingerprintGenerator fingerPrintGenerator = new FingerprintGenerator();
    
    /**
     * Ermittelt die Fehlermeldung zum übergebenen Fehler
     */
    private static IExceptionMessage findMessage(Throwable throwable){
        // A non-numeric value makes Integer.valueOf throw out of getMessage. Because the DAO is
        // cached, only the first call's value counts.
        Integer dataAccess = Integer.valueOf(System.getProperties().getProperty("exceptionhandler.dataaccess", "0"));
        IDataAcessObject dao = MessageDAOFactory.getDAO(dataAccess);
        String key = null;
        boolean javaException = false;
        IExceptionMessage iem = null;
        if (throwable instanceof ItyxError) { // Eigene Exceptions
            ItyxError ityxError = (ItyxError) throwable;
            ExId exId = ityxError.getExId();
            // A null ExId leaves key null, and PropertyDAO answers that with a non-null empty
            // object, so the class-name fallback is skipped.
            if (exId == null) {
                logger.warn("Exid for exception " + throwable.toString() + " is NULL!");
            } else {
                key = exId.getId();
            }            
            iem = dao.getMessageForID(key, javaException);
        } else { // Java Exceptions
            try {
                Integer fingerPrint = fingerPrintGenerator.generateFingerPrint(throwable);
                key = "" + fingerPrint;
                // The fingerprint is used only if the properties define it as a key. Otherwise, or
                // when fingerprinting throws, iem stays null.
                if(dao.containsID(key)){
                    iem = dao.getMessageForID(key, javaException);    
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Example: a NullPointerException gets the solutions listed under
        // java.lang.NullPointerException.solutions.
        if (iem == null) {
            key = throwable.getClass().getName();
            javaException = true;
            iem = dao.getMessageForID(key, javaException);
        }
        
        // On the class-name path the throwable's message always replaces the text. Elsewhere it
        // only fills a null or blank text.
        if (iem.getMessage() == null || iem.getMessage().trim().length() <= 0 || javaException) {
            iem.setMessage(throwable.getMessage());
        }
        
        return iem;
    }
    
    /**
     * Gibt das IExceptionMessage Objekt zurück
     */
    public static IExceptionMessage getMessage(Throwable throwable){
         return findMessage(throwable);
    }

}
