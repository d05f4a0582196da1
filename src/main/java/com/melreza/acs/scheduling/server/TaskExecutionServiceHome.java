package com.melreza.acs.scheduling.server;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface supporting the creation of the TaskExecutionServiceRemote interface.
 */
public interface TaskExecutionServiceHome extends EJBHome
{
    /**
     * Returns an implementation of this interface.
     *
     * @return an implementation of this interface.
     *
     * @throws CreateException the container encountered an error during the creation
     *                         of the TaskExecutionServiceRemote implementation.
     * @throws java.rmi.RemoteException
     *                         a communication related exception has occurred.
     */
    TaskExecutionServiceRemote create()
        throws CreateException, RemoteException;
}
