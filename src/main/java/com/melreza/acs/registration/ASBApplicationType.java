package com.melreza.acs.registration;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.service.ItemDetails;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The types of applications that can be registered with the Services Bus.
 * <p>
 * The available types are read from the file applications.properties, where each
 * key is the type name and each value is a display name, optionally followed by a
 * comma and a description.
 * <p>
 * The following types are looked up from applications.properties:
 * <ul>
 * <li>ASBApplicationType.NONE - for an application with no backing server
 * <li>ASBApplicationType.OTHER - for an application unknown by the ASB
 * <li>ASBApplicationType.MELREZA - for an Melreza server registered with the ASB
 * <li>ASBApplicationType.MELREZA_DS_SERVER
 * <li>ASBApplicationType.MELREZA_PX_SERVER
 * </ul>
 * A type that is not present in the file resolves to null.
 */
public class ASBApplicationType extends ItemDetails 
{
    static final long serialVersionUID = 1L;
	/**
	 * Has no backing server against which the ASB can communicate.
	 */
	public static final String     NONE_STR = "NONE"; //$NON-NLS-1$
	/**
	 * Each constant reads and parses the whole resource again and is null if its type is absent
	 * from applications.properties.
	 */
	public static final ASBApplicationType NONE
												 = getApplicationTypeFromFile(NONE_STR);

	/**
	 * Backing server is something other than an Melreza product.  The ASB cannot know what
	 * functionality it supports.
	 */
	public static final String     OTHER_STR = "OTHER"; //$NON-NLS-1$
	public static final ASBApplicationType OTHER 
																 = getApplicationTypeFromFile(OTHER_STR);
	/**
	 * A backing server is an Melreza product.
	 */
	public static final String     MELREZA_STR = "MELREZA"; //$NON-NLS-1$
	public static final ASBApplicationType MELREZA 
																 = getApplicationTypeFromFile(MELREZA_STR);
	/**
	 * A backing server is a DataStage server.
	 */
	public static final String     MELREZA_DS_SERVER_STR = "DSQSSVR"; //$NON-NLS-1$
	public static final ASBApplicationType MELREZA_DS_SERVER 
																 = getApplicationTypeFromFile(MELREZA_DS_SERVER_STR);
	/**
	 * A backing server is a PX server.
	 */
	public static final String     MELREZA_PX_SERVER_STR = "PXSVR"; //$NON-NLS-1$
	public static final ASBApplicationType MELREZA_PX_SERVER 
																= getApplicationTypeFromFile(MELREZA_PX_SERVER_STR);


	public ASBApplicationType(String name, String description)
    {
        super(name, description);
    }

	/**
	 * Creates an application type with a display name in addition to the
	 * name and description held by the ItemDetails.
	 * 
	 * @param name broad type name
	 * @param description of the enumerated type
	 * @param displayName more specific name 
	 */
	public ASBApplicationType(String name, String description, String displayName)
    {
		super(name, description);
		setDisplayName(displayName);
    }

	/**
	 * Returns all application types listed in the given properties resource,
	 * loaded relative to the given class.
	 * 
	 * @param loadFrom class used to locate the resource
	 * @param fileName name of the properties resource
	 * @return the application types, or an empty array if the resource does not exist
	 */
    public static ASBApplicationType[] getAllApplicationTypesFromFile(Class loadFrom, String fileName)
    {
        
		String name, description, displayName;
		// A relative name is resolved against the package of loadFrom.
		InputStream is = loadFrom.getResourceAsStream(fileName);
		
		Properties props = new Properties();
		// A missing resource yields an empty array, so every lookup by name then returns null.
		if (is == null)
			return new ASBApplicationType[0];
		try
		{
			try
			{
				props.load(is);
			}
			finally
			{
				is.close();
			}
		}
		catch (Throwable t)
		{
			// Any load or close failure, I/O included, surfaces as an unchecked AssertionError
			// rather than a checked exception.
			throw new AssertionError(t);
		}		
		
		Enumeration theKeys = props.keys();
		// The array order follows Properties key enumeration, which is hash order, not file order.
		ASBApplicationType[] applicationTypes = new ASBApplicationType[props.size()];
		
		int index = 0;
		while (theKeys.hasMoreElements()) {

			name = (String)theKeys.nextElement();
			
			displayName = (String)props.get(name);
			description = null;
			// The value is split at the first comma, e.g. "Engine Server, runs jobs" gives display
			// name "Engine Server" and description "runs jobs". Later commas stay in the
			// description. Without a comma the display name is the value untrimmed.
			if ( displayName.indexOf( ',' ) != -1 ) {
				
				//with comma, a description follows the displayName
				description = displayName.substring(displayName.indexOf(',') +1).trim();
				// Nothing after the comma leaves the description null rather than empty.
				if (description.equals("")) 
					description = null;
					
					displayName = displayName.substring(0, displayName.indexOf(','));
				displayName = displayName.trim();
			}

			applicationTypes[index++] = new ASBApplicationType(name, description, displayName);
		}
		return applicationTypes;
    }

	public static ASBApplicationType[] getAllApplicationTypesFromFile()
	{
		return getAllApplicationTypesFromFile(ASBApplicationType.class,"applications.properties");
	}

	
	/**
	 * Returns a specific ASBApplicationType contained within the given properties resource.
	 * 
	 *  @return null if none of the values in the file match
	 */
	public static ASBApplicationType getApplicationTypeFromFile(Class loadFrom, String fileName, String name)
	{
        Args.checkForContent(name);
		//get the list of all available server types from the passed file
        ASBApplicationType applicationTypes[] = getAllApplicationTypesFromFile(loadFrom,fileName);
        // Properties keys are unique, so at most one entry can match.
        for (int index = 0;index < applicationTypes.length;++index)
        {
            if (name.equals(applicationTypes[index].getName()))
                return applicationTypes[index];
        }
        return null;
	}


	public static ASBApplicationType getApplicationTypeFromFile(String name)
	{
        Args.checkForContent(name);
		//get the list of all available server types from applications.properties
		ASBApplicationType applicationTypes[] = getAllApplicationTypesFromFile();
		for (int index = 0;index < applicationTypes.length;++index)
		{
			if (name.equals(applicationTypes[index].getName()))
				return applicationTypes[index];
		}
		return null;
	}

}
