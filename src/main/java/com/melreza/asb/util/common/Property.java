/*
 * Holds one immutable name-value pair whose key is its name, so it can sit in a PropertyMap beside
 * nested maps. Either part may be null.
 */
package com.melreza.asb.util.common;

import java.io.Serializable;

/**
 * A named value.
 */
public class Property implements Keyable, Serializable
{
    static final long serialVersionUID = 1L;
    private String _name;
    private String _value;

    public Property(String name, String value)
    {
        _name = name;
        _value = value;
    }

    public String getKey()
    {
        return _name;
    }

    public String getValue()
    {
        return _value;
    }
}
