/*
 * Reports that a configured client class could not be loaded. ServiceLocator.locateService throws
 * it when the thread context class loader has no class with the name the configuration returned.
 * Unlike bindService, that path has no fallback loader. The message is built from {client class
 * name, cause}, both in the constructor and in getMessageParameters.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LoggableException;

final public class EntryPointClientNotFoundException
    extends LoggableException
{    
    public EntryPointClientNotFoundException(String clientImplementationClassName, Throwable cause)
    {
        super(getExceptionMessage().getText(getExceptionParameters(clientImplementationClassName, cause)), cause);
        _clientImplementationClassName = clientImplementationClassName;
    }
    
    public String getClientImplementationClassName()
    {
        return _clientImplementationClassName;
    }
    
    protected MessageResource getMessageResource()
    {
        return getExceptionMessage();
    }
    
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters(_clientImplementationClassName, getCause());
    }
    
    
    private static ErrorMessage getExceptionMessage()
    { return Strings.E_ENTRY_POINT_CLIENT_NOT_FOUND; }
    
    private static Object[] getExceptionParameters(String clientImplementationClassName, Throwable cause)
    { return new Object[] {clientImplementationClassName, cause}; }
    
    private String _clientImplementationClassName;
}
