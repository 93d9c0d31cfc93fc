/*
 * Shows a throwable to the user and optionally logs it. A ConsoleView is used when no display
 * exists, the system property exceptionhandler.headless is "true", or guiException is false.
 * Otherwise an ExceptionViewer borrows the parent window's icons. MessageGenerator turns the
 * throwable and its cause chain into an IExceptionMessage, whose text may be replaced by
 * messageToAdd before logging and display. The ExId overloads wrap throwables lacking an ExId in
 * AnonITyXException.
 */
package de.zalronix.main;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.exceptionview.ConsoleView;
import de.zalronix.exceptionview.ExceptionViewer;
import de.zalronix.exceptionview.IExceptionView;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Window;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(ExceptionHandler.class.getName());

    public static void displayException(Window comp, Throwable t) {
        displayException(comp, t, true, true, "");
    }

    public static void displayException(Window comp, Throwable t, boolean log) {
        displayException(comp, t, log, true, "");
    }

    public static void displayException(Window comp, Throwable t, boolean log, boolean guiException,
            String messageToAdd) {

        IExceptionView view = null;

        // Boolean.valueOf is true only for "true" in any letter case, so an unset property keeps
        // the GUI view.
        if (GraphicsEnvironment.isHeadless() || Boolean.valueOf(System.getProperty("exceptionhandler.headless"))
                || !guiException) {
            view = new ConsoleView();
        } else {
            view = new ExceptionViewer();
            if (comp != null) {

                List<Image> iconImages = comp.getIconImages();
                if (iconImages != null) {
                    ((ExceptionViewer) view).setIconImages(iconImages);
                }
            }
        }

        MessageGenerator gen = new MessageGenerator();
        IExceptionMessage messageForException = gen.getMessageForException(t);

        // A null or blank messageToAdd keeps the generated text.
        if (messageForException != null && messageToAdd != null && messageToAdd.trim().length() > 0) {
            messageForException.setMessage(messageToAdd);
        }

        if (log) {
            String message = "";
            if (messageForException != null) {
                message = messageForException.getMessage();
            } else {
                message = t.getMessage();
                if (messageToAdd.trim().length() > 0) {
                    message = messageToAdd;
                }
            }

            logger.error(message, t);
        }
        view.showExceptionMessage(comp, messageForException);
    }

    public static void displayException(Window comp, Throwable t, ExId id) {
        if (t instanceof ItyxError) {
            ItyxError e = (ItyxError) t;
            // ExId does not override equals, so this compares identity, and a new ExId with the
            // same prefix and number still logs the warning.
            if (!e.getExId().equals(id)) {
                logger.warn("Exception-Exid != Exid");
            }
            displayException(comp, t, true, true, "");
        } else {
            displayException(comp, new AnonITyXException(id, t), true, true, "");
        }
    }

    public static void displayException(Throwable t, ExId id) {
        displayException(null, t, id);
    }

}
