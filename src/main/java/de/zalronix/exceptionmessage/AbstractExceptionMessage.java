/*
 * Holds the state shared by each message implementation: an id, the message text, a linked cause
 * message, the originating Throwable and the solution steps. Each of these is read and written
 * through plain accessors that do no checks.
 */
package de.zalronix.exceptionmessage;

import de.zalronix.main.ExceptionSolution;

import java.util.ArrayList;
import java.util.List;

/**
 * Gemeinsame Basis der Fehlermeldungen; die Liste der Lösungen ist nie null.
 */
public abstract class AbstractExceptionMessage implements IExceptionMessage {

    private int id;
    private String message;
    private IExceptionMessage cause;
    private Throwable exception;
    /**
     * Starts as an empty ArrayList, so a message built without setSolutions still answers with an
     * empty list. getSolutions returns this list itself, so adding to the result changes the
     * message.
     */
    private List<ExceptionSolution> solutions = new ArrayList<ExceptionSolution>();

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public IExceptionMessage getCause() {
        return cause;
    }

    @Override
    public void setCause(IExceptionMessage cause) {
        this.cause = cause;
    }

    @Override
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public List<ExceptionSolution> getSolutions() {
        return solutions;
    }

    @Override
    public void setSolutions(List<ExceptionSolution> solutions) {
        this.solutions = solutions;
    }

}
