/*
 * Holds what is recorded about one application on an ASB node: its type, version, install date and
 * configuration properties, beside the inherited name fields. The setters check nothing; the tests
 * show a registered-servers descriptor rejecting a blank name, a null type or a bad property.
 */
package com.melreza.acs.registration;

import com.melreza.asb.util.service.ItemDetails;

import java.util.Date;

/**
 * An application registered on an ASB node.
 */
public class ASBApplication extends ItemDetails
{
    static final long serialVersionUID = 1L;
    private String type;
    private String version;
    private Date installDate;
    /**
     * The array is stored and returned by reference, not copied.
     */
    private ConfigProperty[] properties;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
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
}
