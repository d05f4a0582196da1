/*
 * Checks how a service is located and created from a client configuration. Properties written to a
 * temporary file map a client name and the Greeter entry point to a binding or client class.
 * GreeterFactory builds a ServiceLocator from that configuration and creates the implementation it
 * names. The nested classes are the implementations the configuration names, and TEST prefixes
 * their names. A fresh properties file and PropertiesClientConfiguration are made before each
 * test, and the last test checks the message of each kind of misconfiguration.
 */
package com.melreza.asb.util.invocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melreza.acs.registration.client.Context;
import com.melreza.asb.util.invocation.impl.PropertiesClientConfiguration;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServiceLocationTest
{
    /**
     * Nested classes have binary names of the form Outer$Inner, so TEST plus a simple name such as
     * GreeterBinding equals the getName() of that nested class.
     */
    private static final String TEST = "com.melreza.asb.util.invocation.ServiceLocationTest$";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PropertiesClientConfiguration configuration;

    /** The caller's service interface. */
    public interface Greeter
    {
        String greet(String name);
    }

    /** The caller's binding: the service itself. */
    public static class GreeterBinding implements Greeter
    {
        /**
         * Package-private so the first test can check that the created binding got a locator
         * holding the factory's context.
         */
        final ServiceLocator locator;

        public GreeterBinding()
        {
            this(null);
        }

        /**
         * The factory creates bindings through this constructor; the PlainGreeter case shows that
         * creation fails with NoSuchMethodException when a class lacks it.
         */
        public GreeterBinding(ServiceLocator locator)
        {
            this.locator = locator;
        }

        public String greet(String name)
        {
            return "Hello, " + name;
        }
    }

    /** The caller's client, which hands each call to its binding object. */
    public static class GreeterClient extends EntryPointClient implements Greeter
    {
        public GreeterClient(ServiceLocator locator) throws Exception
        {
            super(locator);
        }

        public String greet(String name)
        {
            // Appends the binding class name, so the test can see that the call went through the
            // binding object.
            return ((Greeter)getBindingObject()).greet(name) + " (through " + getBindingClass().getName() + ")";
        }

        protected String getClientName()
        {
            return "remote";
        }

        protected String getEntryPoint()
        {
            return "Greeter";
        }
    }

    /** Implements the interface without the (ServiceLocator) constructor. */
    public static class PlainGreeter extends GreeterBinding
    {
    }

    /** A configuration class made by name. */
    public static class FixedConfiguration implements ClientConfiguration
    {
        public String getClientClassName(String client, String entryPoint)
        {
            return null;
        }

        public String getBindingClassName(String binding, String entryPoint)
        {
            return TEST + "GreeterBinding";
        }
    }

    /** The caller's factory. */
    static class GreeterFactory extends EntryPointFactory
    {
        /**
         * Static because it must be set before the super constructor calls getClientName; every
         * GreeterFactory shares it, so each construction overwrites the previous client name.
         */
        private static String client;

        GreeterFactory(ClientConfiguration configuration, Context context, String clientName) throws Exception
        {
            super(configuration, remember(clientName, context));
        }

        GreeterFactory(String configurationClassName) throws Exception
        {
            // A configuration made by class name gets client name java and no context.
            super(configurationClassName, remember("java", null));
        }

        /** getClientName runs inside the super constructor, before this class's fields are set. */
        private static Context remember(String clientName, Context context)
        {
            // Returns the context unchanged so the store can happen inside the argument list of
            // the super call, the only place code may run before it.
            client = clientName;
            return context;
        }

        protected ServiceLocator createLocator()
        {
            return new ServiceLocator(getClientConfiguration(), getContext(), Greeter.class);
        }

        protected String getClientName()
        {
            return client;
        }

        protected String getEntryPoint()
        {
            return "Greeter";
        }

        Greeter create()
        {
            return (Greeter)createImplementation();
        }
    }

    @Before
    public void writeTheProperties() throws Exception
    {
        File file = folder.newFile("client.properties");
        // Keys have the form client.Greeter.binding.implementation or
        // client.Greeter.client.implementation; this test declares no LostClient or LostBinding
        // class, so those entries are expected to fail loading with ClassNotFoundException.
        Files.write(file.toPath(), ("java.Greeter.binding.implementation=" + TEST + "GreeterBinding\n"
            + "remote.Greeter.client.implementation=" + TEST + "GreeterClient\n"
            + "remote.Greeter.binding.implementation=" + TEST + "GreeterBinding\n"
            + "lost.Greeter.client.implementation=" + TEST + "LostClient\n"
            + "unbound.Greeter.binding.implementation=" + TEST + "LostBinding\n"
            + "string.Greeter.binding.implementation=java.lang.String\n"
            + "plain.Greeter.binding.implementation=" + TEST + "PlainGreeter\n"
            + "greeting=Hello\n").getBytes());
        configuration = new PropertiesClientConfiguration(file.getPath());
    }

    @Test
    public void theFactoryCreatesTheConfiguredImplementation() throws Exception
    {
        assertEquals("Hello", configuration.getProperty("greeting"));
        // locateService answers a Class: for java the binding entry applies, while for remote the
        // client entry wins even though remote also names a binding.
        assertSame(GreeterBinding.class, new ServiceLocator(configuration, Greeter.class).locateService("java", "Greeter"));
        assertSame(GreeterClient.class, new ServiceLocator(configuration, Greeter.class).locateService("remote", "Greeter"));

        Context context = new Context("127.0.0.1", 9080);
        // Client java has only a binding entry, so create returns a GreeterBinding built with the
        // locator from createLocator.
        GreeterFactory factory = new GreeterFactory(configuration, context, "java");
        GreeterBinding first = (GreeterBinding)factory.create();
        assertNotSame(first, factory.create());
        assertEquals("Hello, Ann", first.greet("Ann"));
        assertSame(context, first.locator.getContext());

        // FixedConfiguration ignores its arguments and names GreeterBinding for every entry point,
        // so no properties file is involved here.
        assertEquals("Hello, Ann", new GreeterFactory(TEST + "FixedConfiguration").create().greet("Ann"));
    }

    @Test
    public void theClientCallsThroughItsBindingObject() throws Exception
    {
        // Client remote names GreeterClient, whose greet goes through the binding object from
        // remote.Greeter.binding.implementation.
        Greeter client = new GreeterFactory(configuration, null, "remote").create();
        assertEquals("Hello, Bo (through " + TEST + "GreeterBinding)", client.greet("Bo"));
    }

    @Test
    public void eachMisconfigurationHasItsMessage() throws Exception
    {
        // No key in the file starts with none, so nothing is configured for that client.
        assertFails("none", "No binding class is configured for the entry point.");
        assertFails("unbound", "The binding class " + TEST + "LostBinding could not be loaded: java.lang.ClassNotFoundException: "
            + TEST + "LostBinding");
        // String loads but is not a Greeter, so it is rejected against the entry point.
        assertFails("string", "The class java.lang.String does not implement the entry point " + TEST + "Greeter.");
        assertFails("lost", "The client class " + TEST + "LostClient could not be loaded: java.lang.ClassNotFoundException: "
            + TEST + "LostClient");
        try
        {
            new PropertiesClientConfiguration("missing.properties");
            fail();
        }
        catch (CannotLoadPropertiesException e)
        {
            // Only the start of the message is compared, since the FileNotFoundException text may
            // go on after the file name.
            assertTrue(e.getMessage(), e.getMessage().startsWith("The client configuration missing.properties could not be loaded: "
                + "java.io.FileNotFoundException: missing.properties"));
        }
        try
        {
            new GreeterFactory(TEST + "MissingConfiguration");
            fail();
        }
        catch (CannotLoadPropertiesException e)
        {
            assertEquals("The client configuration " + TEST + "MissingConfiguration could not be loaded: "
                + "java.lang.ClassNotFoundException: " + TEST + "MissingConfiguration", e.getMessage());
        }
        try
        {
            // PlainGreeter inherits no constructors, so it has only the implicit no-argument one;
            // here the factory is built and the failure comes only at create, unlike the cases in
            // assertFails.
            new GreeterFactory(configuration, null, "plain").create();
            fail();
        }
        catch (EntryPointInstantiationException e)
        {
            assertEquals("The implementation " + TEST + "PlainGreeter could not be created: java.lang.NoSuchMethodException: "
                + TEST + "PlainGreeter.<init>(com.melreza.asb.util.invocation.ServiceLocator)", e.getMessage());
        }
    }

    /**
     * Expects building the factory itself to fail; fail throws AssertionError, which is not an
     * Exception, so the catch cannot swallow a missing failure.
     */
    private void assertFails(String client, String message) throws Exception
    {
        try
        {
            new GreeterFactory(configuration, null, client);
            fail(client);
        }
        catch (Exception e)
        {
            assertEquals(message, e.getMessage());
        }
    }
}
