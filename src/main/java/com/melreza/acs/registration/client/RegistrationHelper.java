package com.melreza.acs.registration.client;

import com.melreza.acs.registration.ASBApplication;
import com.melreza.acs.registration.ASBBindingType;
import com.melreza.acs.registration.ASBNode;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.ServerNotFoundException;
import com.melreza.acs.registration.VersionInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.xml.sax.InputSource;

/**
 * RegistrationHelper helps process the registered-servers.xml file
 * which holds instances of ASBNode. It exposes methods for retrieving
 * working instances of <code>ASBNode</code>, <code>RegisteredServer</code>
 * and <code>ASBApplication</code>.
 */
public class RegistrationHelper {
    public static final String RESOURCE_NAME =
        "registered-servers.xml";
    public static final String PROPERTY_KEY =
        "com.ibm.ifs.RegisteredServersURL";
    private static final String PROTOCOL = "http";
    private static final String SERVLET_URI =
        "/RegistrationServlet/registration";
    private static final String SPECIFICATION_VERSION =
        "Specification-Version";
    private static final String IMPLEMENTATION_VERSION =
        "Implementation-Version";

    /**
     * Queries the local machine for its host name.
     *
     * @return The name of the machine on which this process resides.
     * @throws RegistrationHelperException
     */
    public static String getLocalHost()
        throws RegistrationHelperException {
        // A local name that cannot be resolved is rethrown as RegistrationHelperException, not
        // returned as null.
        InetAddress addr = null;
        try {
            addr = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            throw new RegistrationHelperException(e, null);
        }
        return addr.getHostName();
    }

    /**
     * Ping a <code>RegisteredServer</code>.
     *
     * @param server The RegisteredServer to be pinged.
     * @return True if the RegisteredServer was successfully
     *   pinged, otherwise false.
     * @throws RegistrationHelperException
     */
    public static boolean ping(RegisteredServer server)
        throws RegistrationHelperException {
        return ping(server.getHostName(), server.getPort());
    }
    
    /**
     * Ping a RegisteredServer by host name and port.
     *
     * @param hostName The host where the RegisteredServer resides.
     * @param port The port to which to connect.
     * @return True if the RegisteredServer was successfully
     *   pinged, otherwise false.
     * @throws RegistrationHelperException
     */
    public static boolean ping(String hostName, long port)
        throws RegistrationHelperException {
        // Only the connection is opened and no response is read, so any server that accepts HTTP
        // on this port counts as alive. The port is narrowed to int, so values outside the int
        // range wrap.
        try {
            URL url = new URL(PROTOCOL, hostName, (int)port, SERVLET_URI);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.connect();
            return true;
        } catch (MalformedURLException e) {
           // A malformed URL is a caller error and is thrown, while any other IOException just
           // means the server is unreachable and yields false.
           throw new RegistrationHelperException(e, null);
        } catch (IOException e) {
            return false;
        }
    }    

    /**
     * Retrieve the primary RegisteredServer described in the
     * registered-servers.xml.
     *
     * @return The RegisteredServer representing the primary server.
     * @throws ServerNotFoundException
     * @throws FileLockException
     * @throws RegistrationHelperException
     */
    public static RegisteredServer getPrimaryRegisteredServer()
        throws ServerNotFoundException,
               FileLockException,
               RegistrationHelperException {
        // Every lookup re-reads the file under the lock, so it always sees the current contents.
        RegisteredServersDescriptor rsd = null;
        try {
            rsd = new RegisteredServersDescriptor(getReadOnlyInputSource());
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        } catch (RegisteredServersDescriptorParseException e) {
            throw new RegistrationHelperException(e, null);
        }
        RegisteredServer primaryServer = rsd.getPrimaryServer();
        // A descriptor without a primary entry is reported as ServerNotFoundException, never as a
        // null result.
        if (primaryServer == null) {
            throw new ServerNotFoundException(null);
        }
        return primaryServer;
    }

