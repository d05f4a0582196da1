package com.melreza.acs.registration;

import com.melreza.acs.registration.resources.Strings;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

/**
* Exception thrown when a server is already registered.
*/
public class ServerAlreadyRegisteredException extends LoggableException
{
    static final long serialVersionUID = 1L;
	private String _serverName = null;
	
	/**
	 * Constructor.
	 * 
	 * @param serverName The host name of the registered server.  
	 * @param log Log helper where to log the message
	 */
	public ServerAlreadyRegisteredException(String serverName, LogHelper log)
	{
		// The text is formatted inside the super call, before _serverName is set, so only the
		// static helpers can be used here.
		super(getExceptionMessage().getText(getExceptionParameters(serverName)));
		_serverName = serverName;
		
		// A null log skips logging; the exception is still created.
		if (log != null)
			logMessage(log);
	}
	
	
	/**
	 * Gets the message resource associated with this exception.
	 * 
	 * @return The message resource.
	 */
	protected MessageResource getMessageResource() 
	{
		return getExceptionMessage();
	}
	
	
	/**
	 * Gets the message parameters to use when formatting the message text.
	 * 
	 * @return The message text parameters.
	 */
	protected Object[] getMessageParameters()
	{
		// Rebuilds the same parameters from the stored name so the logged text matches the
		// exception message.
		return getExceptionParameters(_serverName);
	}
	
	
	/**
	 * Converts the text key into the message resource.
	 * 
	 * @return The message resource.
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings.E_SERVER_ALREADY_REGISTERED_EXCEPTION;        
	}

	
	/**
	 * Gets the prompt arguments for exception text.
	 * 
	 * @param serverName The host name of the registered server.
	 * @return The exception text parameters.
	 */
	private static Object[] getExceptionParameters(String serverName)
	{
		return new Object[] { serverName };
	}  
};
