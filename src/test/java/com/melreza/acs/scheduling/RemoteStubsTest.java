/*
 * Checks the RMI-IIOP stubs against an EJB container started once for the whole class, both from a
 * separate ORB and from the container's own ORB, and checks that a Timer survives Java
 * serialization. callEveryBean looks up each home through JNDI and narrows it, asserting its exact
 * stub class and whether the stub counts as local. It then calls every business and lifecycle
 * method. The container appends a line to its shared calls list for each recorded call; the list
 * is cleared first and compared, in order, at the end.
 */
package com.melreza.acs.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melreza.acs.scheduling.server.TaskExecutionServiceHome;
import com.melreza.acs.scheduling.server.TaskExecutionServiceRemote;
import com.melreza.acs.scheduling.server._TaskExecutionServiceHome_Stub;
import com.melreza.asb.util.deployment.ServiceExtension;
import com.melreza.asb.util.deployment.ServiceExtensionHome;
import com.melreza.asb.util.deployment._ServiceExtensionHome_Stub;
import com.melreza.asb.util.deployment._ServiceExtension_Stub;
import com.melreza.asb.util.initialization.Initialization;
import com.melreza.asb.util.initialization.InitializationHome;
import com.melreza.asb.util.initialization._InitializationHome_Stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.EJBContainer;

public class RemoteStubsTest
{
    private static EJBContainer container;
    private static int port;

    @BeforeClass
    public static void startTheContainer() throws Exception
    {
        container = EJBContainer.start(0);
        port = container.port;
    }

    @Test
    public void callsThroughTheStubsFromAnotherORB() throws Exception
    {
        callEveryBean(EJBContainer.jndiEnvironment(port), false);
    }

    @Test
    public void callsThroughTheStubsCollocated() throws Exception
    {
        Hashtable environment = EJBContainer.jndiEnvironment(port);
        // Handing JNDI the container's own ORB makes the looked-up stubs collocated, so
        // Util.isLocal must be true for each.
        environment.put("java.naming.corba.orb", container.orb);
        callEveryBean(environment, true);
    }

    private void callEveryBean(Hashtable environment, boolean local) throws Exception
    {
        InitialContext naming = new InitialContext(environment);
        // calls is shared by both stub tests, so it is cleared before the lookups to compare only
        // this run's calls.
        container.calls.clear();
        TaskExecution task = new TaskExecution();

        TaskExecutionServiceHome taskHome = (TaskExecutionServiceHome)narrow(naming, "ejb/TaskExecutionServiceHome",
            TaskExecutionServiceHome.class, _TaskExecutionServiceHome_Stub.class, local);
        TaskExecutionServiceRemote taskBean = taskHome.create();
        assertTrue(taskBean.runTask(task) instanceof TaskExecution);
        taskBean.cancelTask(task);
        // The bean with no separate home is looked up directly and must narrow to
        // _TaskExecutionService_Stub.
        TaskExecutionService tasks = (TaskExecutionService)narrow(naming, "ejb/TaskExecutionService",
            TaskExecutionService.class, _TaskExecutionService_Stub.class, local);
        assertTrue(tasks.runTask(task) instanceof TaskExecution);
        tasks.cancelTask(task);

        ServiceExtensionHome extensionHome = (ServiceExtensionHome)narrow(naming, "ejb/ServiceExtensionHome",
            ServiceExtensionHome.class, _ServiceExtensionHome_Stub.class, local);
        ServiceExtension extension = extensionHome.create();
        // create already returns the concrete remote stub, so no narrow is needed for the bean.
        assertEquals(_ServiceExtension_Stub.class, extension.getClass());
        // deploy with one type and one value returns true; undeploy with two types but one value
        // returns false; both are recorded with their types and the value 7.
        assertTrue(extension.invoke("deploy", new String[] { "int" }, new byte[][] { "7".getBytes() }));
        assertFalse(extension.invoke("undeploy", new String[] { "int", "int" }, new byte[][] { "7".getBytes() }));
        assertEquals(_ServiceExtensionHome_Stub.class,
            PortableRemoteObject.narrow(extension.getEJBHome(), ServiceExtensionHome.class).getClass());
        assertTrue(extension.isIdentical(extension));
        // A second create yields a bean that isIdentical does not match to the first.
        assertFalse(extension.isIdentical(extensionHome.create()));
        assertNull(extension.getPrimaryKey());
        try
        {
            // The bean's remove throws yet is still recorded; the home's remove("key") below
            // leaves no entry in calls.
            extension.remove();
            fail();
        }
        catch (RemoveException e)
        {
            assertEquals("this bean cannot be removed", e.getMessage());
        }
        try
        {
            extensionHome.remove("key");
            fail();
        }
        catch (RemoveException e)
        {
            assertEquals("a home removes nothing: key", e.getMessage());
        }

        InitializationHome initializationHome = (InitializationHome)narrow(naming, "ejb/InitializationHome",
            InitializationHome.class, _InitializationHome_Stub.class, local);
        Initialization initialization = initializationHome.create();
        initialization.onDeploy();
        initialization.onStartup();
        initialization.onShutdown();
        initialization.onUndeploy();

        // Expected order: runTask and cancelTask (recorded with the argument's class name) for
        // each task bean, the two invokes, the bean's remove, then the four lifecycle calls.
        // Creates, getEJBHome, isIdentical, getPrimaryKey and the home's remove add nothing.
        String cancel = "cancelTask " + TaskExecution.class.getName();
        assertEquals(Arrays.asList(new String[] { "runTask", cancel, "runTask", cancel, "invoke deploy [int] 7",
            "invoke undeploy [int, int] 7", "remove", "onDeploy", "onStartup", "onShutdown", "onUndeploy" }), container.calls);
    }

    /**
     * Narrows a looked-up reference and checks it is exactly the given stub class and is local or
     * remote as expected; the cast to Stub throws if it is not a CORBA stub.
     */
    private static Object narrow(InitialContext naming, String name, Class type, Class stub, boolean local) throws Exception
    {
        Object narrowed = PortableRemoteObject.narrow(naming.lookup(name), type);
        assertEquals(stub, narrowed.getClass());
        assertEquals(local, Util.isLocal((Stub)narrowed));
        return narrowed;
    }

    @Test
    public void aTimerIsSentByValue() throws Exception
    {
        // The end date is 360000 ms (6 minutes) after the start date; two repeats and a repeat
        // count of 3 are given.
        Timer timer = new Timer(new Date(1760000000000L), new Duration(), new Repeat[] { new Repeat(), new Repeat() },
                                new Date(1760000360000L), new Duration(), 3);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(timer);
        out.close();
        // Reads the timer back through a fresh stream, so the copy carries only what was written.
        Timer copy = (Timer)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(timer.getStartDate(), copy.getStartDate());
        assertEquals(timer.getEndDate(), copy.getEndDate());
        // The delays are checked only by class, not by value.
        assertEquals(Duration.class, copy.getStartDelay().getClass());
        assertEquals(Duration.class, copy.getEndDelay().getClass());
        assertEquals(2, copy.getRepeats().length);
        assertEquals(3, copy.getRepeatCount());
    }
}
