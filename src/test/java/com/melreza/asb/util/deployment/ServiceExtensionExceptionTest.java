/*
 * Checks that ServiceExtensionException carries a fixed default message when built alone and takes
 * its cause's message when built from one.
 */
package com.melreza.asb.util.deployment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceExtensionExceptionTest
{
    @Test
    public void carriesTheDeploymentBundlesTextOrItsCauses()
    {
        assertEquals("The service extension failed.", new ServiceExtensionException().getMessage());
        Exception cause = new IllegalStateException("no input file");
        assertEquals("no input file", new ServiceExtensionException(cause).getMessage());
    }
}
