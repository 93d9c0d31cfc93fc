/*
 * Marks a throwable that carries an ExId identifying its error.
 */
package de.zalronix.main;

public interface ItyxError {

    public ExId getExId();
}
