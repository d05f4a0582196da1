/*
 * The library's example, written as a caller writes it. Run it from the project's root after
 * starting the two stand-ins (see README): it reads examples/registered-servers.xml, asks the
 * registration servlet for the EJB binding properties, and calls a ServiceExtension bean of the
 * EJB container through the project's RMI-IIOP stub.
 */
package example;

import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.client.ApplicationProperties;
import com.melreza.acs.registration.client.Context;
import com.melreza.acs.registration.client.RegisteredServer;
import com.melreza.acs.registration.client.RegistrationContextManager;
import com.melreza.acs.registration.client.RegistrationHelper;
import com.melreza.asb.util.deployment.ServiceExtension;
import com.melreza.asb.util.deployment.ServiceExtensionHome;
import com.melreza.asb.util.invocation.ClientConfiguration;
import com.melreza.asb.util.invocation.EntryPointFactory;
import com.melreza.asb.util.invocation.ServiceLocator;
import com.melreza.asb.util.invocation.ejb.EJBClientConfiguration;
import com.melreza.asb.util.invocation.ejb.EJBServiceCreator;
import com.melreza.asb.util.logging.LogHelper;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Ties the nested types together. main builds a Configuration and passes it to a Factory.
 * Configuration names ExtensionCreator as the class for every binding, and Factory.create returns
 * what its base factory builds, cast to Extensions.
 */
public class ServiceBusExample
{
    /** The business interface of the service extension. */
    public interface Extensions
    {
        /**
         * Takes the name of the method to call, the names of its parameter types and one byte
         * array per value. main passes one String type with the bytes of "orders" in the
         * platform's default charset.
         */
        boolean invoke(String method, String[] types, byte[][] values) throws RemoteException;

        /**
         * Returns the object behind the interface; main prints its class to show what answered the
         * call.
         */
        Object service();
    }

    /** A local home of the service extension. */
    public interface ExtensionLocalHome extends EJBLocalHome
    {
        EJBLocalObject create() throws CreateException;
    }

    /** The creator of the service extension, as generated creators are. */
    public static class ExtensionCreator extends EJBServiceCreator implements Extensions
    {
        public ExtensionCreator(ServiceLocator locator)
        {
            // This entry-point name matches the one Factory.getEntryPoint returns, and it is the
            // prefix of the three property names below.
            super(locator, "ServiceExtension");
        }

        public boolean invoke(String method, String[] types, byte[][] values) throws RemoteException
        {
            // Delegates to the inherited _service field; if that object is not a ServiceExtension,
            // the cast throws ClassCastException here.
            return ((ServiceExtension)_service).invoke(method, types, values);
        }

        public Object service()
        {
            return _service;
        }

        /**
         * Must name the type that createRemoteObject casts its home to, or that cast fails.
         */
        protected Class getRemoteHomeClass()
        {
            return ServiceExtensionHome.class;
        }

        protected String getJndiLookupNameProperty()
        {
            // Each of these three methods returns a fixed key; the implementation and local keys
            // differ from this one only in their middle part.
            return "ServiceExtension.jndi.name";
        }

        protected String getImplJndiLookupNameProperty()
        {
            return "ServiceExtension.impl.jndi.name";
        }

        protected String getLocalJndiLookupNameProperty()
        {
            return "ServiceExtension.local.jndi.name";
        }

        protected EJBObject createRemoteObject(EJBHome home) throws CreateException, RemoteException
        {
            // Casts to ServiceExtensionHome, the class getRemoteHomeClass reports; a home of any
            // other type throws ClassCastException.
            return ((ServiceExtensionHome)home).create();
        }

        protected EJBLocalObject createLocalObject(EJBLocalHome home) throws CreateException
        {
            // Casts to ExtensionLocalHome, declared in this class, whose create returns the local
            // object.
            return ((ExtensionLocalHome)home).create();
        }
    }

    /** Maps every client of the entry point to the creator; a null environment is the registration context's. */
    public static class Configuration implements EJBClientConfiguration
    {
        /**
         * May be null; main passes null.
         */
        private final Hashtable environment;
        private final String jndiName;
        private final String localJndiName;