    /**
     * Get an <code>ASBApplication</code> from the <code>ASBNode</code>
     * previously registered in the registered-servers.xml file.
     * @param applicationName the name of the ASB <code>ASBApplication</code>
     * @return the ASBApplication (if exists, else <code>null</code>)
     * @throws FileLockException
     * @throws RegistrationHelperException
     */
    public static ASBApplication getApplication(String applicationName)
        throws FileLockException,
               RegistrationHelperException {
        try {
            RegisteredServersDescriptor rsd =
                new RegisteredServersDescriptor(getReadOnlyInputSource());
            return rsd.getApplication(applicationName);
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        } catch (RegisteredServersDescriptorParseException e) {
            throw new RegistrationHelperException(e, null);
        }
    }

    /**
     * Get an array of all of the <code>ASBApplication</code>s on the
     * <code>ASBNode</code> previously registered in the
     * registered-servers.xml file.
     * @return the array of ASBApplication objects
     * @throws FileLockException
     * @throws RegistrationHelperException
     */
    public static ASBApplication[] getApplications()
        throws FileLockException,
               RegistrationHelperException {
        try {
            RegisteredServersDescriptor rsd =
                new RegisteredServersDescriptor(getReadOnlyInputSource());
            return rsd.getASBNode().getRegisteredApplications();
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        } catch (RegisteredServersDescriptorParseException e) {
            throw new RegistrationHelperException(e, null);
        }
    }

    /**
     * Retrieves the current ASBNode from the registered-servers.xml file.
     * @return the <code>ASBNode</code> instance.
     * @throws FileLockException
     * @throws RegistrationHelperException
     */
    public static ASBNode getNode()
        throws FileLockException,
               RegistrationHelperException {
        try {
            RegisteredServersDescriptor rsd =
                new RegisteredServersDescriptor(getReadOnlyInputSource());
            return rsd.getASBNode();
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        } catch (RegisteredServersDescriptorParseException e) {
            throw new RegistrationHelperException(e, null);
        }
    }
    
    /**
     * Retrieves the ASBNode version information.
     * @return a VersionInfo
     * @throws FileLockException
     * @throws RegistrationHelperException
     */
    public static VersionInfo getASBNodeVersion()
        throws FileLockException, RegistrationHelperException {
        // This reads the file and locks it through getNode.
        ASBNode node = getNode();
        VersionInfo vi =
            new VersionInfo(node.getName(), node.getVersion(),
                            node.getInstallDate());
        return vi;
    }
    
    /** 
     * Retrieves an array of VersionInfo objects representing all
     * of the ASBNode jars.
     * 
     * @return the VersionInfo[]
     * @throws RegistrationHelperException
     */
    public static VersionInfo[] getASBNodeJarVersions()
        throws RegistrationHelperException {
        return getASBNodeJarVersions(getDefaultASBNodeJarLocation(), ".*");
    }
    
    /** 
     * Retrieves an array of VersionInfo objects representing all
     * of the ASBNode jars, according to a regular expression.
     * 
     * @param name A regular expression to apply against the
     *   Jar file names.
     * @return the VersionInfo[]
     * @throws RegistrationHelperException
     */
    public static VersionInfo[] getASBNodeJarVersions(String name)
        throws RegistrationHelperException {
        return getASBNodeJarVersions(getDefaultASBNodeJarLocation(), name);
    }
    
    /** 
     * Retrieves an array of VersionInfo objects representing all
     * of the ASBNode jars.
     * @param location The folder to scan for Jar files.
     * @return the VersionInfo[]
     * @throws RegistrationHelperException
     */
    public static VersionInfo[] getASBNodeJarVersions(File location)
        throws RegistrationHelperException {
        return getASBNodeJarVersions(location, ".*");
    }
    
