package com.melreza.asb.util.invocation.ejb;

import com.melreza.acs.registration.ASBBindingConfig;
import com.melreza.acs.registration.ASBBindingType;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.client.Context;
import com.melreza.acs.registration.client.RegistrationContextManager;
import com.melreza.asb.util.invocation.ClientConfiguration;
import com.melreza.asb.util.invocation.EntryPointInstantiationException;
import com.melreza.asb.util.invocation.ServiceLocator;
import com.melreza.asb.util.invocation.impl.PropertiesClientConfiguration;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Abstract class for all generated service creators for EJBs
 *
 */
public abstract class EJBServiceCreator
{
    private static final boolean USEIMPLEMENTATIONJNDI_DEFAULT = true;
    private static boolean useImplementationJndi;
    static
    {
        // The system property takes precedence over asb.properties; the file is read only when the
        // property is absent.
        String propValue = System.getProperty("com.melreza.asb.UseImplementationJndi");
        if (propValue == null)
        {
            // Any failure reading the file, including a missing resource, is swallowed and leaves
            // propValue null, so the default of true applies.
            try
            {
                InputStream is = EJBServiceCreator.class.getResourceAsStream("/asb.properties");
                Properties props = new Properties();
                try
                {
                    props.load(is);
                }
                finally
                {
                    if (is != null)
                        is.close();
                }
                propValue = props.getProperty("com.melreza.asb.UseImplementationJndi");
            }
            catch (Exception ex)
            {
            }
        }
        // Boolean.valueOf yields true only for "true" in any letter case; any other text, such as
        // "yes" or "1", yields false.
        useImplementationJndi = propValue != null ? Boolean.valueOf(propValue).booleanValue() :
            USEIMPLEMENTATIONJNDI_DEFAULT;
    }

    /**
     * Constructor
     *
     * @param  serviceLocator  service locator
     * @param  entryPoint      entry point name
     */
    public EJBServiceCreator(ServiceLocator serviceLocator, String entryPoint)
    {
        // Resolves the EJB home through JNDI and creates the service object. Any failure ends in
        // an EntryPointInstantiationException naming the concrete subclass.
        try
        {
            ClientConfiguration configuration = serviceLocator.getConfiguration();
            Context registrationContext = serviceLocator.getContext();
            InitialContext ctx;
            String jndiName;
            String localJndiName;
            // A properties-file configuration uses the default InitialContext. Every other
            // configuration must be an EJBClientConfiguration, or the cast throws and is wrapped
            // below.
            if (configuration instanceof PropertiesClientConfiguration)
            {
                PropertiesClientConfiguration propertiesConfiguration
                    = (PropertiesClientConfiguration) configuration;
                ctx = new InitialContext();
                if (useImplementationJndi)
                {
                    // The lookup-name getters run while the superclass is being constructed,
                    // before subclass fields are set, so they should return constants.
                    jndiName = propertiesConfiguration.getProperty(getImplJndiLookupNameProperty());
                }
                else
                {
                    jndiName = propertiesConfiguration.getProperty(getJndiLookupNameProperty());
                }
                localJndiName = propertiesConfiguration.getProperty(getLocalJndiLookupNameProperty());
            }
            else
            {
                EJBClientConfiguration ejbConfiguration = (EJBClientConfiguration) configuration;
                Hashtable environment = ejbConfiguration.getEnvironment();
                // With no configured environment, the properties of the first EJB-typed binding in
                // the registration context are used. Without a context, the registration manager's
                // EJB properties are used instead.
                if (environment == null)
                {
                    ConfigProperty[] properties = null;
                    if (registrationContext != null)
                    {
                        ASBBindingConfig[] bindings = registrationContext.getBindings();
                        int length = bindings == null ? 0 : bindings.length;
                        for (int i = 0; i < length; ++i)
                        {
                            if (bindings[i].getBindingType() == ASBBindingType.EJB)
                            {
                                properties = bindings[i].getConfigProperties();
                                break;
                            }
                        }
                    }
                    else
                    {
                        properties = RegistrationContextManager.getEJBProperties();
                    }
                    int length = properties == null ? 0 : properties.length;
                    // If there are no properties, environment stays null and the InitialContext is
                    // built from null.
                    if (length > 0)
                    {
                        environment = new Hashtable(length);
                        for (int i = 0; i < length; ++i)
                        {
                            ConfigProperty property = properties[i];
                            // Hashtable rejects null keys and values, so a property with a null
                            // name or value makes construction fail.
                            environment.put(property.getName(), property.getValue());
                        }
                    }
                }
                ctx = new InitialContext(environment);
                if (useImplementationJndi)
                {
                    jndiName = ejbConfiguration.getImplJndiName(entryPoint);
                }
                else
                {
                    jndiName = ejbConfiguration.getJndiName(entryPoint);
                }
                localJndiName = ejbConfiguration.getLocalJndiName(entryPoint);
            }
            // Try locating EJB by local home interface
            Object homeObj;
            // A null local name skips the local attempt and goes straight to the remote path.
            if (localJndiName == null)
            {
                homeObj = null;
                _service = null;
            }
            else
            {
                try
                {
                    // A failed lookup here is not fatal; a null homeObj triggers the lookup of the
                    // remote name below.
                    homeObj = ctx.lookup(localJndiName);
                }
                catch (NamingException eNaming)
                {
                    homeObj = null;
                }
                if (homeObj != null)
                {
                    try
                    {
                        // A ClassCastException means the bound object is not a local home, and a
                        // CreateException that it could not create the bean: either way homeObj is
                        // cleared, so the remote name is looked up below.
                        EJBLocalHome localHome = (EJBLocalHome) homeObj;
                        _service = createLocalObject(localHome);
                        _localHome = localHome;
                        // Returning skips the remote path because _service is already created.
                        return;
                    }
                    catch (ClassCastException eClassCast)
                    {
                        _service = null;
                        homeObj = null;
                    }
                    catch (CreateException eCreate)
                    {
                        _service = null;
                        homeObj = null;
                    }
                }
            }
            // Go for the remote client interface
            if (homeObj == null)
            {
                // A NamingException here is fatal and gets wrapped.
                homeObj = ctx.lookup(jndiName);
            }
            // narrow converts an RMI-IIOP stub to the remote home class and throws
            // ClassCastException if the object is not of that type.
            _remoteHome = (EJBHome) PortableRemoteObject.narrow(homeObj, getRemoteHomeClass());
        }
        catch (Throwable ex)
        {
            throw new EntryPointInstantiationException(getClass(), ex);
        }
        // Creation failures are wrapped apart from the lookup failures above.
        try
        {
            _service = (_localHome == null) ? createRemoteObject(_remoteHome)
                                            : createLocalObject(_localHome);
        }
        catch (Throwable ex)
        {
            throw new EntryPointInstantiationException(getClass(), ex);
        }
    }