        public Configuration(Hashtable environment, String jndiName, String localJndiName)
        {
            this.environment = environment;
            this.jndiName = jndiName;
            this.localJndiName = localJndiName;
        }

        public String getClientClassName(String client, String entryPoint)
        {
            // Returns null for every client and entry point; the binding class name below is the
            // only class this configuration supplies.
            return null;
        }

        public String getBindingClassName(String binding, String entryPoint)
        {
            // Ignores both arguments, so any binding of any entry point resolves to
            // ExtensionCreator.
            return ExtensionCreator.class.getName();
        }

        public String getJndiName(String entryPointName)
        {
            return jndiName;
        }

        public String getImplJndiName(String clientImplName)
        {
            // Ignores its argument and gives the same name as getJndiName, so the plain and
            // implementation lookups share one name.
            return jndiName;
        }

        public String getLocalJndiName(String entryPointName)
        {
            // Null in main, where no local name is configured.
            return localJndiName;
        }

        public Hashtable getEnvironment()
        {
            return environment;
        }
    }

    public static class Factory extends EntryPointFactory
    {
        public Factory(ClientConfiguration configuration, Context context) throws Exception
        {
            super(configuration, context);
        }

        protected ServiceLocator createLocator()
        {
            // Builds the locator from the configuration and context given to the constructor, and
            // tells it which business interface it serves.
            return new ServiceLocator(getClientConfiguration(), getContext(), Extensions.class);
        }

        protected String getClientName()
        {
            return "java";
        }

        protected String getEntryPoint()
        {
            // Matches the name ExtensionCreator passes to its base class.
            return "ServiceExtension";
        }

        public Extensions create()
        {
            // Casts what the base factory builds; a result that does not implement Extensions
            // throws ClassCastException.
            return (Extensions)createImplementation();
        }
    }

    public static void main(String[] args) throws Exception
    {
        // Runs first, before any registration or lookup call below.
        standin.StubFactories.install();
        // The "file:" form with a relative path resolves against the working directory. The tests
        // show that RegistrationHelper reads its registered-servers file from the folder named
        // this way.
        System.setProperty(RegistrationHelper.PROPERTY_KEY, "file:examples");
        try
        {
            RegisteredServer primary = RegistrationHelper.getPrimaryRegisteredServer();
            System.out.println("Primary server: " + primary.getName() + " at " + primary.getHostName() + ":" + primary.getPort());
            // An unregistered application or a missing property gives null rather than an
            // exception. The tests show that a warning is logged only for the unregistered
            // application.
            System.out.println("Application orders, queue: " + new ApplicationProperties(new LogHelper(), "orders").getProperty("queue"));
            ConfigProperty[] properties = RegistrationContextManager.getEJBProperties();
            // Prints "none" for a null array; otherwise the header ends with nothing and the loop
            // lists each name=value pair.
            System.out.println("EJB binding properties: " + (properties == null ? "none" : ""));
            // The null check in the loop condition makes the loop run zero times when no
            // properties came back.
            for (int i = 0; properties != null && i < properties.length; i++)
                System.out.println("  " + properties[i].getName() + "=" + properties[i].getValue());
            // The configuration gets a null environment and a null local name, and the factory
            // gets a null context. The single JNDI name serves every lookup.
            Extensions extensions = new Factory(new Configuration(null, "ejb/ServiceExtensionHome", null), null).create();
            System.out.println("Service: " + extensions.service().getClass().getName());
            // Prints whatever boolean the bean's invoke returns for a deploy call with one String
            // argument.
            System.out.println("invoke(deploy, [java.lang.String], [orders]) answered "
                               + extensions.invoke("deploy", new String[] { "java.lang.String" }, new byte[][] { "orders".getBytes() }));
        }
        catch (Exception e)
        {
            System.out.println("Failed: " + e.getMessage());
            // Walks the whole cause chain and prints each cause with its toString. The tests show
            // that RegistrationHelperException, for one, carries a fixed message and keeps the
            // detail in its cause.
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause())
                System.out.println("  because: " + cause);
        }
        // Exits with status 0 whether the calls above succeeded or their exception was caught.
        System.exit(0);
    }
}
