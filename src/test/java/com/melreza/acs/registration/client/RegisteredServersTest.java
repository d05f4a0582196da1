/*
 * Exercises the registration client against a copy of examples/registered-servers.xml in a
 * temporary conf folder. RegistrationHelper.PROPERTY_KEY points at that folder before each test
 * and is cleared after. Tests read the file, rewrite it to provoke parse errors, build descriptors
 * in code for validation and a write-and-read round trip, hold the file lock, and list jar
 * versions beside conf. Records, a handler attached to one named logger, captures what exceptions
 * and ApplicationProperties log as "LEVEL message" text.
 */
package com.melreza.acs.registration.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melreza.acs.registration.ASBApplication;
import com.melreza.acs.registration.ASBNode;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.ServerAlreadyRegisteredException;
import com.melreza.acs.registration.ServerNotFoundException;
import com.melreza.acs.registration.VersionInfo;
import com.melreza.asb.util.logging.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class RegisteredServersTest
{
    private static final String INSTALLED = "Thursday, October 9, 2025 at 8:53:20 AM Coordinated Universal Time";

    /**
     * Gives each test a fresh folder that is deleted afterwards, so writes in one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The folder the property points at. The no-argument jar listing looks in lib/java under its
     * parent, as the jar test relies on.
     */
    private File conf;
    /**
     * The copied file, named RESOURCE_NAME; write replaces its content, and the lock tests lock
     * it.
     */
    private File file;

    @Before
    public void pointAtACopyOfTheExample() throws Exception
    {
        conf = folder.newFolder("conf");
        file = new File(conf, RegistrationHelper.RESOURCE_NAME);
        // The source path is relative, so the tests must run with the project root as working
        // directory.
        Files.copy(new File("examples/registered-servers.xml").toPath(), file.toPath());
        // Every RegistrationHelper call in a test finds the file through this property, so it must
        // be set before any of them.
        System.setProperty(RegistrationHelper.PROPERTY_KEY, "file:" + conf.getPath());
    }

    @After
    public void clearTheProperty()
    {
        // System properties are JVM-wide; clearing this keeps one test's folder from being seen by
        // tests elsewhere.
        System.clearProperty(RegistrationHelper.PROPERTY_KEY);
    }

    @Test
    public void readsTheRegisteredServersFile() throws Exception
    {
        RegisteredServer primary = RegistrationHelper.getPrimaryRegisteredServer();
        // These values come from the example file; changing that file breaks the checks here.
        assertEquals("primary 127.0.0.1 9080", primary.getName() + " " + primary.getHostName() + " " + primary.getPort());
        ASBNode node = RegistrationHelper.getNode();
        assertEquals("/opt/asb", node.getLocation());
        // Compared as epoch milliseconds through getTime, which does not vary with the default
        // time zone.
        assertEquals(1760000000000L, node.getInstallDate().getTime());
        assertEquals(2, RegistrationHelper.getApplications().length);
        ASBApplication orders = RegistrationHelper.getApplication("orders");
        assertEquals("MELREZA", orders.getType());
        // Index 1 is the second property of orders, so the check depends on properties keeping
        // file order.
        assertEquals("seconds", orders.getProperties()[1].getDescription());
        // An unregistered name gives null, not an exception.
        assertNull(RegistrationHelper.getApplication("payroll"));
        VersionInfo version = RegistrationHelper.getASBNodeVersion();
        assertEquals("node1 8.0 build 42", version.getName() + " " + version.getSpecVersion() + " " + version.getImplVersion());

        // The property may also be a URI of the file itself rather than of its folder; both forms
        // read the same node.
        System.setProperty(RegistrationHelper.PROPERTY_KEY, file.toURI().toString());
        assertEquals("node1", RegistrationHelper.getNode().getName());

        // With the property cleared, the file is still found through the context class loader. A
        // loader over the conf folder therefore makes the same file visible.
        System.clearProperty(RegistrationHelper.PROPERTY_KEY);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { conf.toURI().toURL() }));
        try
        {
            // Index 1 is the second asb-server element, which the example names backup.
            assertEquals("backup", ((RegisteredServer)new RegisteredServersDescriptor(
                RegistrationHelper.getReadOnlyInputSource()).getServers().get(1)).getName());
        }
        finally
        {
            // Restored in finally, so a failed assertion does not leave the URLClassLoader in
            // place for later tests.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    @Test
    public void aFileWithoutAPrimaryServerHasNone() throws Exception
    {
        // A server without is-primary-server is not primary. With neither a node nor a primary
        // server, the file is not rejected, and only the primary lookup fails, with
        // ServerNotFoundException unwrapped.
        write("<asb-server name=\"a\" host-name=\"h\" port=\"1\"/>");
        try
        {
            RegistrationHelper.getPrimaryRegisteredServer();
            fail();
        }
        catch (ServerNotFoundException e)
        {
            assertEquals("No primary server is registered.", e.getMessage());
        }
    }

    @Test
    public void aMalformedFileIsReportedWithItsParseError() throws Exception
    {
        String node = "<asb-node name=\"n\" location=\"l\"/>";
        String primary = "<asb-server name=\"p\" host-name=\"h\" port=\"1\" is-primary-server=\"TRUE\"/>";
        // Each case expects getNode to fail with the parse error as cause. The rules shown are: at
        // most one primary server, a node and a primary only together, a positive port, a location
        // on each node and a parseable install date.
        assertParseError(node + primary + primary, "More than one primary server is registered.");
        assertParseError(node, "An ASB node is registered but no primary server.");
        assertParseError(primary, "A primary server is registered but no ASB node.");
        assertParseError(node + "<asb-server name=\"p\" host-name=\"h\" port=\"0\"/>", "The port 0 is not a positive number.");
        assertParseError("<asb-node name=\"n\"/>" + primary, "The element asb-node has no location attribute: [asb-node: null]");
        assertParseError("<asb-node name=\"n\" location=\"l\"><asb-application name=\"a\" type=\"OTHER\" install-date=\"today\"/>"
            + "</asb-node>" + primary, "The install date today of the application a on the ASB node n is not valid.");
        // For XML that cannot be parsed, the message quotes the file as write produced it, root
        // element included.
        assertParseError("<asb-node", "The registered servers file could not be parsed: <registered-servers><asb-node</registered-servers>");
    }

    @Test
    public void aDescriptorBuiltInCodeIsWrittenAndReadBack() throws Exception
    {
        // The value mixes &, quotes, < and >, so the round trip shows these characters survive
        // writing and reading.
        RegisteredServersDescriptor written = new RegisteredServersDescriptor(node("n", "l", application("a", "OTHER", "p", "v&\"w\"<x>")),
                                                                             servers(true, false));
        // Returns an open file that holds the lock; closing it in finally releases the lock, which
        // the reads below need.
        RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        try
        {
            RegistrationHelper.writeBytes(raf, written.toXMLByteArray());
        }
        finally
        {
            raf.close();
        }
        RegisteredServersDescriptor read = new RegisteredServersDescriptor(RegistrationHelper.getReadOnlyInputSource());
        // Comparing the XML forms checks every field at once.
        assertEquals(written.toXMLString(), read.toXMLString());
        assertEquals(1760000000000L, RegistrationHelper.getApplication("a").getInstallDate().getTime());
        assertEquals("v&\"w\"<x>", RegistrationHelper.getApplication("a").getProperties()[0].getValue());
        FileInputStream in = new FileInputStream(file);
        // Reading from a plain stream gives the same descriptor as the read-only input source.
        assertEquals(written.toXMLString(), new RegisteredServersDescriptor(new InputSource(in)).toXMLString());
        in.close();
        // servers(true, false) made s0 the primary server.
        assertEquals("s0", RegistrationHelper.getPrimaryRegisteredServer().getName());
    }

    @Test
    public void theDescriptorChecksWhatItIsBuiltFrom() throws Exception
    {
        // Built in code, the descriptor applies the same rules and throws the parse exception
        // directly, with messages that quote the offending value. A blank name is rejected like an
        // empty one.
        assertRejected(node(" ", "l", application("a", "OTHER", "p", "v")), servers(true, false), "The ASB node name   is not valid.");
        assertRejected(node("n", null, application("a", "OTHER", "p", "v")), servers(true, false), "The ASB node location null is not valid.");
        assertRejected(node("n", "l", application("", "OTHER", "p", "v")), servers(true, false),
            "The name  of an application on the ASB node n is not valid.");
        assertRejected(node("n", "l", application("a", null, "p", "v")), servers(true, false),
            "The type null of the application a on the ASB node n is not valid.");
        assertRejected(node("n", "l", application("a", "OTHER", "", "v")), servers(true, false),
            "The name  of a config property of the application a on the ASB node n is not valid.");
        assertRejected(node("n", "l", application("a", "OTHER", "p", null)), servers(true, false),
            "The value null of the config property p of the application a on the ASB node n is not valid.");
        // A node without applications passes the application checks, so the primary-server rules
        // decide these cases.
        assertRejected(node("n", "l", null), servers(true, true), "More than one primary server is registered.");
        assertRejected(node("n", "l", null), servers(false, false), "An ASB node is registered but no primary server.");
        assertRejected(null, servers(true, false), "A primary server is registered but no ASB node.");
    }

    @Test
    public void aFileLockedByAnotherReaderIsNotRead() throws Exception
    {
        // While this file holds the lock, a read through getNode in the same JVM is refused with
        // FileLockException instead of blocking.
        RandomAccessFile raf = RegistrationHelper.lockRegisteredServerFile();
        try
        {
            RegistrationHelper.getNode();
            fail();
        }
        catch (FileLockException e)
        {
            // The message names the locked file by its path.
            assertEquals("The file " + file.getPath() + " could not be locked.", e.getMessage());
        }
        finally
        {
            raf.close();
        }
    }

    @Test
    public void applicationPropertiesReadARegisteredApplication() throws Exception
    {
        LogHelper log = new LogHelper();
        // Attached before the calls, so warnings under ISF-REGISTRATION-HELPER are counted.
        Records records = new Records("ISF-REGISTRATION-HELPER");
        assertEquals("30", new ApplicationProperties(log, "orders").getProperty("timeout"));
        // A registered application lacking the property gives null and logs nothing, as the count
        // of zero checks.
        assertNull(new ApplicationProperties(log, "orders").getProperty("port"));
        assertEquals(0, records.size());
        // An unregistered application also gives null, but logs one warning.
        assertNull(new ApplicationProperties(log, "payroll").getProperty("queue"));
        assertEquals("WARNING The registered application payroll could not be retrieved.", records.get(0));
        // An application with no properties gives null for any name and logs nothing more, so the
        // count stays at one.
        write("<asb-node name=\"n\" location=\"l\"><asb-application name=\"archive\" type=\"NONE\"/></asb-node>"
            + "<asb-server name=\"p\" host-name=\"h\" port=\"1\" is-primary-server=\"TRUE\"/>");
        assertNull(new ApplicationProperties(log, "archive").getProperty("anything"));
        assertEquals(1, records.size());
        // Detaches the handler; loggers are shared by name, so a leftover handler would keep
        // collecting in later tests.
        records.close();
    }

    @Test
    public void listsTheVersionsOfTheJarsBesideTheConfFolder() throws Exception
    {
        File lib = new File(folder.getRoot(), "lib/java");
        lib.mkdirs();
        // b-core has both versions, a-util only a specification version, notes.txt is not a jar,
        // and c-plain.jar has no manifest.
        jar(new File(lib, "b-core.jar"), "2.0", "2.0.7");
        jar(new File(lib, "a-util.jar"), "1.0", null);
        new File(lib, "notes.txt").createNewFile();
        new JarOutputStream(new FileOutputStream(new File(lib, "c-plain.jar"))).close();
        VersionInfo[] all = RegistrationHelper.getASBNodeJarVersions();
        // Only the three .jar files are listed, with a-util first and c-plain last. Missing
        // manifest attributes come back as null.
        assertEquals(3, all.length);
        assertEquals("c-plain.jar null", all[2].getName() + " " + all[2].getSpecVersion());
        assertEquals("a-util.jar 1.0 null", all[0].getName() + " " + all[0].getSpecVersion() + " " + all[0].getImplVersion());
        // A folder and a regular expression narrow the list; b.* matches only b-core.jar.
        assertEquals("2.0.7", RegistrationHelper.getASBNodeJarVersions(lib, "b.*")[0].getImplVersion());
        // No match gives an empty array, not an exception.
        assertEquals(0, RegistrationHelper.getASBNodeJarVersions("d.*").length);
        try
        {
            // A folder that does not exist fails with RegistrationHelperException wrapping
            // FileNotFoundException.
            RegistrationHelper.getASBNodeJarVersions(new File(folder.getRoot(), "missing"));
            fail();
        }
        catch (RegistrationHelperException e)
        {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
    }

    @Test
    public void exceptionsCarryAndLogTheirBundleText() throws Exception
    {
        Records helper = new Records("ISF-REGISTRATION-HELPER");
        Records registration = new Records("ISF-REGISTRATION");
        LogHelper log = new LogHelper();
        // Each constructor logs its message through the given LogHelper when it is built, before
        // anything is thrown.
        new FileLockException("f.xml", log);
        new RegistrationHelperException(new Exception(), log);
        new RegisteredServersDescriptorParseException(
            com.melreza.acs.registration.client.resources.Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT, new Object[] { "x" }, log);
        new ServerAlreadyRegisteredException("host1", log);
        new ServerNotFoundException(log);
        // The records follow construction order within each category, all at SEVERE because the
        // messages are errors.
        assertEquals("SEVERE The file f.xml could not be locked.", helper.get(0));
        assertEquals("SEVERE The registration information could not be read.", helper.get(1));
        assertEquals("SEVERE The port x is not a positive number.", helper.get(2));
        assertEquals("SEVERE The server host1 is already registered.", registration.get(0));
        assertEquals("SEVERE No primary server is registered.", registration.get(1));
        helper.close();
        registration.close();
    }

    private void write(String content) throws Exception
    {
        // Wraps the content in the registered-servers root element and writes it as UTF-8,
        // replacing the copied example.
        Files.write(file.toPath(), ("<registered-servers>" + content + "</registered-servers>").getBytes("UTF-8"));
    }

    private void assertParseError(String content, String message) throws Exception
    {
        write(content);
        try
        {
            RegistrationHelper.getNode();
            fail(content);
        }
        catch (RegistrationHelperException e)
        {
            // The outer message is fixed; the detail travels in the cause.
            assertEquals("The registration information could not be read.", e.getMessage());
            assertTrue(e.getCause() instanceof RegisteredServersDescriptorParseException);
            assertEquals(message, e.getCause().getMessage());
        }
    }

    private static void assertRejected(ASBNode node, List servers, String message)
    {
        try
        {
            // Construction alone must throw; reaching fail means the rule was not applied.
            new RegisteredServersDescriptor(node, servers);
            fail(message);
        }
        catch (RegisteredServersDescriptorParseException e)
        {
            assertEquals(message, e.getMessage());
        }
    }

    private static ASBNode node(String name, String location, ASBApplication application)
    {
        ASBNode node = new ASBNode();
        node.setName(name);
        node.setLocation(location);
        node.setVersion("8.0");
        // A fixed instant, so written and read dates compare exactly.
        node.setInstallDate(new Date(1760000000000L));
        node.setRegisteredApplications(application == null ? null : new ASBApplication[] { application });
        return node;
    }

    private static ASBApplication application(String name, String type, String property, String value)
    {
        ASBApplication application = new ASBApplication();
        application.setName(name);
        application.setType(type);
        application.setVersion("1.2");
        application.setInstallDate(new Date(1760000000000L));
        ConfigProperty configProperty = new ConfigProperty();
        configProperty.setName(property);
        configProperty.setValue(value);
        application.setProperties(new ConfigProperty[] { configProperty });
        return application;
    }

    /**
     * Builds servers s0 and s1 on ports 9080 and 9081. The flags choose which of them are primary,
     * so the rules can be tried with none, one or two.
     */
    private static List servers(boolean firstIsPrimary, boolean secondIsPrimary)
    {
        List servers = new ArrayList();
        boolean[] primary = { firstIsPrimary, secondIsPrimary };
        for (int i = 0; i < primary.length; i++)
        {
            RegisteredServer server = new RegisteredServer();
            server.setName("s" + i);
            server.setHostName("127.0.0.1");
            server.setPort(9080 + i);
            server.setPrimaryServer(primary[i]);
            servers.add(server);
        }
        return servers;
    }

    /**
     * Writes an empty jar whose manifest carries the given specification version, and the
     * implementation version only when it is not null.
     */
    private static void jar(File jar, String spec, String impl) throws Exception
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, spec);
        if (impl != null)
            manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, impl);
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
    }

    /** Collects what a logger logs, as "LEVEL message". */
    static class Records extends Handler
    {
        private final Logger logger;
        private final List records = new ArrayList();

        Records(String category)
        {
            logger = Logger.getLogger(category);
            logger.addHandler(this);
        }

        /**
         * Keeps the raw message, which is already complete because LogHelper formats the text
         * before logging it.
         */
        public void publish(LogRecord record)
        {
            records.add(record.getLevel() + " " + record.getMessage());
        }

        String get(int i)
        {
            return (String)records.get(i);
        }

        int size()
        {
            return records.size();
        }

        /**
         * Nothing is buffered, since records go straight into the list.
         */
        public void flush()
        {
        }

        /**
         * Removes this handler from the logger it was added to in the constructor.
         */
        public void close()
        {
            logger.removeHandler(this);
        }
    }
}
