package com.melreza.acs.scheduling.server;

import com.melreza.acs.scheduling.TaskExecutionService;

import javax.ejb.EJBObject;

/**
 * Remote interface that supports the execution of a server component based task.
 */
public interface TaskExecutionServiceRemote extends TaskExecutionService, EJBObject
{
}
