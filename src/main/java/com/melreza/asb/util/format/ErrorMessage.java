package com.melreza.asb.util.format;

/**
 * A message that reports an error.
 */
public class ErrorMessage extends MessageResource
{
    ErrorMessage(String category, String text)
    {
        super(category, text);
    }
}
