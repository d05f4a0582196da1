package com.melreza.asb.util.invocation;

/**
 * Base for clients that work through a binding object. A subclass's getClientName and
 * getEntryPoint run from this constructor before the subclass's own fields are initialised, so
 * they must not depend on those fields.
 */
abstract public class EntryPointClient
{
    private Class bindingClass = null;
    private Object bindingObject = null;

    /**
     * Protected constructor.
     * 
     * @param factory the locator used to bind the service
     *
     * @throws DoesNotImplementEntryPointException if the implementation class does not
     *                                             implement the service interface
     * @throws NoImplementationClassException if the implementation class can't be
     *                                        found
     * @throws CannotBindEntryPointException if the binding class can't be found
     * @throws EntryPointInstantiationException if the binding class can't be instantiated
     */
    protected EntryPointClient(ServiceLocator factory)
        throws DoesNotImplementEntryPointException,
               NoImplementationClassException,
               CannotBindEntryPointException,
               EntryPointInstantiationException
    {
        bindingClass = factory.bindService(getClientName(), getEntryPoint());

        try
        {
            // Needs an accessible no-argument constructor. bindService has already checked the
            // class against the service interface.
            bindingObject = bindingClass.newInstance();
        }
        catch (java.lang.InstantiationException instantiationExc)
        {
            throw new EntryPointInstantiationException(bindingClass, instantiationExc);
        }
        catch (java.lang.IllegalAccessException accessExc)
        {
            throw new EntryPointInstantiationException(bindingClass, accessExc);
        }
    }

    /**
     * True if the given class is derived from the EntryPointClient class.
     */
    static boolean isClient(Class serviceClass)
    {
        boolean result = false;
        // Starts at the superclass, so EntryPointClient itself gives false. Interfaces are not
        // considered.
        for (Class ancestor = serviceClass.getSuperclass();
             ancestor != null && !result;
             ancestor = ancestor.getSuperclass())
        {
            if (EntryPointClient.class.equals(ancestor))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    protected Object getBindingObject()
    {
        return bindingObject;
    }

    protected Class getBindingClass()
    {
        return bindingClass;
    }

    abstract protected String getClientName();

    abstract protected String getEntryPoint();
}
