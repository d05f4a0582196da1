/*
 * Defines the error and warning message constants for the registration helper client. Each
 * constant is built once during class initialization by asking one private BUNDLE instance,
 * created over "StringData", for a message key tagged with the "ISF-REGISTRATION-HELPER" log
 * category. Errors come from getError as ErrorMessage values and warnings from getWarn as
 * WarnMessage values. Callers only read the resulting public static final fields. Java initializes
 * these fields in the order they are declared, so BUNDLE must stay above every message field.
 */
package com.melreza.acs.registration.client.resources;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.WarnMessage;

/**
 * String controller for this component
 */
public class Strings extends ResourceAccessor
{
    /**
     * This must remain the first static field. Static initializers run top to bottom, so a message
     * field moved above it would call getError on a still-null BUNDLE, and loading the class would
     * fail with an ExceptionInInitializerError.
     */
    private static final Strings BUNDLE = new Strings("StringData");
    /**
     * This is a compile-time constant, so its value is inlined into each getError and getWarn
     * call. Unlike BUNDLE, its position among the fields does not affect initialization. Every
     * message in this class shares this one category.
     */
    private static final String ROOT_LOG_CATEGORY = "ISF-REGISTRATION-HELPER";

    /**
     * Each message is found by its key string, not by the field name. Renaming a field leaves the
     * lookup unchanged, but editing the key text changes which bundle entry is used, so keys must
     * match the bundle's entries character for character.
     */
    public static final ErrorMessage E_REGISTRATION_CONTEXT_MANAGER_EXCEPTION =
        BUNDLE.getError("error.RegistrationContextManager.EXCEPTION", ROOT_LOG_CATEGORY);

    /*--- RegisteredServersDescriptor exceptions ---*/
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT =
        BUNDLE.getError("error.RegisteredServersDescriptor.UNEXPECTED_ELEMENT", ROOT_LOG_CATEGORY);
    /**
     * The descriptor messages all share the "error.RegisteredServersDescriptor." prefix. Within
     * the shared category, the suffix after it is the only thing that tells one entry from
     * another.
     */
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR =
        BUNDLE.getError("error.RegisteredServersDescriptor.PARSE_ERROR", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND =
        BUNDLE.getError("error.RegisteredServersDescriptor.ATTRIBUTE_NOT_FOUND", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_PORT", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_NAME =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_NODE_NAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_LOCATION =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_NODE_LOCATION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_VERSION =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_NODE_VERSION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_INSTALL_DATE =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_NODE_INSTALL_DATE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_NAME =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_REGISTERED_SERVER_NAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_HOSTNAME =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_REGISTERED_SERVER_HOSTNAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_PORT =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_REGISTERED_SERVER_PORT", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_VERSION =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_REGISTERED_SERVER_VERSION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_INSTALL_DATE =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_REGISTERED_SERVER_INSTALL_DATE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_NAME =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_APPLICATION_NAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_TYPE =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_APPLICATION_TYPE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_VERSION =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_APPLICATON_VERSION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_INSTALL_DATE =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_ASB_APPLICATON_INSTALL_DATE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_NAME =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_CONFIG_PROPERTY_NAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_VALUE =
        BUNDLE.getError("error.RegisteredServersDescriptor.BAD_CONFIG_PROPERTY_VALUE", ROOT_LOG_CATEGORY);
    /**
     * These four keys carry no attribute name, unlike the BAD_ entries above. Whatever they report
     * is therefore fixed by the key itself rather than by a value named in it.
     */
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER =
        BUNDLE.getError("error.RegisteredServersDescriptor.MORE_THAN_ONE_PRIMARY_SERVER", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_NODE =
        BUNDLE.getError("error.RegisteredServersDescriptor.MORE_THAN_ONE_NODE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND =
        BUNDLE.getError("error.RegisteredServersDescriptor.NO_NODE_FOUND", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND =
        BUNDLE.getError("error.RegisteredServersDescriptor.NO_PRIMARY_SERVER_FOUND", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_XSD_NOT_FOUND =
        BUNDLE.getError("error.RegisteredServersDescriptor.XSD_NOT_FOUND", ROOT_LOG_CATEGORY);


    /**
     * These messages sit under the same log category as the descriptor entries above, so the
     * leading segment of each key is what places them apart in the bundle. That segment is
     * RegistrationServiceHelper, NodeNotRegistered, FileLock, RegistrationHelper or
     * ServerConnection.
     */
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_CANNOT_REMOVE_PRIMARY_SERVER =
        BUNDLE.getError("error.RegistrationServiceHelper.CANNOT_REMOVE_PRIMARY_SERVER", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_EXCEPTION =
        BUNDLE.getError("error.RegistrationServiceHelper.EXCEPTION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_NODE_NOT_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.NodeNotRegistered.EXCEPTION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_FILE_LOCK_EXCEPTION =
        BUNDLE.getError("error.FileLock.EXCEPTION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_REGISTRATION_HELPER_EXCEPTION =
        BUNDLE.getError("error.RegistrationHelper.EXCEPTION", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_SERVER_CONNECTION_EXCEPTION =
        BUNDLE.getError("error.ServerConnection.EXCEPTION", ROOT_LOG_CATEGORY);


    /**
     * Warnings are obtained with getWarn instead of getError, which is why these fields are
     * WarnMessage values. The "warn." prefix is written into each key here, just as "error." is
     * written into the error keys.
     */
    public static final WarnMessage W_REGISTRATION_SERVICE_HELPER_CANNOT_ADD_PRIMARY_SERVER =
        BUNDLE.getWarn("warn.RegistrationServiceHelper.CANNOT_ADD_PRIMARY_SERVER", ROOT_LOG_CATEGORY);
    public static final WarnMessage W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION =
        BUNDLE.getWarn("warn.ApplicationProperties.COULD_NOT_RETRIEVE_APPLICATION", ROOT_LOG_CATEGORY);


    /**
     * The constructor is public, so other code can build further accessors over a different bundle
     * file name. The message constants in this class still come only from the private BUNDLE
     * created with "StringData".
     */
    public Strings(String bundleFilename)
    {
        super(bundleFilename);
    }

}