    /**
     * Returns the EJB remote home class.
     *
     * @return  EJB remote home class
     */
    protected abstract Class getRemoteHomeClass();

    /**
     * Returns the JNDI lookup name property.
     *
     * @return  JNDI lookup name property
     */
    protected abstract String getJndiLookupNameProperty();

    /**
     * Returns the JNDI lookup name property for the implementation.
     *
     * @return  JNDI lookup name property
     */
    protected abstract String getImplJndiLookupNameProperty();

    /**
     * Returns the JNDI lookup name property for the local home interface.
     *
     * @return  local home interface JNDI lookup name property
     */
    protected abstract String getLocalJndiLookupNameProperty();

    /**
     * Creates and returns a remote client EJB object to be used for service invocation.
     * <p>
     * The {@link #createRemoteObject createRemoteObject} method will be implemented to
     * perform any EJB specific casting of types to get the proper, resulting object.
     * Please see the code below:<pre>
     *
     *      return ((EJBReportServiceHome)home).create();
     * </pre>
     *
     *
     * @param  home  EJB remote home interface the resulting EJB object is created from
     *               or associated with
     * @return  remote EJB object
     * @throws  CreateException  if a {@link CreateException} occurs
     * @throws  RemoteException  if a {@link RemoteException} occurs
     */
    protected abstract EJBObject createRemoteObject(EJBHome home)
        throws CreateException, RemoteException;

    /**
     * Creates and returns a local client EJB object to be used for service invocation.
     * <p>
     * The {@link #createLocalObject createLocalObject} method will be implemented to
     * perform any EJB specific casting of types to get the proper, resulting object.
     * Please see the code below:<pre>
     *
     *      return ((EJBReportServiceHome)home).create();
     * </pre>
     *
     *
     * @param  home  EJB local home interface the resulting EJB object is created from
     *               or associated with
     * @return  local EJB object
     * @throws  CreateException  if a {@link CreateException} occurs
     */
    protected abstract EJBLocalObject createLocalObject(EJBLocalHome home)
        throws CreateException;

    /**
     * Service object.
     */
    protected Object _service;

    /**
     * Remote home interface.
     */
    private EJBHome _remoteHome;

    /**
     * Local home interface.
     */
    private EJBLocalHome _localHome;
}
