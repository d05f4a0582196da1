package com.melreza.acs.scheduling;

import java.io.Serializable;

/**
 * A repeat setting of a Timer, sent by value.
 */
public class Repeat implements Serializable
{
    static final long serialVersionUID = 1L;
}
