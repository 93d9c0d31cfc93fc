package de.zalronix.main;

/**
 * Wandelt HTML-Text in einfachen Text für die Konsole um.
 */
public class HTMLTextParser {

    /**
     * Removes the tags and keeps the line breaks; a &lt;br&gt; becomes a line break too.
     */
    public String htmltoText(String html) {
        return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("\\<.*?\\>", "");
    }

}
