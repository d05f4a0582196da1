/*
 * Supplies the package's message text: it loads a resource bundle once, reads keyed strings from
 * it, and fills {0}-style placeholders through MessageFormat.
 */
package com.melreza.asb.util.deployment.resources;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * English strings based on end-user messages in the package.
 */
public class SR
{
	/**
	 * This must stay declared above any constant that calls getString, since static fields
	 * initialize in textual order.
	 */
	private static final ResourceBundle resBundle = ResourceBundle.getBundle("com.melreza.asb.util.deployment.resources.Strings");

    public static final String EXCEPTION_SERVICE_EXTENSION = getString("Ex.ServiceExtension");

   private static String getString(String key)
   {
        return resBundle.getString(key);
   }
    
    public static String format(String format, Object[] args)
    {
        return MessageFormat.format(format, args);
    }

    public static String format(String format, Object arg1)
    {
        return format(format, new Object[] {arg1});
    }

}
