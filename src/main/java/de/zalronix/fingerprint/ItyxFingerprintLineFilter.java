package de.zalronix.fingerprint;

public class ItyxFingerprintLineFilter implements IFingerprintLineFilter {

    @Override
    public boolean useLine(String line) {
        // Keeps only lines mentioning de.zalronix., so library frames do not affect the fingerprint.
        if (!line.contains("de.zalronix.")) {
            return false;
        } else {
            return true;
        }
    }

}
