package com.melreza.acs.registration.client;

import com.melreza.acs.registration.client.resources.Strings;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

public class RegistrationHelperException
    extends LoggableException {
    static final long serialVersionUID = 1L;

    public RegistrationHelperException(Exception e, LogHelper log) {
        // The message text is always the same fixed resource, whatever the cause, and the cause is
        // kept for detail.
        super(getExceptionMessage().getText(), e);
        // Logging happens only when a LogHelper is given. RegistrationHelper always passes null,
        // so its exceptions are never logged here.
        if (log != null) {
            logMessage(log);        
        }
    }
       
    /**
     * Returns the message resource instance for this exception.
     *
     * @return The message resource.
     */
    protected MessageResource getMessageResource() {
        return getExceptionMessage();
    }

    /**
     * Returns the array of message parameters.
     *
     * @return the array of parameters.
     */
    protected Object[] getMessageParameters() {
        return getExceptionParameters();
    }

    private static ErrorMessage getExceptionMessage() {
        return Strings.E_REGISTRATION_HELPER_EXCEPTION;
    }

    /**
     * Private method that returns an array of message parameters.
     *
     * @return the array of parameters.
     */
    private static Object[] getExceptionParameters() {
        // The message takes no parameters.
        return new Object[] {};
    }
}
