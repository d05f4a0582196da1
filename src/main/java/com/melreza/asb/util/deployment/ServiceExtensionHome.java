/*
 * EJB home interface: clients call create on it to get a remote ServiceExtension reference.
 */
package com.melreza.asb.util.deployment;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ServiceExtensionHome
	extends EJBHome
{
	long serialVersionUID = 1L;

	public ServiceExtension create()
		throws CreateException, RemoteException;
}
