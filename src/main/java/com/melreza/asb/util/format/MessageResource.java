package com.melreza.asb.util.format;

import java.text.MessageFormat;

/**
 * A message read from a resource bundle: the log category it is logged under and its text,
 * which is formatted with java.text.MessageFormat.
 */
public abstract class MessageResource
{
    private String _category;
    private String _text;

    protected MessageResource(String category, String text)
    {
        _category = category;
        _text = text;
    }

    public String getCategory()
    {
        return _category;
    }

    /**
     * @return the text with no parameters
     */
    public String getText()
    {
        return getText((Object[])null);
    }

    /**
     * @param param the value of {0}
     * @return the text with its one parameter filled in
     */
    public String getText(Object param)
    {
        return getText(new Object[] { param });
    }

    /**
     * @param params the values of {0}, {1}, ...; null for none
     * @return the text with its parameters filled in
     */
    public String getText(Object[] params)
    {
        return MessageFormat.format(_text, (params == null) ? new Object[0] : params);
    }
}
