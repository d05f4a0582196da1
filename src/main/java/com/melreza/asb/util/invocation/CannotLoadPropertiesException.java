/*
 * Reports that a client configuration could not be created.
 * EntryPointFactory.getClientConfiguration throws it when the class cannot be loaded or
 * instantiated. Text and parameters come from the same static helpers, in the order {path, cause}.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;

final public class CannotLoadPropertiesException
    extends ClientConfigurationException
{    
    
    public CannotLoadPropertiesException(String propertiesPath, Throwable cause)
    {
        super(getExceptionMessage().getText(getExceptionParameters(propertiesPath, cause)), cause);
        // Callers in EntryPointFactory pass the configuration class name here, not a file path.
        _propertiesPath = propertiesPath;
    }
    
    public String getPropertiesPath()
    {
        return _propertiesPath;
    }
    
    protected MessageResource getMessageResource()
    {
        return getExceptionMessage();
    }
    
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters(_propertiesPath, getCause());
    }
    
    
    private static ErrorMessage getExceptionMessage()
    { return Strings.E_CANNOT_LOAD_PROPERTIES; }
    
    private static Object[] getExceptionParameters(String propertiesPath, Throwable cause)
    { return new Object[] {propertiesPath, cause}; }
    
    private String _propertiesPath;
}
