package com.melreza.asb.util.common;

/**
 * Checks on method arguments.
 */
public class Args
{
    /**
     * @return true if the text is neither null nor blank
     */
    public static boolean textHasContent(String text)
    {
        return text != null && text.trim().length() > 0;
    }

    /**
     * @throws IllegalArgumentException if the text is null or blank
     */
    public static void checkForContent(String text)
    {
        if (!textHasContent(text))
            throw new IllegalArgumentException("text has no content: " + text);
    }
}
