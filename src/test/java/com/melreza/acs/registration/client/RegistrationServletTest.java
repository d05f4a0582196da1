/*
 * Tests the registration helper and context manager against a local HTTP server that serves
 * property files from a directory. Before each test a server starts on an OS-chosen port, a second
 * port with no listener is reserved, and the context manager's static context is reset. After each
 * test the server stops and the system property naming the configuration location is cleared.
 * Between them the tests cover pinging, reading binding properties through four overloads,
 * failures for an unserved type or a dead server, replacing the context, and falling back to the
 * primary server named in a configuration file.
 */
package com.melreza.acs.registration.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melreza.acs.registration.ASBBindingType;
import com.melreza.acs.registration.ConfigProperty;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.RegistrationServlet;

public class RegistrationServletTest
{
    /**
     * Key whose value in each served EJB.properties names the naming provider; its port (3700 or
     * 3701) shows which server's file was read.
     */
    private static final String URL = "java.naming.provider.url";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer servlet;
    private int port;
    private int deadPort;

    @Before
    public void startTheStandIn() throws Exception
    {
        servlet = RegistrationServlet.start(0, new File("stubs/registration"));
        port = servlet.getAddress().getPort();
        // Binding port 0 lets the OS pick a free port; closing the socket at once leaves that
        // number with nothing listening, so calls to deadPort fail.
        ServerSocket socket = new ServerSocket(0);
        deadPort = socket.getLocalPort();
        socket.close();
        // The context is static, so without this reset a context set by an earlier test would
        // carry into this one.
        RegistrationContextManager.resetContext();
    }

    @After
    public void stopTheStandIn()
    {
        servlet.stop(0);
        // Clears the file location set by the primary-server test so later tests don't read its
        // configuration file.
        System.clearProperty(RegistrationHelper.PROPERTY_KEY);
    }

    @Test
    public void pingsAndReadsTheServedBindingProperties() throws Exception
    {
        assertTrue(RegistrationHelper.ping("127.0.0.1", port));
        assertFalse(RegistrationHelper.ping("127.0.0.1", deadPort));
        Properties served = new Properties();
        served.load(new java.io.FileInputStream("stubs/registration/EJB.properties"));
        // The overloads without a binding type return the same properties as the EJB ones, all
        // equal to the EJB.properties file the server reads from disk.
        assertEquals(served, RegistrationHelper.getBindingProperties("127.0.0.1", port));
        assertEquals(served, RegistrationHelper.getBindingProperties(ASBBindingType.EJB, "127.0.0.1", port));
        assertEquals(served, toProperties(RegistrationHelper.getBindingConfigProperties(ASBBindingType.EJB, "127.0.0.1", port)));
        assertEquals(served, toProperties(RegistrationHelper.getBindingConfigProperties("127.0.0.1", port)));
    }

    @Test
    public void anUnservedBindingTypeOrServerFails() throws Exception
    {
        // A binding type named SOAP has no file in the served directory, so the request fails and
        // the exception wraps a FileNotFoundException.
        ASBBindingType soap = new ASBBindingType("SOAP") {};
        try
        {
            RegistrationHelper.getBindingProperties(soap, "127.0.0.1", port);
            fail();
        }
        catch (RegistrationHelperException e)
        {
            assertTrue(e.getCause() instanceof java.io.FileNotFoundException);
        }
        try
        {
            // Setting a context against the dead port wraps the helper's failure in a
            // RegistrationContextManagerException with a fixed message.
            RegistrationContextManager.setContext("127.0.0.1", deadPort);
            fail();
        }
        catch (RegistrationContextManagerException e)
        {
            assertEquals("The registration context could not be set up.", e.getMessage());
            assertTrue(e.getCause() instanceof RegistrationHelperException);
        }
    }

    @Test
    public void theContextNamesTheServerItWasLastSetFor() throws Exception
    {
        RegistrationContextManager.setContext("127.0.0.1", port);
        assertEquals("iiop://127.0.0.1:3700", toProperties(RegistrationContextManager.getEJBProperties()).getProperty(URL));

        File other = folder.newFolder("other");
        // This second directory's EJB.properties names port 3701, so its answers can be told apart
        // from the first server's 3700.
        Files.write(new File(other, "EJB.properties").toPath(), (URL + "=iiop://127.0.0.1:3701\n").getBytes());
        HttpServer second = RegistrationServlet.start(0, other);
        try
        {
            RegistrationContextManager.setContext("127.0.0.1", second.getAddress().getPort());
            assertEquals(second.getAddress().getPort(), RegistrationContextManager.getContext().getPort());
            assertEquals("iiop://127.0.0.1:3701", toProperties(RegistrationContextManager.getEJBProperties()).getProperty(URL));
            try
            {
                // A failed setContext must leave the context and EJB properties from the last
                // successful call, here the second server's port and 3701.
                RegistrationContextManager.setContext("127.0.0.1", deadPort);
                fail();
            }
            catch (RegistrationContextManagerException e)
            {
                assertEquals(second.getAddress().getPort(), RegistrationContextManager.getContext().getPort());
                assertEquals("iiop://127.0.0.1:3701", toProperties(RegistrationContextManager.getEJBProperties()).getProperty(URL));
            }
        }
        finally
        {
            // Stopped in finally so the second server doesn't outlive a failed assertion.
            second.stop(0);
        }
    }

    @Test
    public void withoutAContextThePrimaryServerIsAsked() throws Exception
    {
        File conf = folder.newFolder("conf");
        // With the file: prefix the helper reads its registered-servers file from the temporary
        // folder.
        System.setProperty(RegistrationHelper.PROPERTY_KEY, "file:" + conf.getPath());
        // While the primary server is the dead port, both getters return null instead of throwing.
        writePrimary(conf, deadPort);
        assertNull(RegistrationContextManager.getContext());
        assertNull(RegistrationContextManager.getEJBProperties());

        // Rewriting the file to the live port is picked up on the next getContext call, without a
        // reset.
        writePrimary(conf, port);
        assertEquals(port, RegistrationContextManager.getContext().getPort());
        assertEquals("iiop://127.0.0.1:3700", toProperties(RegistrationContextManager.getEJBProperties()).getProperty(URL));
    }

    /**
     * Writes the registered-servers XML the helper reads: one node and one server marked primary
     * at the given port on 127.0.0.1.
     */
    private static void writePrimary(File conf, int primaryPort) throws Exception
    {
        Files.write(new File(conf, RegistrationHelper.RESOURCE_NAME).toPath(),
            ("<registered-servers><asb-node name=\"n\" location=\"l\"/><asb-server name=\"p\" host-name=\"127.0.0.1\" port=\""
             + primaryPort + "\" is-primary-server=\"true\"/></registered-servers>").getBytes());
    }

    /**
     * Flattens ConfigProperty pairs into Properties so assertEquals compares them as a map
     * regardless of order; a repeated name keeps its last value.
     */
    private static Properties toProperties(ConfigProperty[] configProperties)
    {
        Properties properties = new Properties();
        for (int i = 0; i < configProperties.length; i++)
            properties.setProperty(configProperties[i].getName(), configProperties[i].getValue());
        return properties;
    }
}
