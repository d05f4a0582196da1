package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.format.WarnMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs messages through java.util.logging, each under the logger named by its category:
 * an ErrorMessage at SEVERE, any other message at WARNING.
 */
public class LogHelper
{
    public void warn(WarnMessage msg, Object param)
    {
        log(msg, new Object[] { param }, null);
    }

    public void warn(WarnMessage msg, Object param, Throwable t)
    {
        log(msg, new Object[] { param }, t);
    }

    void log(MessageResource msg, Object[] params, Throwable t)
    {
        Level level = (msg instanceof ErrorMessage) ? Level.SEVERE : Level.WARNING;
        Logger.getLogger(msg.getCategory()).log(level, msg.getText(params), t);
    }
}
