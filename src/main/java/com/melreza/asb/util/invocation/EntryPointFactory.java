package com.melreza.asb.util.invocation;

import com.melreza.acs.registration.client.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Resolves one client and entry point to an implementation class at construction, then creates
 * instances of it on demand. The constructors without a context pass null.
 */
abstract public class EntryPointFactory
{

    /**
     * Create an entry point factory.
     * @param clientConfigurationClassName the classname of ClientConfiguration to use for
     *                                      service mapping
     *
     * @throws EntryPointClientNotFoundException if the entry point client is not found
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     * @throws ClientConfigurationException 
     * @throws CannotLoadPropertiesException if the client configuration can't be loaded.
     */
    protected EntryPointFactory(String clientConfigurationClassName)
        throws EntryPointClientNotFoundException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException,
               ClientConfigurationException,
               CannotLoadPropertiesException
    {
        this(clientConfigurationClassName, (Context)null);
    }
    
    
    /**
     * Create an entry point factory.
     * @param clientConfigurationClassName the classname of ClientConfiguration to use for
     *                                      service mapping
     * @param context an ACS client context
     *
     * @throws EntryPointClientNotFoundException if the entry point client is not found
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     * @throws ClientConfigurationException 
     * @throws CannotLoadPropertiesException if the client configuration can't be loaded.
     */
    protected EntryPointFactory(String clientConfigurationClassName, Context context)
        throws EntryPointClientNotFoundException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException,
               ClientConfigurationException,
               CannotLoadPropertiesException
    {
        // The configuration is loaded before any field is set, so a load failure throws before
        // createLocator runs.
        this(getClientConfiguration(clientConfigurationClassName), context);
    }
    
    
    /**
     * Create an entry point factory.
     *
     * @param clientConfiguration the configuration to use for service mapping
     *
     * @throws EntryPointClientNotFoundException if the entry point client is not found
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     * @throws ClientConfigurationException 
     */
    protected EntryPointFactory(ClientConfiguration clientConfiguration)
        throws EntryPointClientNotFoundException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException,
               ClientConfigurationException
    {
        this(clientConfiguration, (Context)null);
    }
    

    /**
     * Create an entry point factory.
     *
     * @param clientConfiguration the configuration to use for service mapping
     * @param context an ACS client context
     *
     * @throws EntryPointClientNotFoundException if the entry point client is not found
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     * @throws ClientConfigurationException 
     */
    protected EntryPointFactory(ClientConfiguration clientConfiguration, Context context)
        throws EntryPointClientNotFoundException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               DoesNotImplementEntryPointException,
               ClientConfigurationException
    {
        // Assigned first so createLocator can read getClientConfiguration() and getContext().
        _clientConfiguration = clientConfiguration;
        _context = context;
        _locator = createLocator();
        // getClientName and getEntryPoint run before the subclass constructor body, so they should
        // return values that do not depend on subclass fields.
        _serviceImplementation = _locator.locateService(getClientName(), getEntryPoint());
    }
    
    
    /**
     * Get the client configuration for the given client configuration class name.
     * 
     * @param clientConfigurationClassName the client configuration classname
     * @return the client configuration
     * 
     * @throws CannotLoadPropertiesException 
     */
    private static ClientConfiguration getClientConfiguration(String clientConfigurationClassName)
        throws CannotLoadPropertiesException
    {
        Class clientConfigurationClass = null;
        
        try
        {
            // The thread's context class loader is used rather than this class's loader, so
            // configuration classes visible only to the calling thread can be found.
            clientConfigurationClass = Thread.currentThread().getContextClassLoader().loadClass(clientConfigurationClassName);
        }
        catch (ClassNotFoundException eClassNotFound)
        {
            throw new CannotLoadPropertiesException(clientConfigurationClassName, eClassNotFound);
        }
        
        try
        {
            // Needs an accessible no-argument constructor.
            ClientConfiguration clientConfiguration = (ClientConfiguration)clientConfigurationClass.newInstance();
            return clientConfiguration;
        }
        catch (InstantiationException eInstantiation)
        {
            throw new CannotLoadPropertiesException(clientConfigurationClassName, eInstantiation);
        }
        catch (IllegalAccessException eIllegalAccess)
        {
            throw new CannotLoadPropertiesException(clientConfigurationClassName, eIllegalAccess);
        }
    }

    
    /**
     * Create the service locator for this factory.
     * @return the service locator
     *
     * @throws ClientConfigurationException 
     */
    protected abstract ServiceLocator createLocator()
        throws ClientConfigurationException;
        

    /**
     * Get the client name for this factory.
     * @return the client name
     */
    protected abstract String getClientName();


    /**
     * Get the entry point for this factory.
     * @return the entry point
     */
    protected abstract String getEntryPoint();
    
    
    /**
     * Create a service implementation.
     * @return the service implementation
     *
     * @throws EntryPointInstantiationException if the implementation class can't be
     *                                          instantiated
     */
    protected Object createImplementation()
        throws EntryPointInstantiationException
    {
        // Each call builds a new instance. The implementation class needs a public constructor
        // taking exactly one ServiceLocator, and this factory's own locator is passed to it.
        Object service = null;
        try
        {
            // getConstructor finds only public constructors. A missing one gives
            // NoSuchMethodException.
            final Constructor constructor =
                _serviceImplementation.getConstructor(
                    new java.lang.Class[] {ServiceLocator.class});
            service = constructor.newInstance(new Object[] {_locator});
        }
        catch (java.lang.InstantiationException instantiationExc)
        {
            // Every reflection failure is rethrown as the unchecked
            // EntryPointInstantiationException, so callers see one type. For
            // InvocationTargetException the constructor's own exception is nested one level
            // deeper.
            throw new EntryPointInstantiationException(_serviceImplementation, instantiationExc);
        }
        catch (java.lang.IllegalAccessException accessExc)
        {
            throw new EntryPointInstantiationException(_serviceImplementation, accessExc);
        }
        catch (java.lang.SecurityException securityExc)
        {
            throw new EntryPointInstantiationException(_serviceImplementation, securityExc);
        }
        catch (java.lang.NoSuchMethodException methodExc)
        {
            throw new EntryPointInstantiationException(_serviceImplementation, methodExc);
        }
        catch (java.lang.IllegalArgumentException argumentExc)
        {
            throw new EntryPointInstantiationException(_serviceImplementation, argumentExc);
        }
        catch (InvocationTargetException targetExc)
        {
            throw new EntryPointInstantiationException(_serviceImplementation, targetExc);
        }

        return service;
    }


    /*
     * Get the client configuration.
     * @return the client configuration
     */
    protected ClientConfiguration getClientConfiguration()
    {
        return _clientConfiguration;
    }
    

    /**
     * Get the client context.
     *
     * @return the client context (null if none)
     */
    protected Context getContext()
    {
        return _context;
    }


    private Class _serviceImplementation;
    private ServiceLocator _locator;
    private ClientConfiguration _clientConfiguration;
    private Context _context;
}
