/*
 * Declares the remote EJB interface of a bean with four no-argument operations, each of which may
 * throw RemoteException.
 */
package com.melreza.asb.util.initialization;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Initialization extends EJBObject {

    public void onDeploy()
        throws RemoteException;

    public void onUndeploy()
        throws RemoteException;

    public void onStartup()
        throws RemoteException;

    public void onShutdown()
        throws RemoteException;

}
