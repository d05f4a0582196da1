/*
 * Reports that a resolved class could not be instantiated. EntryPointClient wraps its reflective
 * newInstance failures in it, and EntryPointFactory.createImplementation wraps failures of the
 * ServiceLocator constructor lookup or call. It extends RuntimeException, so callers need not
 * declare it.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;

final public class EntryPointInstantiationException
    extends RuntimeException
{    
    public EntryPointInstantiationException(Class serviceImplementationClass, Throwable cause)
    {
        // serviceImplementationClass must be non-null, since its name is read before super
        // completes.
        super(getExceptionMessage().getText(getExceptionParameters(serviceImplementationClass.getName(), cause)), cause);
        _serviceImplementationClassName = serviceImplementationClass.getName();
    }
    
    public String getServiceImplementationClassName()
    {
        return _serviceImplementationClassName;
    }
    
    /**
     * Re-renders the text from the message resource on every call instead of returning the text
     * fixed at construction.
     */
    public String getLocalizedMessage()
    {
        return getMessageResource().getText(getMessageParameters());
    }
    
    protected MessageResource getMessageResource()
    {
        return getExceptionMessage();
    }
    
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters(_serviceImplementationClassName, getCause());
    }
    
    
    private static ErrorMessage getExceptionMessage()
    { return Strings.E_ENTRY_POINT_INSTANTIATION; }
    
    private static Object[] getExceptionParameters(String serviceImplementationClassName, Throwable cause)
    { return new Object[] {serviceImplementationClassName, cause}; }
    
    private String _serviceImplementationClassName;
}
