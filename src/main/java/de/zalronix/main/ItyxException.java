/*
 * Checked exception carrying an ExId, with constructors mirroring those of Exception.
 */
package de.zalronix.main;

public class ItyxException extends Exception implements ItyxError {

    ExId exid;

    public ItyxException(ExId id) {
        exid = id;
    }

    public ItyxException(ExId id, String message) {
        super(message);
        exid = id;
    }

    public ItyxException(ExId id, String message, Throwable cause) {
        super(message, cause);
        exid = id;
    }

    public ItyxException(ExId id, Throwable cause) {
        super(cause);
        exid = id;
    }

    @Override
    public ExId getExId() {
        return exid;
    }

    @Override
    public String getMessage() {
        // Prefixes the code when one is set, so id xtg0005 and message "m" give " xtg0005\nm",
        // leading space included; without an ExId only the plain message remains.
        return (getExId() != null ? " " + getExId().getId() + "\n" : "") + super.getMessage();
    }

}
