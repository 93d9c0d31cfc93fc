/*
 * Reduces a stack trace, given as text or as a Throwable, to an Integer fingerprint. Each line
 * goes through the shared FingerprintLineParser, and the kept parts are joined with no separator.
 * The hashCode of the joined string is returned. The parser is fetched once, in the static
 * initializer, from the Spring context, so its filter list comes from that configuration.
 */
package de.zalronix.fingerprint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class FingerprintGenerator {

    private static FingerprintLineParser lineParser;

    static {
        ApplicationContext ctx = new ClassPathXmlApplicationContext("ctx/FingerprintGenerator.xml");
        lineParser = (FingerprintLineParser) ctx.getBean("fingerprintLineParser");
    }

    public Integer generateFingerPrint(String text) throws IOException {
        StringBuffer sb = new StringBuffer();

        BufferedReader reader = new BufferedReader(new StringReader(text));

        String line = null;
        while ((line = reader.readLine()) != null) {
            String parseLine = lineParser.parseLine(line);

            if (parseLine != null) {
                sb.append(parseLine);
            }
        }

        // Empty input, or input whose lines are all dropped, hashes the empty string and gives 0.
        return generateHashCode(sb.toString());
    }

    public Integer generateFingerPrint(Throwable e) throws IOException {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));

        return generateFingerPrint(sw.toString());

    }

    private Integer generateHashCode(String text) {
        return text.hashCode();
    }

}