    /** 
     * Retrieves an array of VersionInfo objects representing all
     * of the ASBNode jars, according to a regular expression.
     * @param location File representing location of Jar files.
     * @param name A regular expression to apply against the
     *   Jar file names.
     * @return the VersionInfo[]
     * @throws RegistrationHelperException
     */
    public static VersionInfo[] getASBNodeJarVersions(File location,
                                                      String name)
        throws RegistrationHelperException {
        // matches() must cover the whole file name, so ".*" yields ".*\.jar". That accepts
        // "core.jar" but not "core.jar.bak".
        String regexp =
            new StringBuffer().append(name).append("\\.jar").toString();
        // A missing folder, or a path that is a plain file, is reported as a wrapped
        // FileNotFoundException.
        if (!location.exists() || !location.isDirectory()) {
            throw new RegistrationHelperException(
                new FileNotFoundException(location.getAbsolutePath()), null);
        }
        File [] jars = location.listFiles();
        // Sorting by path makes the result order stable across calls and platforms' listing
        // orders.
        Arrays.sort(jars);
        ArrayList vis = new ArrayList();
        for (int i = 0; i < jars.length; i++) {
            if (jars[i].getName().matches(regexp)) {
                try {
                    JarFile jarfile = new JarFile(jars[i]);
                    try {
                        Manifest manifest = jarfile.getManifest();
                        // A jar without a manifest is listed without versions.
                        Attributes attrs = manifest == null ? new Attributes() : manifest.getMainAttributes();
                        VersionInfo vi =
                            new VersionInfo(jars[i].getName(),
                                            new Date(jars[i].lastModified()));
                        vi.setSpecVersion(attrs.getValue(SPECIFICATION_VERSION));
                        vi.setImplVersion(attrs.getValue(IMPLEMENTATION_VERSION));
                        vis.add(vi);
                    } finally {
                        jarfile.close();
                    }
                } catch (IOException e) {
                    // The first unreadable jar aborts the whole scan, so no partial result is
                    // returned.
                    throw new RegistrationHelperException(e, null);
                }
            }
        }
        return (VersionInfo[])vis.toArray(new VersionInfo[vis.size()]);
    }
            
