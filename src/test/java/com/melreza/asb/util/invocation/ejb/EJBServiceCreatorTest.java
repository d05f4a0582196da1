package com.melreza.asb.util.invocation.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melreza.acs.registration.client.Context;
import com.melreza.acs.registration.client.RegistrationContextManager;
import com.melreza.asb.util.deployment.ServiceExtensionHome;
import com.melreza.asb.util.deployment._ServiceExtension_Stub;
import com.melreza.asb.util.invocation.EntryPointInstantiationException;
import com.melreza.asb.util.invocation.impl.PropertiesClientConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.ejb.EJBLocalObject;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.ServiceBusExample.Configuration;
import example.ServiceBusExample.ExtensionCreator;
import example.ServiceBusExample.ExtensionLocalHome;
import example.ServiceBusExample.Extensions;
import example.ServiceBusExample.Factory;
import standin.EJBContainer;
import standin.RegistrationServlet;

public class EJBServiceCreatorTest
{
    private static final String HOME = "ejb/ServiceExtensionHome";
    private static final byte[][] VALUES = { "orders".getBytes() };
    private static final String[] TYPES = { "java.lang.String" };

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static EJBContainer container;
    private static int port;
    private static HttpServer servlet;

    public interface LocalExtension extends EJBLocalObject
    {
    }

    @BeforeClass
    public static void startTheStandIns() throws Exception
    {
        // Port 0 makes the container pick a free port, kept in port for the JNDI environments
        // below.
        container = EJBContainer.start(0);
        port = container.port;
        Files.write(new File(folder.getRoot(), "EJB.properties").toPath(),
            ("java.naming.factory.initial=org.glassfish.jndi.cosnaming.CNCtxFactory\n"
             + "java.naming.provider.url=iiop://127.0.0.1:" + port + "\n").getBytes());
        servlet = RegistrationServlet.start(0, folder.getRoot());
    }

    @AfterClass
    public static void stopTheServlet()
    {
        servlet.stop(0);
    }

    @Test
    public void findsTheHomeWithTheRegistrationContextsEJBProperties() throws Exception
    {
        RegistrationContextManager.setContext("127.0.0.1", servlet.getAddress().getPort());
        Extensions extensions = new Factory(new Configuration(null, HOME, null), null).create();
        assertTrue(extensions.invoke("deploy", TYPES, VALUES));
        // The stub factory installed by the container prefers hand-written stub classes, so the
        // bean comes back as _ServiceExtension_Stub.
        assertEquals(_ServiceExtension_Stub.class, extensions.service().getClass());

        Context context = RegistrationContextManager.getContext();
        // After the reset, the saved context is handed to the Factory directly and must still lead
        // to the same home.
        RegistrationContextManager.resetContext();
        assertTrue(new Factory(new Configuration(null, HOME, null), context).create().invoke("start", TYPES, VALUES));
        // The bean records the method, the type list and each value as text, giving invoke start
        // [java.lang.String] orders.
        assertEquals("invoke start [java.lang.String] orders", container.calls.get(container.calls.size() - 1));
    }

    @Test
    public void findsTheHomeWithThePropertiesConfiguration() throws Exception
    {
        File file = folder.newFile("client.properties");
        // Client java with entry point ServiceExtension is bound to ExtensionCreator, and the
        // home's JNDI name comes from ServiceExtension.impl.jndi.name.
        Files.write(file.toPath(), ("java.ServiceExtension.binding.implementation=" + ExtensionCreator.class.getName() + "\n"
                                    + "ServiceExtension.impl.jndi.name=" + HOME + "\n").getBytes());
        // An InitialContext built without an environment reads these keys from the system
        // properties; the finally removes them so later tests are unaffected.
        System.getProperties().putAll(EJBContainer.jndiEnvironment(port));
        try
        {
            assertTrue(new Factory(new PropertiesClientConfiguration(file.getPath()), null).create().invoke("stop", TYPES, VALUES));
        }
        finally
        {
            System.getProperties().keySet().removeAll(EJBContainer.jndiEnvironment(port).keySet());
        }
    }

    @Test
    public void prefersALocalHomeAndFallsBackToTheRemoteName() throws Exception
    {
        Hashtable memory = new Hashtable();
        memory.put("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        memory.put("org.osjava.sj.jndi.shared", "true");
        InitialContext naming = new InitialContext(memory);
        final Object local = proxy(LocalExtension.class, null);
        // The local home's create answers the local proxy, so the test can compare service() with
        // it.
        naming.bind("LocalExtensionHome", proxy(ExtensionLocalHome.class, local));
        // A string under the local name is not a local home, which the test expects to send the
        // Factory to the remote name.
        naming.bind("NotAHome", "a string");
        // The remote home is looked up in the container, narrowed, then bound again in the memory
        // context under the remote name.
        naming.bind("RemoteExtensionHome", PortableRemoteObject.narrow(
            new InitialContext(EJBContainer.jndiEnvironment(port)).lookup(HOME), ServiceExtensionHome.class));

        // The proxy's equals is identity, so this passes only when service() returns the very
        // object the local home created.
        assertEquals(local, new Factory(new Configuration(memory, "RemoteExtensionHome", "LocalExtensionHome"), null).create().service());
        Extensions remote = new Factory(new Configuration(memory, "RemoteExtensionHome", "NotAHome"), null).create();
        assertEquals(_ServiceExtension_Stub.class, remote.service().getClass());
        assertTrue(remote.invoke("undeploy", TYPES, VALUES));
    }

    @Test
    public void aNameBoundToNothingEndsInEntryPointInstantiationException() throws Exception
    {
        try
        {
            // Nothing is bound to ejb/Missing in the container's naming service.
            new Factory(new Configuration(EJBContainer.jndiEnvironment(port), "ejb/Missing", null), null).create();
            fail();
        }
        catch (EntryPointInstantiationException e)
        {
            // The outer exception wraps a cause that in turn wraps the exception raised while
            // ExtensionCreator was created, whose message names the NameNotFoundException.
            Throwable inCreator = e.getCause().getCause();
            assertTrue(inCreator instanceof EntryPointInstantiationException);
            assertTrue(inCreator.getMessage(), inCreator.getMessage().startsWith("The implementation "
                + ExtensionCreator.class.getName() + " could not be created: javax.naming.NameNotFoundException"));
        }
    }

    /** A local object, or a local home whose create answers the given object. */
    private static Object proxy(Class type, final Object created)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                // Only create and equals get answers; every other method returns null.
                return method.getName().equals("create") ? created : method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0]) : null;
            }
        });
    }
}
