package de.zalronix.exceptionview;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.main.ExceptionSolution;
import de.zalronix.main.HTMLTextParser;

import java.awt.Window;
import java.util.List;

/**
 * View that presents exception data in the console.
 * 
 */
public class ConsoleView implements IExceptionView {

	/**
	 * @param comp : parent window, not used by this view
	 * @param message : displayable exception message with its potential solutions
	 */
	@Override
	public void showExceptionMessage(Window comp,IExceptionMessage message) {
		// The cause messages go to standard error before the stack trace, and the solutions go to
		// standard output.
		HTMLTextParser parser = new HTMLTextParser();
		printMessages(message);
		message.getException().printStackTrace();
		List<ExceptionSolution> solutions = message.getSolutions();
		String completeSolutionText = "";
		for (int i = 0; i < solutions.size(); i++) {
			ExceptionSolution solution = solutions.get(i);
			String solutionText = solution.getText();
			completeSolutionText += "Solution " + (i + 1) + " : "
					+ solutionText + "\n";
		}// for
		// All solution texts are joined first and then converted once, so an empty list prints a
		// blank line.
		System.out.println(parser.htmltoText(completeSolutionText));
	}// showExceptionMessage

	/**
	 * Follows getCause until it returns null, outermost message first.
	 */
	private void printMessages(IExceptionMessage msg) {
		System.err.println(msg.getMessage());
		if (msg.getCause() != null) {
			printMessages(msg.getCause());
		}// if
	}// printMessages

}// class ConsoleView
