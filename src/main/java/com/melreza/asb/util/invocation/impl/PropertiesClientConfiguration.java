package com.melreza.asb.util.invocation.impl;

import com.melreza.asb.util.invocation.CannotLoadPropertiesException;
import com.melreza.asb.util.invocation.ClientConfiguration;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * PropertiesClientConfiguration is simply a wrapper for a Java Properties object containing
 * information to configure the client.
 */
public class PropertiesClientConfiguration implements ClientConfiguration
{
    /**
     * The pattern builds keys such as "java.ReportService.client.implementation" from {"java",
     * "ReportService"}. MessageFormat prints a null argument as "null", and single quotes in the
     * pattern are escape characters.
     */
    private static final MessageFormat CLIENT_IMPLEMENTATION_CLASS = new MessageFormat("{0}.{1}.client.implementation");
    private static final MessageFormat BINDING_IMPLEMENTATION_CLASS = new MessageFormat("{0}.{1}.binding.implementation");

    /**
     * The configuration properties to provide configuration information to the client.
     */
    private Properties clientProperties = null;

    /**
     * Constructs the object using the named file to provide the configuration properties.  This
     * constructor loads the properties into memory.
     * 
     * @param propertiesFilename the path and filename of the properties file to use to provide the
     * configuration properties
     * @exception CannotLoadPropertiesException if the specified properties file cannot be found or
     * opened
     */
    public PropertiesClientConfiguration(String propertiesFilename) throws CannotLoadPropertiesException
    {
        try
        {
            clientProperties = new Properties();
            // A relative path is resolved against the process working directory. A missing file
            // raises FileNotFoundException, an IOException, and so ends in
            // CannotLoadPropertiesException.
            FileInputStream in = new FileInputStream(propertiesFilename);
            try
            {
                clientProperties.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException ioExc)
        {
            throw new CannotLoadPropertiesException(propertiesFilename, ioExc);
        }
        catch (SecurityException securityExc)
        {
            // A SecurityException is raised when a security manager denies read access to the
            // file.
            throw new CannotLoadPropertiesException(propertiesFilename, securityExc);
        }
    }

    /**
     * All service proxy implementations must be associated either via configuration or code mechanisms
     * with a corresponding SinglePart entry point.  For instance, a ReportService Jelly-generated proxy
     * may be connected to a SimpleReportServiceBindingImpl via this configuration mechanism.  It is
     * the consumer of this interface is responsibility to have lookup facilities to find the correct
     * entry point class as well.  This method implements a search, matching the supplied clientName
     * and entryPointName against a property named
     * &lt;clientName&gt;.&lt;entryPointName&gt;.client.implementation
     * from the properties file received via the constructor for the entry point name and the client
     * identifier respectively.  This search is based on the Java MessageFormat class.
     * 
     * @param clientName the name of the client's implementation from which to find the corresponding
     * client class, for instance "java"
     * @param entryPointName the name of the entry point to which to find the corresponding client,
     * for instance "ReportService"
     * @return the name of the service's client class implementation, as specified in the properties
     * file received via the constructor
     */
    public String getClientClassName (String clientName, String entryPointName)
    {
        String key = CLIENT_IMPLEMENTATION_CLASS.format(new Object[] {clientName, entryPointName});
        // Returns null when no such key exists; lookup is exact and case-sensitive.
        return (clientProperties.getProperty(key));
    }

    /**
     * All service proxy implementations must be associated either via configuration or code mechanisms
     * with a corresponding SinglePart entry point.  For instance, a ReportService Jelly-generated proxy
     * may be connected to a SimpleReportServiceBindingImpl via this configuration mechanism.  It is
     * the consumer of this interface is responsibility to have lookup facilities to find the correct
     * entry point class as well.  This method implements a search, matching the supplied clientName
     * and entryPointName against a property named
     * &lt;clientName&gt;.&lt;entryPointName&gt;.binding.implementation
     * from the properties file received via the constructor for the entry point name and the client
     * identifier respectively.  This search is based on the Java MessageFormat class.
     * 
     * @param clientName the name of the client's implementation from which to find the corresponding
     * binding class, for instance "java"
     * @param entryPointName the name of the entry point to which to find the corresponding binding,
     * for instance "ReportService"
     * @return the name of the service's binding class implementation, as specified in the properties
     * file received via the constructor
     */
    public String getBindingClassName (String clientName, String entryPointName)
    {
        String key = BINDING_IMPLEMENTATION_CLASS.format(new Object[] {clientName, entryPointName});
        return (clientProperties.getProperty(key));
    }

    /**
     * Each client may have several different forms of configuration beyond the client class and
     * binding class implementation names, thus various other properties need to be looked up via
     * this generic method so that the client must only depend on this interface instead of multiple,
     * client-specific interfaces.
     * 
     * @param propertyName the name of the property for which to find the corresponding property
     * value
     * @return the property value as specified in the deployment-specific properties file, or
     * <code>null</code> if the corresponding property is not found in the properties file.
     */
    public String getProperty(String propertyName)
    {
        // No default value is applied, and the property name must match the file's key exactly.
        return (clientProperties.getProperty(propertyName));
    }
}
