package com.melreza.asb.util.common;

/**
 * An entry known by its key.
 */
public interface Keyable
{
    String getKey();
}
