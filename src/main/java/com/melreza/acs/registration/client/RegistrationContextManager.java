package com.melreza.acs.registration.client;

import com.melreza.acs.registration.ASBBindingConfig;
import com.melreza.acs.registration.ASBBindingType;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.ServerNotFoundException;

/**
 * A means of determining the Registration Service Context.
 */
public class RegistrationContextManager
{
    /**
     * The context explicitly set for a registered server.
     */
    protected static Context _context = null;
 
    /**
    * Serve as storage for the primary server context during application execution
    */
   protected static Context _primaryContext = null;
    
	/**
     * Sets context information for a registered server.
	 * 
	 * @param hostName
	 * @param port
	 * @see RegistrationHelper#getBindingConfigProperties(String, long)
     */
	public static void setContext(String hostName, long port)
			throws RegistrationContextManagerException
	{
		// Every call creates a new Context for the given host and port, with its bindings. It becomes
		// the current context only once its bindings are fetched, so a failure keeps the one set before.
		Context context = new Context(hostName, port);

		try
		{
			// The cause is wrapped with a null log, so nothing is logged here.
			setContext(context, hostName, port);
		} catch (RegistrationHelperException rhe)
		{
			throw new RegistrationContextManagerException(rhe, null);
		}
		_context = context;
	}

	/**
     * Returns the context that has been set, or else the cached context of the primary server.
     */
	public static Context getContext()
	{
		// An explicitly set context wins. The primary server context is looked up once and cached.
		// A failed lookup leaves it null, so the next call retries. resetContext does not clear
		// this cache.
		if (_context == null)
		{
        	//lookup first
         if (_primaryContext == null)
            _primaryContext = getPrimaryServerContext();
         return _primaryContext;
		}
		return _context;
    }

	/**
     * Returns the ConfigProperties of the EJB binding of the current context.
	 * If no context has been set, the primary server context is used and set up
	 * if necessary.
	 * 
	 * @return Array of ConfigProperties, or null
	 * @see RegistrationHelper#getPrimaryRegisteredServer
     */
	public static ConfigProperty[] getEJBProperties()
	{
		Context ctx = getContext();
		if (ctx == null)
			return null;
		
		ASBBindingConfig[] bindings = ctx.getBindings();
		
		if (bindings == null || bindings.length == 0)
			return null;
		
		for (int i = 0; i < bindings.length; i++)
		{
			// Identity comparison; it holds for deserialized values because
			// ASBBindingType.readResolve returns the registered instance.
			if (bindings[i].getBindingType() == ASBBindingType.EJB)
			{
				return bindings[i].getConfigProperties();
			}
		}
		return null;
	}
    
	/**
     * Resets the Service Context.
     */
   public static void resetContext()
   {
      _context = null;
   }

   /**
    * Gets the primary server context
    */
   protected static Context getPrimaryServerContext()
   {

      // Every lookup failure becomes null, so callers see no context rather than an exception.
      RegisteredServer primaryServer = null;
      try
      {
         primaryServer = RegistrationHelper.getPrimaryRegisteredServer();
      } catch (ServerNotFoundException snfe)
      {
         //ill-configured
         return null;
      } catch (FileLockException fle)
      {
         //file problems
         return null;
      } catch (RegistrationHelperException rhe)
      {
         return null;
      }

      Context primaryContext =
         new Context(primaryServer.getHostName(), primaryServer.getPort());

      try
      {
		// On failure the context is discarded, so no half-configured primary context is cached.
		setContext(primaryContext, primaryServer.getHostName(), primaryServer.getPort());
      } catch (RegistrationHelperException rhe)
      {
		//ill-configured
		return null;
      }
      return primaryContext;
   }

	/**
     * Sets an EJB binding with the binding config properties of the given
	 * server as the only binding of the context.
     */
	private static void setContext(Context context, String hostName, long port)
			throws RegistrationHelperException
	{
		ASBBindingConfig ejbInfo = new ASBBindingConfig();
		// Fetched before the binding is built, so a failure leaves the context's existing bindings
		// untouched.
		ConfigProperty[] props =
			RegistrationHelper.getBindingConfigProperties(hostName, port);
		ejbInfo.setBindingType(ASBBindingType.EJB);
		ejbInfo.setConfigProperties(props);

		// Replaces any existing bindings with a single EJB binding.
		context.setBindings(new ASBBindingConfig[] { ejbInfo });
	}

}
