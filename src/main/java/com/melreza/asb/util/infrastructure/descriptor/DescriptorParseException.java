package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.SOAException;

/**
 * This class is raised when an XML document fails to parse ASB correctly.
 *
 */
public class DescriptorParseException extends SOAException {
	static final long serialVersionUID = 1;

   public DescriptorParseException(String msg) {
      super(msg);
   }

   /**
    * This wraps DOM and parser-configuration failures and keeps them as the cause.
    */
   public DescriptorParseException(Throwable t) {
      super(t);
   }

   public DescriptorParseException(String msg, Throwable t) {
      super(msg, t);
   }
}
