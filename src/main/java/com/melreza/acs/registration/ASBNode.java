/*
 * Describes the ASB node of a machine: its location, version, install date, configuration
 * properties and registered applications. It is a plain bean whose setters keep whatever they are
 * given. The tests show that a descriptor needs a non-blank name and a non-null location, and that
 * it accepts a node only together with a primary server.
 */
package com.melreza.acs.registration;

import com.melreza.asb.util.service.ItemDetails;

import java.util.Date;

/**
 * The ASB node of a machine, with the applications registered on it.
 */
public class ASBNode extends ItemDetails
{
    static final long serialVersionUID = 1L;
    private String location;
    private String version;
    private Date installDate;
    private ConfigProperty[] properties;
    /**
     * May be null, as for a node with no applications in the tests; the array is kept by
     * reference.
     */
    private ASBApplication[] registeredApplications;

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public Date getInstallDate()
    {
        return installDate;
    }

    public void setInstallDate(Date installDate)
    {
        this.installDate = installDate;
    }

    public ConfigProperty[] getProperties()
    {
        return properties;
    }

    public void setProperties(ConfigProperty[] properties)
    {
        this.properties = properties;
    }

    public ASBApplication[] getRegisteredApplications()
    {
        return registeredApplications;
    }

    public void setRegisteredApplications(ASBApplication[] registeredApplications)
    {
        this.registeredApplications = registeredApplications;
    }
}
