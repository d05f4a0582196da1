package com.melreza.acs.registration.client;

import com.melreza.acs.registration.ASBApplication;
import com.melreza.acs.registration.ASBNode;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.client.resources.Strings;
import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.logging.LogHelper;

/**
 * Access to the properties associated with a registered application.
 */
public class ApplicationProperties
{
	private ASBNode _node = null;
	private ASBApplication _application = null;
	private String _appName = null;
	/**
	 * Static, so every new instance replaces the logger used by all instances.
	 */
	private static LogHelper _log = null;
	
	/**
	 * Constructor
	 * 
	 * @param log The logging mechanism
	 * @param appName The name of the application with properties to look up.
	 */
	public ApplicationProperties(LogHelper log, String appName)
	{
		_log = log;
		
		Args.checkForContent(appName);
		_appName = appName;
				
		try
	    {
			// A lookup failure is logged and swallowed. The object is still built, and getProperty
			// then returns null.
			_application = RegistrationHelper.getApplication(_appName);
	    }
	    catch (Exception e)
	    {
	    	_log.warn(Strings.W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION, _appName, e);
	    }
	    
        if (_application == null)
		{
        	// Also runs after the exception above, so a failed lookup logs two warnings.
        	_log.warn(Strings.W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION, _appName);
		}
	}

	/**
	 * Gets a property associated with the current application 
	 * 
	 * @param propName The name of the property to look up.
	 * @return Value of the property, or null if not set or unable to look it up.
	 */
	public String getProperty(String propName) 
	{
		if (_application != null)
		{
        	ConfigProperty[] props = _application.getProperties();
        	
        	for (int i = 0; props != null && i < props.length; i++)
        	{
        		// Exact, case-sensitive match; the first property with the name wins. A null
        		// propName matches nothing.
        		if (props[i].getName().equals(propName))
        		{
        			return props[i].getValue();
        		}
        	}
        	
        	return null;
		}
		return null;
	}
}
