/*
 * Reports that a resolved service class is not assignable to the expected service interface.
 * ServiceLocator.locateService and bindService throw it when their isAssignableFrom check fails.
 * Only class names are kept, and the message takes {implementation name, interface name} in that
 * order, with no cause.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;

final public class DoesNotImplementEntryPointException
    extends ClientConfigurationException
{    
    public DoesNotImplementEntryPointException(Class serviceImplementationClass, Class serviceInterfaceClass)
    {
        // Both classes are dereferenced for their names, so neither argument may be null. Unlike
        // the sibling exceptions, no cause is chained.
        super(getExceptionMessage().getText(getExceptionParameters(serviceImplementationClass.getName(), serviceInterfaceClass.getName())));
        _serviceImplementationClassName = serviceImplementationClass.getName();
        _serviceInterfaceClassName = serviceInterfaceClass.getName();
    }
    
    public String getServiceImplementationClassName()
    {
        return _serviceImplementationClassName;
    }
    
    public String getServiceInterfaceClassName()
    {
        return _serviceInterfaceClassName;
    }
    
    protected MessageResource getMessageResource()
    {
        return getExceptionMessage();
    }
    
    /**
     * Rebuilt from the stored names, so it matches the array formatted in the constructor.
     */
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters(_serviceImplementationClassName, _serviceInterfaceClassName);
    }
    
    
    private static ErrorMessage getExceptionMessage()
    { return Strings.E_DOES_NOT_IMPLEMENT_ENTRY_POINT; }
    
    private static Object[] getExceptionParameters(String serviceImplementationClassName, String serviceInterfaceClassName)
    { return new Object[] {serviceImplementationClassName, serviceInterfaceClassName}; }
    
    private String _serviceImplementationClassName;
    private String _serviceInterfaceClassName;
}