    /**
     * Locks the registered-servers.xml file.
     *
     * @return The locked RandomAccessFile to the File.
     * @throws FileLockException
     * @throws FileNotFoundException
     */
    public static RandomAccessFile lockRegisteredServerFile()
        throws FileLockException,
               FileNotFoundException {
        // turn encoded spaces in the URL path back into plain spaces
        URL url = getResourceURL();
        // Only "%20" is decoded back to a space, and other percent escapes stay as they are in the
        // path.
        String path = url.getPath();
        path = path.replaceAll("%20", " ");
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            // Mode "rw" is needed for an exclusive channel lock, and it creates the file if it
            // does not exist.
            raf = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            throw new FileLockException(file.getPath(), e, null);
        }
        // wait up to 10 seconds to get a lock
        FileLock lock = null;
        FileLockException reason = null;
        // Ten tries with a one-second sleep after each failure give about ten seconds in all.
        // tryLock returns null while another process holds the lock. It throws
        // OverlappingFileLockException when this JVM already holds it.
        for (int i=0; i < 10; i++) {
            try {
                lock = raf.getChannel().tryLock();
            } catch (OverlappingFileLockException e) {
                // Only the most recent failure is kept and rethrown if every attempt fails.
                reason = new FileLockException(file.getPath(), e, null);
            } catch (IOException e) {
                reason = new FileLockException(file.getPath(), e, null);
            }
            if (lock != null) break;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // keep the interrupt for the caller and stop waiting
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (lock == null) {
            try {
                // The file is closed on this failure path so no handle leaks. A failing close
                // turns into an AssertionError, which replaces the lock exception.
                if (reason != null) {
                    throw reason;
                } else {
                    throw new FileLockException(file.getPath(), null);
                }
            } finally {
                try {
                    raf.close();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }        
        }
        // The caller owns the returned file and its lock, and closing the file releases the lock.
        return raf;
    }

    /**
     * Locks the registered-servers.xml file and returns an InputSource for
     * the file's contents.
     *
     * @return an input source for the registered-servers.xml file.
     * @throws FileLockException
     * @throws FileNotFoundException
     * @throws RegistrationHelperException
     */
    public static InputSource getReadOnlyInputSource()
        throws FileLockException,
               FileNotFoundException,
               RegistrationHelperException {
        try {
            // The whole file is copied into memory before close releases the lock, so the returned
            // InputSource stays usable afterwards. It is null when the file is empty.
            RandomAccessFile raf = lockRegisteredServerFile();
            try {
                return getInputSource(raf);
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        }
    }

    /**
     * Gets a byte array representing the contents of the registered-servers.xml
     * file.
     *
     * @return the contents of the registered-servers.xml, or null if empty.
     * @throws IOException 
     */
    public static byte[] getContents(RandomAccessFile raf)
        throws IOException {
        // This always reads from offset 0, whatever the current file pointer is. The length is
        // narrowed to int.
        int length = (int)raf.length();
        if (length == 0) {
            return null;
        }
        byte [] bytes = new byte[length];
        raf.seek(0);
        raf.read(bytes);
        return bytes;
    }

    /**
     * Gets a unique set of <code>ConfigProperty</code>s that define the
     * application binding configuration.
     */
    public static ConfigProperty[] getBindingConfigProperties(String hostName,
                                                              long port)
        throws RegistrationHelperException {
        Properties props = getBindingProperties(hostName, port);
        return convertFromContent(props);
    }

    /**
     * Gets a unique set of <code>Properties</code>s that define the
     * application binding configuration.
     */
    public static Properties getBindingProperties(String hostName, long port)
        throws RegistrationHelperException {
        try {
           URL regSvcServlet = new URL(PROTOCOL, hostName, (int)port,
                                       SERVLET_URI);
           URLConnection con = regSvcServlet.openConnection();
           // The request header name is the fully qualified ASBBindingType class name, and its
           // value is fixed to "EJB". The response body is parsed as a Properties file.
           con.addRequestProperty(ASBBindingType.class.getName(),"EJB");
           InputStream is = con.getInputStream();
           Properties props = new Properties();
           try {
               props.load(is);
           } finally {
               is.close();
           }
           return props;
        } catch (MalformedURLException e) {
            throw new RegistrationHelperException(e, null);
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        }
    }

    /**
     * Gets a unique set of <code>ConfigProperty</code>s that define the
     * application binding configuration for a specific type of binding.
     */
    public static ConfigProperty[] getBindingConfigProperties(
                              ASBBindingType type, String hostName, long port)
        throws RegistrationHelperException {
        Properties props = getBindingProperties(type, hostName, port);
        return convertFromContent(props);
    }

    /**
     * Gets a unique set of <code>Properties</code>s that define the
     * application binding configuration for a specific type of binding.
     */
    public static Properties getBindingProperties(ASBBindingType type,
                                  String hostName, long port)
        throws RegistrationHelperException {
        try {
            // The binding type goes both into the query string, as
            // "?com.melreza.acs.registration.ASBBindingType=<value>", and into a request header
            // of the same name.
            URL regSvcServlet =
                new URL(PROTOCOL, hostName, (int)port,
                        new StringBuffer().append(SERVLET_URI)
                            .append("?") // as query string
                            .append(ASBBindingType.class.getName())
                            .append("=")
                            .append(type.getValue()).toString());
           URLConnection con = regSvcServlet.openConnection(); 
           con.addRequestProperty(ASBBindingType.class.getName(), type.getValue());
           InputStream is = con.getInputStream();
           Properties props = new Properties();
           try {
               props.load(is);
           } finally {
               is.close();
           }
           return props;
        } catch (MalformedURLException e) {
            throw new RegistrationHelperException(e, null);
        } catch (IOException e) {
            throw new RegistrationHelperException(e, null);
        }
    }
    
    /**
     * Gets an <code>InputSource</code> for the provided <code>RandomAccessFile</code>
     *
     * @param raf the RandomAccessFile from which to get the <code>InputSource</code>.
     * @return the InputSource for the provided <code>RandomAccessFile</code>.
     * @throws IOException 
     */
    public static InputSource getInputSource(RandomAccessFile raf)
        throws IOException {
        byte [] contents = getContents(raf);
        if (contents != null) {
            return new InputSource(new ByteArrayInputStream(contents));
        }
        return null;
    }

    /**
     * Writes the bytes to the provided <code>RandomAccess</code> file.
     *
     * @param bytes the contents with which to overwrite the file.
     * @throws IOException 
     */
    public static void writeBytes(RandomAccessFile raf, byte[] bytes)
        throws IOException {
        // This writes at absolute offset 0 and then cuts the file to the number of bytes written,
        // so no tail of longer old contents remains. For example, old contents of 500 bytes and
        // new contents of 300 bytes leave a 300-byte file.
        raf.getChannel().truncate(
            raf.getChannel().write(ByteBuffer.wrap(bytes), 0));
    }


    /**
     * Convert from <code>Properties</code> to <code>ConfigProperty</code>s.
     */
    private static ConfigProperty[]
        convertFromContent(Properties props) {
        // Property names are unique, so each ConfigProperty has a distinct name. Their order
        // follows the Properties enumeration and is unspecified.
        Enumeration enumeration = props.propertyNames();
        ConfigProperty [] configProps =
            new ConfigProperty[props.size()];
        int index = 0;
        while (enumeration.hasMoreElements()) {
            configProps[index] = new ConfigProperty();
            String name = (String)enumeration.nextElement();
            configProps[index].setName(name);
            configProps[index].setValue(props.getProperty(name));
            index++;
        }
       return configProps;
    }

    /**
     * Locates the registered-servers.xml by one of two ways:
     *
     * 1) The System property "com.ibm.ifs.RegisteredServersURL" is set.  If the
     *    value does not end in "registered-servers.xml", it is appended.
     * 2) The context ClassLoader is queried for "registered-servers.xml".
     *
     * @return URL to the registered-servers.xml file.
     * throws FileNotFoundException 
     */
    private static URL getResourceURL() throws FileNotFoundException {
        URL location = null; 
        // The system property takes precedence, and the context class loader is asked only when it
        // is unset.
        String res = System.getProperty(PROPERTY_KEY, null);
        if (res != null) {
            try {
                if (res.endsWith(RESOURCE_NAME)) {
                    location = new URL(res);
                } else {
                    // For example, "file:/opt/conf" becomes
                    // "file:/opt/conf/registered-servers.xml" where File.separator is "/".
                    location = new URL(
                        new StringBuffer().append(res).append(File.separator)
                                          .append(RESOURCE_NAME).toString());
                }
            } catch (MalformedURLException e) {
                // A malformed property value is reported as FileNotFoundException naming the
                // combined location.
                throw new FileNotFoundException(
                    new StringBuffer().append(res).append(File.separator)
                                      .append(RESOURCE_NAME).toString());
            }
        } else {
            location = Thread.currentThread()
                .getContextClassLoader().getResource(RESOURCE_NAME);
        }
        if (location == null) {
            throw new FileNotFoundException(RESOURCE_NAME);
        }
        return location;
    }

    /**
     * Gets the default ASBNode Jar location.
     *
     * @return the Jar file location.
     * throws RegistrationHelperException 
     */
    private static File getDefaultASBNodeJarLocation()
        throws RegistrationHelperException {
        URL location = null;
        try {
            location = getResourceURL();
        } catch (FileNotFoundException e) {
            throw new RegistrationHelperException(e, null);
        }
        File conf = new File(location.getPath());
        // The folder is two levels above the file, plus lib/java. For example,
        // /opt/asb/conf/registered-servers.xml gives /opt/asb/lib/java.
        return new File(conf.getParentFile().getParentFile(),
                        "lib" + File.separator + "java");
    }
}
