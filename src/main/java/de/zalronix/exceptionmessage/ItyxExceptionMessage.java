package de.zalronix.exceptionmessage;

/**
 * Fehlermeldung, für Fehler die mittels der Property-Datei,
 * für Eigenende definiert wurden.
 */
public class ItyxExceptionMessage extends AbstractExceptionMessage{
    
}
