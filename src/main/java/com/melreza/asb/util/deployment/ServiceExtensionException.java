/*
 * Exception for service extension failures, built on SOAException and offering message, cause, or
 * default-message constructors.
 */
package com.melreza.asb.util.deployment;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.deployment.resources.SR;

public class ServiceExtensionException extends SOAException
{
	public ServiceExtensionException()
	{
		// With no message given, the default text comes from the SR constant.
		super(SR.EXCEPTION_SERVICE_EXTENSION);
	}

	public ServiceExtensionException(String aMessage)
	{
		super(aMessage);
	}

	public ServiceExtensionException(String aMessage, Throwable aCause)
	{
		super(aMessage, aCause);
	}

	/**
	 * The cause's message becomes this exception's message, so a null cause throws
	 * NullPointerException here.
	 */
	public ServiceExtensionException(Throwable aCause)
	{
		super(aCause.getMessage(), aCause);
	}
}
