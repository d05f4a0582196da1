package com.melreza.acs.scheduling;

import java.io.Serializable;

/**
 * A length of time in a Timer setting, sent by value.
 */
public class Duration implements Serializable
{
    static final long serialVersionUID = 1L;
}
