/*
 * STAND-IN: the EJB container (an application server) that the project's EJB clients and
 * RMI-IIOP stubs talk to. The container is a host program and is not rebuilt here; this is one
 * real ORB on 127.0.0.1 with its naming service, serving plain beans of the project's remote
 * interfaces.
 */
package standin;

import com.melreza.acs.scheduling.TaskExecution;
import com.melreza.acs.scheduling.TaskExecutionService;
import com.melreza.acs.scheduling.server.TaskExecutionServiceHome;
import com.melreza.acs.scheduling.server.TaskExecutionServiceRemote;
import com.melreza.asb.util.deployment.ServiceExtension;
import com.melreza.asb.util.deployment.ServiceExtensionHome;
import com.melreza.asb.util.initialization.Initialization;
import com.melreza.asb.util.initialization.InitializationHome;

import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Binds, in its naming service, ejb/TaskExecutionServiceHome, ejb/TaskExecutionService,
 * ejb/ServiceExtensionHome and ejb/InitializationHome. The beans do plain work with their input
 * and record each call in {@link #calls}: runTask returns the TaskExecution it got, cancelTask
 * records it, invoke answers whether it got one value per type, the Initialization bean records
 * its lifecycle calls, and every remove throws RemoveException.
 */
public class EJBContainer
{
    public static final String[] NAMES = { "ejb/TaskExecutionServiceHome", "ejb/TaskExecutionService",
                                            "ejb/ServiceExtensionHome", "ejb/InitializationHome" };

    /** What the beans were called with, in order. */
    public final List calls = Collections.synchronizedList(new ArrayList());
    public final ORB orb;
    /** The port of the naming service. */
    public final int port;
    private final POA root;

    private EJBContainer(int port) throws Exception
    {
        StubFactories.install();
        if (port == 0)
        {
            java.net.ServerSocket socket = new java.net.ServerSocket(0);
            port = socket.getLocalPort();
            socket.close();
        }
        this.port = port;
        orb = ORB.init(new String[0], orbProperties("container" + port, port));
        new com.sun.corba.ee.impl.naming.cosnaming.TransientNameService((com.sun.corba.ee.spi.orb.ORB)orb);
        root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        root.the_POAManager().activate();
        Hashtable environment = jndiEnvironment(port);
        environment.put("java.naming.corba.orb", orb);
        InitialContext naming = new InitialContext(environment);
        naming.createSubcontext("ejb");
        Remote[] servants = { new TaskHome(), new Tasks(), new ExtensionHome(), new InitHome() };
        for (int i = 0; i < NAMES.length; i++)
            naming.rebind(NAMES[i], export(servants[i]));
    }

    /** Starts the container's ORB and naming service on 127.0.0.1 and the given port (0 for a free one). */
    public static EJBContainer start(int port) throws Exception
    {
        return new EJBContainer(port);
    }

    /** The ORB.init properties of an ORB on 127.0.0.1; a server port of 0 lets the ORB pick one. */
    public static Properties orbProperties(String id, int port)
    {
        Properties properties = new Properties();
        properties.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        properties.put("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
        properties.put("org.omg.CORBA.ORBId", id);
        properties.put("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
        properties.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        properties.put("com.sun.corba.ee.ORBServerPort", String.valueOf(port));
        properties.put("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
        return properties;
    }

    /** The JNDI environment of a client of the naming service on the given port. */
    public static Hashtable jndiEnvironment(int port)
    {
        Hashtable environment = new Hashtable();
        environment.put("java.naming.factory.initial", "org.glassfish.jndi.cosnaming.CNCtxFactory");
        environment.put("java.naming.provider.url", "iiop://127.0.0.1:" + port);
        return environment;
    }

    /** Connects a servant to the ORB and returns its reference. */
    private org.omg.CORBA.Object export(Remote servant) throws Exception
    {
        Tie tie = com.sun.corba.ee.spi.orb.ORB.getPresentationManager().getTie();
        tie.setTarget(servant);
        Util.registerTarget(tie, servant);
        return root.id_to_reference(root.activate_object((Servant)tie));
    }

    private Remote exported(Remote servant)
    {
        try
        {
            export(servant);
            return servant;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** What every home does besides create. */
    class Home implements EJBHome
    {
        public EJBMetaData getEJBMetaData()
        {
            return null;
        }

        public HomeHandle getHomeHandle()
        {
            return null;
        }

        public void remove(Handle handle) throws RemoveException
        {
            throw new RemoveException("a home removes nothing");
        }

        public void remove(Object primaryKey) throws RemoveException
        {
            throw new RemoveException("a home removes nothing: " + primaryKey);
        }
    }

    /** What every bean does besides its business methods. */
    class Bean implements EJBObject
    {
        private final EJBHome home;

        Bean(EJBHome home)
        {
            this.home = home;
        }

        public EJBHome getEJBHome()
        {
            return home;
        }

        public Object getPrimaryKey()
        {
            return null;
        }

        public void remove() throws RemoveException
        {
            calls.add("remove");
            throw new RemoveException("this bean cannot be removed");
        }

        public Handle getHandle()
        {
            return null;
        }

        public boolean isIdentical(EJBObject other)
        {
            return other == this || (other instanceof org.omg.CORBA.Object
                && ((org.omg.CORBA.Object)other)._is_equivalent(((Servant)Util.getTie(this))._this_object()));
        }
    }

    public class Tasks implements TaskExecutionService
    {
        public Object runTask(TaskExecution task)
        {
            calls.add("runTask");
            return task;
        }

        public void cancelTask(TaskExecution task)
        {
            calls.add("cancelTask " + task.getClass().getName());
        }
    }

    public class TaskBean extends Bean implements TaskExecutionServiceRemote
    {
        private final Tasks tasks = new Tasks();

        TaskBean(EJBHome home)
        {
            super(home);
        }

        public Object runTask(TaskExecution task)
        {
            return tasks.runTask(task);
        }

        public void cancelTask(TaskExecution task)
        {
            tasks.cancelTask(task);
        }
    }

    public class TaskHome extends Home implements TaskExecutionServiceHome
    {
        public TaskExecutionServiceRemote create()
        {
            return (TaskExecutionServiceRemote)exported(new TaskBean(this));
        }
    }

    public class ExtensionBean extends Bean implements ServiceExtension
    {
        ExtensionBean(EJBHome home)
        {
            super(home);
        }

        public boolean invoke(String method, String[] types, byte[][] values)
        {
            StringBuffer call = new StringBuffer("invoke ").append(method).append(' ').append(Arrays.asList(types));
            for (int i = 0; i < values.length; i++)
                call.append(' ').append(new String(values[i]));
            calls.add(call.toString());
            return types.length == values.length;
        }
    }

    public class ExtensionHome extends Home implements ServiceExtensionHome
    {
        public ServiceExtension create()
        {
            return (ServiceExtension)exported(new ExtensionBean(this));
        }
    }

    public class InitBean extends Bean implements Initialization
    {
        InitBean(EJBHome home)
        {
            super(home);
        }

        public void onDeploy()
        {
            calls.add("onDeploy");
        }

        public void onUndeploy()
        {
            calls.add("onUndeploy");
        }

        public void onStartup()
        {
            calls.add("onStartup");
        }

        public void onShutdown()
        {
            calls.add("onShutdown");
        }
    }

    public class InitHome extends Home implements InitializationHome
    {
        public Initialization create()
        {
            return (Initialization)exported(new InitBean(this));
        }
    }

    /** Usage: EJBContainer PORT */
    public static void main(String[] args) throws Exception
    {
        EJBContainer container = start(Integer.parseInt(args[0]));
        System.out.println("EJB container stand-in: naming service iiop://127.0.0.1:" + args[0] + ", bound "
                           + Arrays.asList(NAMES));
        container.orb.run();
    }
}
