package com.melreza.acs.registration;

import com.melreza.asb.util.service.ItemDetails;

/**
 * A named configuration value of a node, an application or a binding.
 */
public class ConfigProperty extends ItemDetails
{
    static final long serialVersionUID = 1L;
    private String value;

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
