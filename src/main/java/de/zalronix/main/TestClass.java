/*
 * Demo entry point that throws an ItyxException with code xtg0005 wrapping an IOException and
 * passes it to ExceptionHandler, which logs and shows it.
 */
package de.zalronix.main;

import java.io.IOException;

public class TestClass {

    public static void main(String[] args) {
        TestClass c = new TestClass();

        try {
            c.throwException();
        } catch (Exception e) {
            ExceptionHandler.displayException(null, e);
        }

    }

    public void throwException() throws Exception {

        throw new ItyxException(new ExId("xtg", 5), "Dies ist ein Test", new IOException("Was scheisse"));
    }
}
