package com.melreza.acs.registration.client;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

/**
 * Exception thrown if a registered servers descriptor file could not be parsed.
 */
public class RegisteredServersDescriptorParseException extends LoggableException
{
    static final long serialVersionUID = 1L;
	/**
	 * Transient, so after deserialization both fields are null and the getters return null.
	 */
	private transient ErrorMessage _msg;
	private transient Object[] _params;

	/**
	 * Constructor.
	 * @param msg The message resource id with a detailed explanation of why the exception was thrown.
	 * @param params The message text parameters
	 * @param log Log helper where to log the message
	 */
	public RegisteredServersDescriptorParseException(ErrorMessage msg, Object[] params, LogHelper log)
	{
		// msg must be non-null; it is dereferenced before being stored.
		super(msg.getText(params));
        _msg = msg;
        _params = params;
		if (log != null)
			logMessage(log);
	}
	
	/**
	 * Constructor.
	 * @param msg The message resource id with a detailed explanation of why the exception was thrown.
     * @param params The message text parameters
	 * @param e The cause.
	 * @param log Log helper where to log the message
	 */
	public RegisteredServersDescriptorParseException(ErrorMessage msg, Object[] params, Exception e, LogHelper log)
	{
		super(msg.getText(params), e);
        _msg = msg;
        _params = params;
		if (log != null)
			logMessage(log);
	}
	
	
	/**
	 * Gets the message resource associated with this exception.
	 * @return The message resource.
	 */
	protected MessageResource getMessageResource() 
	{
		return _msg;
	}
	
	
	/**
	 * Gets the message parameters to use when formatting the message text.
	 * @return The message text parameters.
	 */
	protected Object[] getMessageParameters()
	{
		// Returns the caller's array itself, not a copy.
		return _params;
	}
	
};
