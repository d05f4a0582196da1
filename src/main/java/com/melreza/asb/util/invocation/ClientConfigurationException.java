package com.melreza.asb.util.invocation;

import com.melreza.asb.util.logging.LoggableException;

/**
 * Base of the exceptions raised when a client configuration cannot be used.
 */
public abstract class ClientConfigurationException
    extends LoggableException
{
    protected ClientConfigurationException(String message)
    {
        super(message);
    }

    protected ClientConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
