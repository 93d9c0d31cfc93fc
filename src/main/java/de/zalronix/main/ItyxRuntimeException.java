/*
 * Unchecked counterpart of ItyxException that carries an ExId through ItyxError. Unlike
 * ItyxException it leaves getMessage unchanged, so the code is not added to the message.
 */
package de.zalronix.main;

public class ItyxRuntimeException extends RuntimeException implements ItyxError {

    ExId exid;

    public ItyxRuntimeException(ExId id) {
        exid = id;
    }

    public ItyxRuntimeException(ExId id, String message) {
        super(message);
        exid = id;
    }

    public ItyxRuntimeException(ExId id, String message, Throwable cause) {
        super(message, cause);
        exid = id;
    }

    public ItyxRuntimeException(ExId id, Throwable cause) {
        super(cause);
        exid = id;
    }

    @Override
    public ExId getExId() {
        return exid;
    }

}
