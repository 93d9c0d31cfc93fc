/*
 * Mutable result of a message lookup. PropertyDAO sets the text and solution list, MessageFactory
 * may replace the text, and the id, cause link and originating Throwable are further settable
 * properties.
 */
package de.zalronix.exceptionmessage;

import de.zalronix.main.ExceptionSolution;

import java.util.List;

public interface IExceptionMessage {
    
    public int getId();
    
    public void setId(int id);
    
    public String getMessage();
    
    public void setMessage(String message);
    
    public IExceptionMessage getCause();
    
    public void setCause(IExceptionMessage cause);
    
    public void setException(Throwable exception);
    
    public Throwable getException();
    
    public List<ExceptionSolution> getSolutions();
    
    public void setSolutions(List<ExceptionSolution> solutions);
    
    
    
}
