package com.melreza.asb.util.invocation;

import com.melreza.acs.registration.client.Context;

/**
 * Finds the class implementing a service interface from a ClientConfiguration. The context is only
 * stored and handed back by getContext.
 */
final public class ServiceLocator
{
    /**
     * Constructor.  Uses no client context.
     *
     * @param configuration the client configuration
     * @param serviceInterface the service entry point interface
     *                         interface
     */
    public ServiceLocator(ClientConfiguration configuration, Class serviceInterface)
    {
        this(configuration, (Context)null, serviceInterface);
    }
    
    /**
     * Main constructor.
     *
     * @param configuration the client configuration
     * @param context an ACS client context
     * @param serviceInterface the service entry point interface
     *                         interface
     */
    public ServiceLocator(ClientConfiguration configuration, Context context, Class serviceInterface)
    {
        _configuration = configuration;
        _serviceInterface = serviceInterface;
        _context = context;
    }
    
    
    /**
     * Locate a configured service.  If no client class is configured, the service is
     * bound locally.  Either way the result is tested against the service interface, and
     * an exception is thrown if it does not implement it.
     * @param clientName the client name
     * @param entryPoint the entry point
     * @return                    the service implementation
     *
     * @throws EntryPointClientNotFoundException if the entry point client is not found
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     */
    public Class locateService(String clientName, String entryPoint)
        throws EntryPointClientNotFoundException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException
    {
        String clientImplementationName = null;
        Class serviceImplementation = null;

        try
        {
            // A null client class name means the entry point is bound locally, so the binding
            // class is used directly.
            clientImplementationName = _configuration.getClientClassName(clientName, entryPoint);
            if (clientImplementationName == null)
            {
                serviceImplementation = bindService(clientName, entryPoint);
            }
            else
            {
                serviceImplementation = Thread.currentThread().getContextClassLoader().loadClass(clientImplementationName);
            }
        }
        catch (java.lang.ClassNotFoundException classExc)
        {
            // Only the load in the else branch throws ClassNotFoundException here, so the name
            // passed is the one that failed to load.
            throw new EntryPointClientNotFoundException(clientImplementationName, classExc);
        }

        // On the local path bindService has already made this check. The client class path is
        // checked only here.
        if (!implementsInterface(serviceImplementation))
        {
            throw new DoesNotImplementEntryPointException(serviceImplementation, _serviceInterface);
        }
        
        return serviceImplementation;
    }
    

    /**
     * Bind a configured service.
     *
     * @param clientName the client name
     * @param entryPoint the entry point
     * @return                    the service implementation
     *
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                        implement the service interface
     */
    public Class bindService(String clientName, String entryPoint)
        throws NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException
    {
        String bindingName = null;
        Class serviceImplementation = null;

        try
        {
            bindingName = _configuration.getBindingClassName(clientName, entryPoint);

            if (bindingName == null)
            {
                // No binding class is configured for this client and entry point.
                throw new NoImplementationClassException();
            }
            else
            {
                // Try the thread's context class loader first, then fall back to
                // the class loader that loaded this class.
                final ClassLoader current = Thread.currentThread().getContextClassLoader();
                try
                {
                    serviceImplementation = current.loadClass(bindingName);
                }
                catch (java.lang.ClassNotFoundException classExc)
                {
                    // Fallback for classes visible to this library's loader but not to the
                    // caller's thread.
                    ClassLoader cl = this.getClass().getClassLoader();
                    try
                    {
                        // The context loader is switched for the load so code reading it during
                        // the load sees cl. The finally restores the original even when this load
                        // fails.
                        Thread.currentThread().setContextClassLoader(cl);
                        serviceImplementation = cl.loadClass(bindingName);
                    }
                    finally
                    {
                        Thread.currentThread().setContextClassLoader(current);
                    }
                }
            }
        }
        catch (java.lang.ClassNotFoundException classExc)
        {
            // Reached when both loaders fail. bindingName is non-null here because a null name
            // throws NoImplementationClassException before any load.
            throw new CannotBindEntryPointException(bindingName, classExc);
        }

        // Make sure the binding class implements the service interface.
        if (!implementsInterface(serviceImplementation))
        {
            throw new DoesNotImplementEntryPointException(serviceImplementation, _serviceInterface);
        }
        
        return serviceImplementation;
    }

    
    /**
     * Get the client configuration.
     *
     * @return the client configuration
     */
    public ClientConfiguration getConfiguration()
    {
        return _configuration;
    }


    /**
     * Get the client context.
     *
     * @return the client context (null if none)
     */
    public Context getContext()
    {
        return _context;
    }

    
    /**
     * True if the given class implements the interface.
     *
     * @param implementation the implementation class
     * @return true if the given class implements the interface
     */
    protected boolean implementsInterface(Class implementation)
    {
        // Also true when the implementation is the interface itself or a subinterface. A null
        // argument raises NullPointerException.
        return _serviceInterface.isAssignableFrom(implementation);
    }


    private ClientConfiguration _configuration;
    private Context _context;
    private Class _serviceInterface;
}
