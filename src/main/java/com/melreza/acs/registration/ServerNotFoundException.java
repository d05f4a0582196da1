package com.melreza.acs.registration;

import com.melreza.acs.registration.resources.Strings;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

/**
* Exception thrown when a server cannot be found.
*/
public class ServerNotFoundException extends LoggableException
{
    static final long serialVersionUID = 1L;
	/**
	 * Constructor.
	 * @param log Log helper where to log the message
	 */
	public ServerNotFoundException(LogHelper log)
	{
		// Formatted with no parameters, the same empty set getMessageParameters returns.
		super(getExceptionMessage().getText());
		// A null log skips logging; the exception is still created.
		if (log != null)
			logMessage(log);
	}
	
	
	/**
	 * Gets the message resource associated with this exception.
	 * @return The message resource.
	 */
	protected MessageResource getMessageResource() 
	{
		return getExceptionMessage();
	}
	
	
	/**
	 * Gets the message parameters to use when formatting the message text.
	 * @return The message text parameters.
	 */
	protected Object[] getMessageParameters()
	{
		return getExceptionParameters();
	}
	
	/**
	 * Converts the text key into the message resource. 
	 * @return The message resource.
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings.E_SERVER_NOT_FOUND_EXCEPTION;        
	}

	
	/**
	 * Gets the prompt arguments for exception text.
	 * @return The exception text parameters.
	 */
	private static Object[] getExceptionParameters()
	{
		// Always empty; the constructor and getMessageParameters both use it.
		return new Object[] {  };
	}  
};
