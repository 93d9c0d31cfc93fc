/*
 * Contract for looking up exception messages and their solution steps by ID. PropertyDAO
 * implements it, and MessageDAOFactory hands out the instance.
 */
package de.zalronix.exceptionhandler.dao;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.main.ExceptionSolution;

import java.util.List;

/**
 *Interface für MessageDAOs
 */

public interface IDataAcessObject {
    
    public abstract IExceptionMessage getMessageForID(String exceptionID, boolean javaException);
    
    public abstract List<ExceptionSolution> getSolutionsForId(String exceptionID);
    
    public abstract boolean containsID(String exceptionID);
    
}
