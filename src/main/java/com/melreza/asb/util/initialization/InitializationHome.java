/*
 * Remote EJB home whose single create method returns an Initialization reference or throws
 * CreateException or RemoteException.
 */
package com.melreza.asb.util.initialization;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InitializationHome extends EJBHome {

    public Initialization create()
        throws CreateException, RemoteException;

}
