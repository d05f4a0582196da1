package com.melreza.acs.registration.client;

import com.melreza.acs.registration.client.resources.Strings;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.LoggableException;

/** A generic exception indicating that something is wrong with ContextManager */
public class RegistrationContextManagerException extends LoggableException
{
   static final long serialVersionUID = 1L;

   /**
    * Exception thrown if something goes wrong with the RegistrationContextManager.  See
    * the cause for further information.
    * 
    * @param e
    * @param log
    */
   public RegistrationContextManagerException(Exception e, LogHelper log)
   {
      // The message takes no parameters; details are in the wrapped cause.
      super(getExceptionMessage().getText(), e);

      // A null log skips logging; the exception is still created.
      if (log != null)
         logMessage(log);
   }

   /**
    * Gets the message resource associated with this exception.
    * @return The message resource.
    */
   protected MessageResource getMessageResource()
   {
      return getExceptionMessage();
   }

   /**
    * Gets the message parameters to use when formatting the message text.
    * @return The message text parameters.
    */
   protected Object[] getMessageParameters()
   {
      return getExceptionParameters();
   }

   /**
    * Converts the text key into the message resource.
    * @return The message resource.
    */
   private static ErrorMessage getExceptionMessage()
   {
      return Strings.E_REGISTRATION_CONTEXT_MANAGER_EXCEPTION;
   }

   /**
    * Gets the prompt arguments for exception text.
    * @return The exception text parameters.
    */
   private static Object[] getExceptionParameters()
   {
      // Always empty; the constructor formats its text with no parameters either.
      return new Object[]
      {
      };
   }
}
