package de.zalronix.exceptionview;

import de.zalronix.exceptionmessage.IExceptionMessage;

import java.awt.Window;

/**
 * Interface for each view to present exception data.
 * 
 */
public interface IExceptionView {
	
	/**
	 * comp is the owner window and may be null.
	 */
	public void showExceptionMessage(Window comp,IExceptionMessage message);
	
}// interface IExceptionView
