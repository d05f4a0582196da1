/*
 * Reports that no binding class name is configured. ServiceLocator.bindService throws it when
 * getBindingClassName returns null. It carries no cause and no message parameters, so
 * getMessageParameters returns null and the text is formatted without arguments.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LoggableException;

public final class NoImplementationClassException extends LoggableException {
    public NoImplementationClassException() {
        super(getExceptionMessage().getText());
    }

    protected MessageResource getMessageResource() {
        return getExceptionMessage();
    }

    protected Object[] getMessageParameters() {
        return null;
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings.E_NO_IMPLEMENTATION_CLASS;
    }
}
