package de.zalronix.exceptionmessage;

/**
 * Fehlermeldung für Fehler, die mittels der Property-Datei, für Java-Errors definiert wurden.
 */
public class JavaExceptionMessage extends AbstractExceptionMessage{
}
