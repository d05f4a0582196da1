/*
 * Loads this package's StringData bundle once, when the class initializes, and turns each
 * error.descriptor key into an ErrorMessage constant under the ISF-DESCRIPTOR category. Callers
 * fill the MessageFormat parameters through getText, and a LogHelper logs these at SEVERE because
 * they are ErrorMessage instances. A missing bundle or key makes ResourceBundle throw
 * MissingResourceException during initialization, so the first use of any constant fails with
 * ExceptionInInitializerError.
 */
package com.melreza.asb.util.infrastructure;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;

/**
 * String controller for the deployment descriptor component
 */
public class Strings extends ResourceAccessor
{
    /**
     * Static fields initialize in textual order, so this must stay above the message constants.
     */
    private static final Strings BUNDLE = new Strings("StringData");
    /**
     * As a compile-time constant, this is set before any static initializer runs, so every
     * constant below gets the same category.
     */
    private static final String ROOT_LOG_CATEGORY = "ISF-DESCRIPTOR";

    /**
     * getError reads the text from the bundle now, and the ErrorMessage keeps it. Each constant
     * therefore holds a fixed text from class initialization on.
     */
    public static final ErrorMessage E_BINDINGERRORNOTYPE =
        BUNDLE.getError("error.descriptor.BINDINGERRORNOTYPE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_EMPTYATTRIBUTE =
        BUNDLE.getError("error.descriptor.EMPTYATTRIBUTE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_FILEREADERROR =
        BUNDLE.getError("error.descriptor.FILEREADERROR", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_INCOMPLETEJ2EEDESC =
        BUNDLE.getError("error.descriptor.INCOMPLETEJ2EEDESC", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_INVALIDASBDESCRIPTOR =
        BUNDLE.getError("error.descriptor.INVALIDASBDESCRIPTOR", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_INVALIDDESCRIPTORNAME =
        BUNDLE.getError("error.descriptor.INVALIDDESCRIPTORNAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_INVALIDDESCRIPTORTYPE =
        BUNDLE.getError("error.descriptor.INVALIDDESCRIPTORTYPE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_INVALIDEXTENSIONNAME =
        BUNDLE.getError("error.descriptor.INVALIDEXTENSIONNAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGALLOWBINDINGS =
        BUNDLE.getError("error.descriptor.MISSINGALLOWBINDINGS", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGBUSINESSINTERFACE =
        BUNDLE.getError("error.descriptor.MISSINGBUSINESSINTERFACE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGCOMPONENTINTERFACE =
        BUNDLE.getError("error.descriptor.MISSINGCOMPONENTINTERFACE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGDESCRIPTORNAME =
        BUNDLE.getError("error.descriptor.MISSINGDESCRIPTORNAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGEJBCLASS =
        BUNDLE.getError("error.descriptor.MISSINGEJBCLASS", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGENTRYPOINT =
        BUNDLE.getError("error.descriptor.MISSINGENTRYPOINT", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGEXTENSIONNAME =
        BUNDLE.getError("error.descriptor.MISSINGEXTENSIONNAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGHOMEINTERFACE =
        BUNDLE.getError("error.descriptor.MISSINGHOMEINTERFACE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGREFERENCE =
        BUNDLE.getError("error.descriptor.MISSINGREFERENCE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_MISSINGVALUEATTRIBUTE =
        BUNDLE.getError("error.descriptor.MISSINGVALUEATTRIBUTE", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_PARSINGERROR =
        BUNDLE.getError("error.descriptor.PARSINGERROR", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_PROPERTYERRORNONAME =
        BUNDLE.getError("error.descriptor.PROPERTYERRORNONAME", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_SERVICETYPENOTDEFINED =
        BUNDLE.getError("error.descriptor.SERVICETYPENOTDEFINED", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_SVC_EXT_INPUT_FILE_READ =
        BUNDLE.getError("error.descriptor.SVC_EXT_INPUT_FILE_READ", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_UNKNOWNELEMENT =
        BUNDLE.getError("error.descriptor.UNKNOWNELEMENT", ROOT_LOG_CATEGORY);
    public static final ErrorMessage E_WRONGBEANTYPE =
        BUNDLE.getError("error.descriptor.WRONGBEANTYPE", ROOT_LOG_CATEGORY);

    /**
     * Public, so other bundles named relative to this package can be read through it; the
     * constants above use only BUNDLE.
     */
    public Strings(String bundleFilename)
    {
        super(bundleFilename);
    }

}
