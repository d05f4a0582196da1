package com.melreza.acs.registration.client;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Makes every error in a registered-servers file end the parse; warnings are ignored.
 */
public class RegisteredServersDescriptorErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e)
    {
    }

    public void error(SAXParseException e) throws SAXParseException
    {
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXParseException
    {
        throw e;
    }
}
