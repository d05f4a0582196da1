/*
 * Carries the name, description and display name shared by nodes, applications and configuration
 * properties, and is serialized along with them. The setters store any value, null included.
 */
package com.melreza.asb.util.service;

import java.io.Serializable;

/**
 * The name, description and display name of an item.
 */
public class ItemDetails implements Serializable
{
    static final long serialVersionUID = 1L;
    private String name;
    private String description;
    private String displayName;

    /**
     * Leaves all three fields null, to be filled through the setters.
     */
    public ItemDetails()
    {
    }

    /**
     * The display name stays null until it is set.
     */
    public ItemDetails(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
