/*
 * Turns one stack-trace line into the part that counts for a fingerprint, or into null to drop it.
 * Every filter in the list must accept the line first. After that, frame lines starting with tab
 * and "at" keep the method name, unindented lines keep the exception class, and other tab-indented
 * lines such as "... 5 more" are dropped.
 */
package de.zalronix.fingerprint;

import java.util.ArrayList;
import java.util.List;

public class FingerprintLineParser {
    private List<IFingerprintLineFilter> filterList = new ArrayList<IFingerprintLineFilter>();

    public String parseLine(String line) {
        for (IFingerprintLineFilter filter : filterList) {
            // An empty filter list accepts every line, and the first filter that rejects the line
            // ends the loop.
            if (!filter.useLine(line)) {
                return null;
            }
        }

        // This is checked before the plain-tab test because frame lines also start with a tab.
        if (line.startsWith("\tat")) {
            return parseStacktraceElement(line);

        } else if (!line.startsWith("\t")) {
            return parseException(line);

        } else {
            return null;
        }

    }

    /**
     * Keeps the text before the first colon after any "Caused by: ", e.g.
     * "Caused by: de.zalronix.a.FooException: bad id" gives "de.zalronix.a.FooException", so
     * message texts do not count.
     */
    private String parseException(String line) {
        int beginIndex = 0;
        int endIndex = line.length();

        String prefix = "Caused by: ";
        if (line.startsWith(prefix)) {
            beginIndex = prefix.length();
        }

        if (line.indexOf(":", beginIndex) != -1) {
            endIndex = line.indexOf(":", beginIndex);
        }

        return line.substring(beginIndex, endIndex);
    }

    /**
     * e.g. "\tat de.zalronix.a.Foo.run(Foo.java:42)" gives "de.zalronix.a.Foo.run".
     */
    private String parseStacktraceElement(String line) {
        int beginIndex = 0;
        int endIndex = line.length();

        String prefix = "\tat ";
        if (line.startsWith(prefix)) {
            beginIndex = prefix.length();
        }

        if (line.indexOf("(") != -1) {
            endIndex = line.indexOf("(");
        }

        return line.substring(beginIndex, endIndex);
    }

    public void setFilterList(List<IFingerprintLineFilter> filterList) {
        this.filterList = filterList;
    }

}
