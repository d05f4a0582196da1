package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.MessageResource;

/**
 * A checked exception whose message comes from a message resource, and which can log that
 * message through a LogHelper.
 */
public abstract class LoggableException extends Exception
{
    protected LoggableException(String message)
    {
        super(message);
    }

    protected LoggableException(String message, Throwable cause)
    {
        super(message, cause);
    }

    protected abstract MessageResource getMessageResource();

    protected abstract Object[] getMessageParameters();

    /**
     * Logs this exception's message through the given helper.
     */
    public void logMessage(LogHelper log)
    {
        log.log(getMessageResource(), getMessageParameters(), null);
    }
}
