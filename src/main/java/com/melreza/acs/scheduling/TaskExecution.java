package com.melreza.acs.scheduling;

import java.io.Serializable;

/**
 * A task to run, sent by value.
 */
public class TaskExecution implements Serializable
{
    static final long serialVersionUID = 1L;
}
