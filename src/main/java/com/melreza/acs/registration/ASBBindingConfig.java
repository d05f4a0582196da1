package com.melreza.acs.registration;

import com.melreza.asb.util.service.ItemDetails;

/**
* Configuration information about a specific binding.
*/
public class ASBBindingConfig extends ItemDetails
{
   static final long serialVersionUID = 1L;
   /**
	* Transport for communication with the ASB.
	*/
	private ASBBindingType bindingType;
   
   /**
	* Properties identifying the intricacies of the binding type that are
	* needed to establish a connection against the backing application.
	*/
   private ConfigProperty[] configProperties;

   /**
    * get the ConfigProperties indicating all the configuration settings in
	* order to establish a connection to the server.
    * 
    * @return configuration instructions
    */
   public ConfigProperty[] getConfigProperties()
   {
      // Returns the stored array itself, so changes to its elements are visible here.
      return configProperties;
   }

   /**
    * Set the collection of config props that indicate how to establish a connection
	* to the server. 
	*
    * @param newConfigProperties
    */
   public void setConfigProperties(ConfigProperty[] newConfigProperties)
   {
      // Stored without copying. Null is allowed and is passed through unchanged by
      // RegistrationContextManager.getEJBProperties.
      configProperties = newConfigProperties;
   }

   /**
    * Returns the communication medium to the ASB.
    * 
    * @return the binding type
    */
   public ASBBindingType getBindingType()
   {
      return bindingType;
   }

   /**
    * The binding type to use 
    *  
    * @param newBindingType
    */
   public void setBindingType(ASBBindingType newBindingType)
   {
      // RegistrationContextManager compares binding types by identity with ASBBindingType.EJB, so
      // pass the shared instance.
      bindingType = newBindingType;
   }

}
