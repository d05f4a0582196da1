/*
 * Adds no state to Exception; its three constructors take a message, a cause or both and pass them
 * straight to the superclass.
 */
package com.melreza.asb.util.common;

/**
 * Base of the service bus's checked exceptions.
 */
public class SOAException extends Exception
{
    static final long serialVersionUID = 1L;

    public SOAException(String message)
    {
        super(message);
    }

    public SOAException(Throwable cause)
    {
        super(cause);
    }

    public SOAException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
