/*
 * Reports that a configured binding class could not be loaded. ServiceLocator.bindService throws
 * it after both the thread context class loader and the locator's own loader fail. The constructor
 * formats the message text once, and the two overrides rebuild the same resource and the {class
 * name, cause} parameters from stored state.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LoggableException;

final public class CannotBindEntryPointException
    extends LoggableException
{    
    public CannotBindEntryPointException(String bindingImplementationClassName, Throwable cause)
    {
        super(getExceptionMessage().getText(getExceptionParameters(bindingImplementationClassName, cause)), cause);
        _bindingImplementationClassName = bindingImplementationClassName;
    }
    
    public String getBindingImplementationClassName()
    {
        return _bindingImplementationClassName;
    }
    
    protected MessageResource getMessageResource()
    {
        return getExceptionMessage();
    }
    
    /**
     * getCause() returns the cause passed to super, so this array matches the one the constructor
     * formatted.
     */
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters(_bindingImplementationClassName, getCause());
    }
    
    
    private static ErrorMessage getExceptionMessage()
    { return Strings.E_CANNOT_BIND_ENTRY_POINT; }
    
    private static Object[] getExceptionParameters(String bindingImplementationClassName, Throwable cause)
    { return new Object[] {bindingImplementationClassName, cause}; }
    
    private String _bindingImplementationClassName;
}
