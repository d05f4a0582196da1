package com.melreza.asb.util.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A named group of properties and nested groups, kept in the order they were added.
 */
public class PropertyMap implements Keyable, Serializable
{
    static final long serialVersionUID = 1L;
    private String _name;
    private ArrayList _entries = new ArrayList();

    public PropertyMap(String name)
    {
        _name = name;
    }

    public String getKey()
    {
        return _name;
    }

    public void add(Keyable entry)
    {
        _entries.add(entry);
    }

    public Iterator iterator()
    {
        return _entries.iterator();
    }
}
