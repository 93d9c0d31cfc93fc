/*
 * Wraps any throwable in an ItyxException with an ExId, GENERIC when none is given. It copies the
 * cause's stack trace, so the wrapper's trace shows the cause's frames rather than those of the
 * wrapping site.
 */
package de.zalronix.main;

public class AnonITyXException extends ItyxException {
    public AnonITyXException(Throwable cause) {
        super(ExId.GENERIC, cause);
        setStackTrace(cause.getStackTrace());
    }

    public AnonITyXException(ExId id, Throwable cause) {
        super(id, cause);
        setStackTrace(cause.getStackTrace());
    }

    public AnonITyXException(String message, Throwable cause) {
        super(ExId.GENERIC, message, cause);
        setStackTrace(cause.getStackTrace());
    }

    public AnonITyXException(ExId id, String message, Throwable cause) {
        super(id, message, cause);
        setStackTrace(cause.getStackTrace());
    }
}
