package com.melreza.asb.util.format;

/**
 * A message that reports a warning.
 */
public class WarnMessage extends MessageResource
{
    WarnMessage(String category, String text)
    {
        super(category, text);
    }
}
