/*
 * Error code made of a text prefix and a number. getId pads the number to four digits, so ("xtg",
 * 5) gives "xtg0005" and GENERIC gives "GEN-001".
 */
package de.zalronix.main;

import java.io.Serializable;

public class ExId implements Serializable {

    public static ExId GENERIC = new ExId("GEN", -1);

    private int id;
    private String prefix;

    public ExId(String prefix, int id) {
        this.id = id;
        this.prefix = prefix;
    }

    public String getId() {
        return String.format("%s%04d", prefix, id);
    }

}
