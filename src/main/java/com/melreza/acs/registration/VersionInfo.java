package com.melreza.acs.registration;

import java.util.Date;

/**
 * Version information of an installed component.
 */
public class VersionInfo
{
    static final long serialVersionUID = 1L;
    /**
     * The installed component's name.
     */
    private String name;
    
    /**
     * The specification version of the currently installed component.
     */
    private String specVersion;
    
    /**
     * The implementation version of the currently installed component.
     * This will only be non-null if the implementation version has 
     * been defined for the component.
     */
    private String implVersion;
    
    /**
     * The installation date.
     */
    private Date installDate;


    /**
     * Constructor.
     *
     * @param name The adapter name
     */
    public VersionInfo(String name)
    {
        this.name = name;
    }
    

    /**
     * Constructor.
     *
     * @param name The adapter name
     * @param version The adapter version
     */
    public VersionInfo(String name, 
                       String version)
    {
        this(name);
        // The version is split at its first space, e.g. "8.0 build 42" gives spec "8.0" and impl
        // "build 42".
        specVersion = getSpecVersion(version);
        implVersion = getImplVersion(version);
    }


    /**
     * Constructor.
     *
     * @param name The adapter name
     * @param installDate The installation date
     */
    public VersionInfo(String name, 
                       Date installDate)
    {
        // The spec and impl versions stay null with this constructor.
        this(name);
        this.installDate = installDate;
    }


    /**
     * Constructor.
     *
     * @param name The adapter name
     * @param version The adapter version
     * @param installDate The installation date
     */
    public VersionInfo(String name, 
                       String version,
                       Date installDate)
    {
        this(name, version);
        this.installDate = installDate;
    }


    /**
     * @return Returns the adapter name
     */
    public String getName() 
    {
        return name;
    }
    

    /**
     * @param name
     */
    public void setName(String name) 
    {
        this.name = name;
    }


    /**
     * @return Returns the installDate.
     */
    public Date getInstallDate() 
    {
        return installDate;
    }
    

    /**
     * @param installDate The installDate to set.
     */
    public void setInstallDate(Date installDate) 
    {
        this.installDate = installDate;
    }


    /**
     * @return Returns the specVersion.
     */
    public String getSpecVersion() 
    {
        return specVersion;
    }


    /**
     * Sets the adapter's specification version.
     *
     * @param specVersion The specVersion to set.
     */
    public void setSpecVersion(String specVersion) 
    {
        this.specVersion = specVersion;
    }


    /**
     * @return Returns the implVersion.
     */
    public String getImplVersion() 
    {
        return implVersion;
    }


    /**
     * Sets the adapter's implementation version.
     *
     * @param implVersion The implVersion to set.
     */
    public void setImplVersion(String implVersion) 
    {
        this.implVersion = implVersion;
    }

  
    /**
     * @return Gets the specification version from the version info.
     */
    public static String getSpecVersion(String version)
    {
        if (version == null)
            return null;
        
        // Everything before the first space, e.g. "7.5 r2" gives "7.5". With no space, the whole
        // string is returned.
        int verIndex = version.indexOf(" ");
        if (verIndex != -1)
            return version.substring(0, verIndex);
        else
            return version;
    }


    /**
     * @return Gets the implementation version from the version info.
     */
    public static String getImplVersion(String version)
    {
        if (version == null)
            return null; // If no version at all then no implementation version
  
        // Everything after the first space, further spaces included. A trailing space gives an
        // empty string, not null.
        int verIndex = version.indexOf(" ");
        if (verIndex != -1)
            return version.substring(verIndex + 1);
        else
            return null; // If no separator then no implementation version
    }
    
    
    /**
     * Gets the version string for a specification/implementation version pair.
     * 
     * @param specVersion The specification version
     * @param implVersion The implementation version
     * @return The version string
     */
    public static String getVersion(String specVersion, String implVersion)
    {
        // Joins the parts with one space, e.g. ("7.5", "r2") gives "7.5 r2". A null part is
        // written as the text "null".
        return specVersion + " " + implVersion;
    }
}
