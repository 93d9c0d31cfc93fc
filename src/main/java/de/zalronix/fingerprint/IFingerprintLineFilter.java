/*
 * Decides whether a stack-trace line takes part in a fingerprint.
 */
package de.zalronix.fingerprint;

public interface IFingerprintLineFilter {

    public boolean useLine(String line);

}
