/*
 * Remote EJB interface whose single operation takes a method name plus parameter type names and
 * byte-array values, returning a boolean.
 */
package com.melreza.asb.util.deployment;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ServiceExtension
	extends EJBObject
{
	long serialVersionUID = 1L;

	public boolean invoke(
		String aTargetMethod,
		String aParameterTypes[],
		byte[] aParameterValues[])
		throws RemoteException;
}
