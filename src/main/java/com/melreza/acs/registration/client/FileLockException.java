package com.melreza.acs.registration.client;

import com.melreza.acs.registration.client.resources.Strings;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

/**
 * Exception thrown when a file lock cannot be obtained
 */
public class FileLockException extends LoggableException
{
    static final long serialVersionUID = 1L;
	private String _fileName = null;

	/**
	 * Constructor.
	 * @param fileName The name of the file a lock could not be obtained on.
	 * @param log Log helper where to log the message
	 */
	public FileLockException(String fileName, LogHelper log)
	{
		// The text is formatted inside the super call, before _fileName is set, so only the static
		// helpers can be used.
		super(getExceptionMessage().getText(getExceptionParameters(fileName)));
		_fileName = fileName;
		// A null log skips logging; the exception is still created.
		if (log != null)
			logMessage(log);
	}
	
	/**
	 * Constructor.
	 * @param fileName The name of the file being processed
	 * @param t The cause.
	 * @param log Log helper where to log the message
	 */
	public FileLockException(String fileName, Exception t, LogHelper log)
	{
		// Keeps the cause as well as the formatted text.
		super(getExceptionMessage().getText(getExceptionParameters(fileName)), t);
		_fileName = fileName;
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
		// The same parameters as the constructor, so the logged text matches the message.
		return getExceptionParameters(_fileName);
	}
	
	
	/**
	 * Converts the text key into the message resource. 
	 * @return The message resource.
	 */
	private static ErrorMessage getExceptionMessage()
	{
		return Strings.E_FILE_LOCK_EXCEPTION;        
	}

	
	/**
	 * Gets the prompt arguments for exception text.
	 * @param fileName The name of the file a lock could not be obtained on.
	 * @return The exception text parameters.
	 */
	private static Object[] getExceptionParameters(String fileName)
	{
		return new Object[] { fileName };
	}  
};
