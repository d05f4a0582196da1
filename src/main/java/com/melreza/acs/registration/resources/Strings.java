/*
 * Defines the error message constants for the registration component. Each one is resolved once
 * during class initialization from the "StringData" bundle under the "ISF-REGISTRATION" log
 * category. A single private BUNDLE instance serves every getError call, and callers use only the
 * resulting public static final ErrorMessage fields.
 */
package com.melreza.acs.registration.resources;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;

/**
 * String controller for the registration component
 */
public class Strings extends ResourceAccessor
{
    /**
     * This must precede every message field. Static fields are initialized in the order written,
     * and each message field calls getError on this instance while the class loads.
     */
    private static final Strings BUNDLE = new Strings("StringData");
    /**
     * This category differs from the one used by the client helper's Strings class. Messages from
     * the two classes therefore land under separate log categories, even though both read a bundle
     * named "StringData".
     */
    private static final String ROOT_LOG_CATEGORY = "ISF-REGISTRATION";

    /**
     * Keys here are an "error." prefix plus a single exception-style name, with no further dotted
     * segment. The lookup uses that text exactly as written, so the field name does not take part
     * in it.
     */
    public static final ErrorMessage E_SERVER_NOT_FOUND_EXCEPTION =
        BUNDLE.getError("error.ServerNotFoundException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_SERVER_ALREADY_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.ServerAlreadyRegisteredException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_NODE_NOT_FOUND_EXCEPTION =
        BUNDLE.getError("error.NodeNotFoundException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_EXCEPTION =
        BUNDLE.getError("error.ApplicationNotFoundException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_ON_SERVER_EXCEPTION =
        BUNDLE.getError("error.ApplicationNotFoundOnServerException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_NODE_ALREADY_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.NodeAlreadyRegisteredException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.ApplicationAlreadyRegisteredException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_ON_SERVER_EXCEPTION =
        BUNDLE.getError("error.ApplicationAlreadyRegisteredOnServerException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_EXCEPTION =
        BUNDLE.getError("error.ApplicationException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_ON_SERVER_EXCEPTION =
        BUNDLE.getError("error.ApplicationOnServerException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_NODE_EXCEPTION =
        BUNDLE.getError("error.NodeException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_SERVER_EXCEPTION =
        BUNDLE.getError("error.ServerException", ROOT_LOG_CATEGORY);
    
    public static final ErrorMessage E_APPLICATION_TYPE_ALREADY_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.ApplicationTypeAlreadyRegisteredException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_TYPE_NOT_REGISTERED_EXCEPTION =
        BUNDLE.getError("error.ApplicationTypeNotRegisteredException", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_APPLICATION_TYPE_DEPENDENCY_EXCEPTION = 
        BUNDLE.getError("error.ApplicationTypeDependencyException", ROOT_LOG_CATEGORY);
    
    
	/**
	 * Passes the file name straight to ResourceAccessor. Only the BUNDLE instance created above
	 * supplies the fields in this class.
	 */
	public Strings(String bundleFilename)
    {
        super(bundleFilename);
    }

}
