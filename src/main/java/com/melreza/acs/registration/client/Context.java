package com.melreza.acs.registration.client;

import com.melreza.acs.registration.ASBBindingConfig;

/**
* Context that can be used to talk to Application Service Bus.
*/
public class Context
{
   static final long serialVersionUID = 1L;
   
	/**
	 * Name of the machine hosting the ASB.
	 */
   private String hostName;
   
   /**
    * Port number on host to communicate to the ASB on.
    */
   private long port;
   
   /**
    * Bindings available for communication over a specific protocol, for example EJB.
    */
   private ASBBindingConfig[] bindings;
   
   /**
    * Create a Context.
    * 
    * @param hostName
    *            The host name.
    * @param port
    *            The port number.
    */
   public Context(String hostName, long port)
   {
      this.hostName = hostName;
      // No range check is made on the port.
      this.port = port;
   }

   /**
    * Get the host name.
    * 
    * @return The host name.
    */
   public String getHostName()
   {
      return hostName;
   }

   /**
    * Get the port number.
    * 
    * @return The port number.
    */
   public long getPort()
   {
      return port;
   }

   /**
    * Get the list of bindings supported by the endpoint services provided by this context.
    * 
    * @return The binding info objects.
    */
   public ASBBindingConfig[] getBindings()
   {
      // Null until setBindings is called. getEJBProperties treats null or empty as no EJB
      // properties.
      return bindings;
   }
   
   /**
    * Set the binding objects associated with this Context.
    * 
    * @param newBindings
    */
   public void setBindings(ASBBindingConfig[] newBindings)
   {
	   // Stored without copying.
	   bindings = newBindings;
   }  
}
