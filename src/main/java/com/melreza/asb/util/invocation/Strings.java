/*
 * Loads the package's error messages from the StringData bundle when the class is first
 * initialized, under one log category.
 */
package com.melreza.asb.util.invocation;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;

class Strings
    extends ResourceAccessor
{    
    public Strings(String bundleName)
    {
        super(bundleName);
        // LOG_CATEGORY is a constant String and is inlined, so it is set here even though BUNDLE
        // is built before its declaration.
        setMessageCategory(Strings.LOG_CATEGORY);
    }

    /**
     * Declared before the E_ fields so it exists when their initializers run in textual order.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    static final ErrorMessage
        E_CANNOT_LOAD_PROPERTIES = BUNDLE.getError("error.cannotLoadProperties"),
        E_CANNOT_BIND_ENTRY_POINT = BUNDLE.getError("error.cannotBindEntryPoint"),
        E_DOES_NOT_IMPLEMENT_ENTRY_POINT = BUNDLE.getError("error.doesNotImplementEntryPoint"),
        E_ENTRY_POINT_CLIENT_NOT_FOUND = BUNDLE.getError("error.entryPointClientNotFound"),
        E_ENTRY_POINT_INSTANTIATION = BUNDLE.getError("error.entryPointInstantiation"),
        E_NO_IMPLEMENTATION_CLASS = BUNDLE.getError("error.noImplementationClass");
        
    static final String LOG_CATEGORY = "ISF-INVOCATION-FRAMEWORK";
}
