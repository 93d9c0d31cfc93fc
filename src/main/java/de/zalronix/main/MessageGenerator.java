package de.zalronix.main;

import de.zalronix.exceptionmessage.IExceptionMessage;
import de.zalronix.exceptionmessage.MessageFactory;

public class MessageGenerator {

    public MessageGenerator() {
    }

    /**
     * Returns null for a null throwable; otherwise the message for t, with its cause chain
     * attached.
     */
    public IExceptionMessage getMessageForException(Throwable t) {
        return buildMessage(null, t);
    }

    // Builds the message for t and its cause chain, linking each one to the message of its parent
    private IExceptionMessage buildMessage(IExceptionMessage parentMessage, Throwable t) {
        if (t != null) {
            IExceptionMessage message = MessageFactory.getMessage(t);
            message.setException(t);
            // The whole cause chain is built first, one call per level, before this message is
            // linked to its parent.
            buildMessage(message, t.getCause());

            if (parentMessage != null) {
                parentMessage.setCause(message);
            }

            return message;
        }

        return parentMessage;
    }

}
