package com.melreza.asb.util.format;

import java.util.ResourceBundle;

/**
 * Reads the messages of one resource bundle, named relative to the package of the concrete
 * subclass, e.g. com/melreza/acs/registration/resources/StringData.properties.
 */
public abstract class ResourceAccessor
{
    private ResourceBundle _bundle;
    private String _category;

    protected ResourceAccessor(String bundleName)
    {
        _bundle = ResourceBundle.getBundle(getClass().getPackage().getName() + "." + bundleName,
                                           java.util.Locale.getDefault(), getClass().getClassLoader());
    }

    /**
     * Sets the log category of the messages that getError(key) returns.
     */
    protected void setMessageCategory(String category)
    {
        _category = category;
    }

    public ErrorMessage getError(String key)
    {
        return getError(key, _category);
    }

    public ErrorMessage getError(String key, String category)
    {
        return new ErrorMessage(category, _bundle.getString(key));
    }

    public WarnMessage getWarn(String key, String category)
    {
        return new WarnMessage(category, _bundle.getString(key));
    }
}
