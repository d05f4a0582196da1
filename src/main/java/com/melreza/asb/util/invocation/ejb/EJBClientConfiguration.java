package com.melreza.asb.util.invocation.ejb;

import com.melreza.asb.util.invocation.ClientConfiguration;

import java.util.Hashtable;

/**
 * The EJBClientConfiguration interface is a specialization of the ClientConfiguration interface for
 * returning configuration information for entry point proxies that invoke EJBs.
 */
public interface EJBClientConfiguration extends ClientConfiguration
{
    /**
     * Returns the JNDI name used to find the corresponding EJB's remote home interface.  Each EJB
     * invocation client implementation must be associated with a corresponding EJB entry point and
     * binding implementation.  The entry point implementation is specified via a Jelly implementation
     * or a maps file entry.  The binding implementation is specified as deployment-specific property
     * for the EJB client proxy.  This method is expected to return
     * &lt;<em>asb report package name</em>&gt;.&lt;<em>entry point name</em>&gt;.&lt;<em>entry point implementation</em>&gt;.&lt;<em>binding implementation</em>&gt;.jndi.name
     * property value as specified in the properties file for this deployment.
     * 
     * @param entryPointName the name of the entry point for which to find the JNDI name, e.g.
     * the SynchService
     * @return the JNDI name used to find the corresponding EJB's remote home interface
     */
    String getJndiName (String entryPointName);

    /**
     * Returns the JNDI name used to find the corresponding EJB's remote home interface.  Each EJB
     * invocation client implementation must be associated with a corresponding EJB entry point and
     * binding implementation.  The entry point implementation is specified via a Jelly implementation
     * or a maps file entry.  The binding implementation is specified as deployment-specific property
     * for the EJB client proxy.  This method is expected to return
     * &lt;<em>asb report package name</em>&gt;.&lt;<em>implementation name</em>&gt;.&lt;<em>entry point implementation</em>&gt;.&lt;<em>binding implementation</em>&gt;.jndi.name
     * property value as specified in the properties file for this deployment.
     * 
     * @param clientImplName the name of the client's implementation, e.g. a custom proxy
     * @return the JNDI name used to find the corresponding EJB's remote home interface
     */
    String getImplJndiName (String clientImplName);

    /**
     * Returns the JNDI name used to find the corresponding EJB's local home interface.  Each EJB
     * invocation client implementation must be associated with a corresponding EJB entry point and
     * binding implementation.  The entry point implementation is specified via a Jelly implementation
     * or a maps file entry.  The binding implementation is specified as a deployment-specific property
     * for the EJB client proxy.  This method is expected to return
     * &lt;<em>asb report package name</em>&gt;.&lt;<em>entry point name</em>&gt;.&lt;<em>entry point implementation</em>&gt;.&lt;<em>binding implementation</em>&gt;.local.jndi.name
     * property value as specified in the properties file for this deployment.
     * 
     * @param entryPointName the name of the entry point for which to find the JNDI name, e.g.
     * the ReportService
     * @return the JNDI name used to find the corresponding EJB's local home interface
     */
    String getLocalJndiName (String entryPointName);

    /**
     * If there are any configuration properties defined when a client connects to an application
     * server, they are returned via this method.
     * 
     * @return any configuration properties needed for the client to take advantage of EJB features.
     * May be <code>null</code>.
     */
    Hashtable getEnvironment();
}
