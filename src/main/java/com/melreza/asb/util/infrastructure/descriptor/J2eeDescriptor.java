package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is used to hold the deployment information for the J2EE Interface.
 *
 */
public class J2eeDescriptor implements Serializable {
	static final long serialVersionUID = 1;

	/**
	 * The element name of the J2EE deployment descriptor.
	 */
	public static final String J2EE_DESCRIPTOR = "j2ee-descriptor";

	/**
	 * The element name of the EJB Home Reference element.
	 */
	public static final String JNDI_NAME_ELEMENT = "jndi-name";

    /**
     * The element name of the EJB Local Home Reference element.
     */
    public static final String LOCAL_JNDI_NAME_ELEMENT = "local-jndi-name";

	/**
	 * The element name of the Deployed Bean element.
	 */
	public static final String EJB_NAME_ELEMENT = "ejb-name";

	/**
	 * The element name that defines the type of EJB Interface.
	 */
	public static final String BEAN_TYPE_ELEMENT = "bean-type";

	/**
	 * The attribute name that defines if the interface is a
	 * reference.
	 */
	public static final String REFERENCE_ATTR = "reference";

	/**
	 * The attribute name that defines the value of the
	 * attribute.
	 */
	public static final String VALUE_ATTR = "value";

	/**
	 * The flag defaults to false when the reference attribute is absent.
	 */
	private boolean j2eeRef;
	private String jndiName = "";
	private String localJndiName = "";
	private String ejbName = "";
	/**
	 * beanType stays null unless a bean-type element or setter supplies it; toString() and toXML()
	 * then write no bean-type element.
	 */
	private BeanType beanType = null;

	/**
	 * Constructor
	 *
	 * @param j2eeRef Identifies whether the interface is a reference.
	 * @param jndiName The JNDI reference name.
	 * @param localJndiName The JNDI reference name for type Local.
	 * @param ejbName The name of the deployed interface.
	 * @param beanType The <code>BeanType</code> enumeration type.
	 */
	public J2eeDescriptor(
			String jndiName,
            String localJndiName,
			String ejbName,
			boolean j2eeRef,
			BeanType beanType)
	{
		// The arguments are stored without checks; note the parameter order here differs from the
		// order in the comment above.
		this.jndiName = jndiName;
		this.localJndiName = localJndiName;
		this.ejbName = ejbName;
		this.j2eeRef = j2eeRef;
		this.beanType = beanType;
	}

   /**
    * Consructor
    * Create the object from the XML <j2ee-descriptor>...</j2ee-descriptor>
    *
    * @param xmlElement The XML element tree or the <j2ee-descriptor> element.
    */
   public J2eeDescriptor(Element xmlElement)
      throws DescriptorParseException
   {
     // process the attributes
      if (xmlElement.hasAttribute(REFERENCE_ATTR)) {
         // A reference attribute that is present but blank is an error.
         String value = xmlElement.getAttributeNode(REFERENCE_ATTR).getNodeValue();
         if (value.trim().equals(""))
            throw new DescriptorParseException(Strings.E_MISSINGREFERENCE.getText());

         // Boolean parsing gives true only for "true" in any case, so a value such as "yes"
         // becomes false.
         setJ2eeRef(new Boolean(value).booleanValue());
      }

      // process the child node/elements
      Node[] children = XMLUtil.getChildElements(xmlElement);
      // Unknown child elements are ignored, and for a repeated element the last one wins.
      if (children != null) {
         for (int i = 0; i<children.length; i++) {
            Node childNode = children[i];

            if (childNode.getNodeName().equals(JNDI_NAME_ELEMENT)) {
               Node valueNode = childNode.getFirstChild();
               // Only the first child node's text is taken, trimmed.
               String value = (valueNode == null) ? "" : valueNode.getNodeValue();
               setJndiName(value.trim());
            }
            else if (childNode.getNodeName().equals(LOCAL_JNDI_NAME_ELEMENT)) {
                Node valueNode = childNode.getFirstChild();
                String value = (valueNode == null) ? "" : valueNode.getNodeValue();
                setLocalJndiName(value.trim());
             }
            else if (childNode.getNodeName().equals(EJB_NAME_ELEMENT)) {
               Node valueNode = childNode.getFirstChild();
               String value = (valueNode == null) ? "" : valueNode.getNodeValue();
               setEjbName(value.trim());
            }
            else if (childNode.getNodeName().equals(BEAN_TYPE_ELEMENT)) {
               // bean-type must carry a non-blank value attribute.
               if (! ((Element)childNode).hasAttribute(VALUE_ATTR)) {
                  throw new DescriptorParseException(Strings.E_MISSINGVALUEATTRIBUTE.getText(BEAN_TYPE_ELEMENT));
               }

               String value = ((Element)childNode).getAttributeNode(VALUE_ATTR).getNodeValue();
               if (value == null || value.trim().equals("")) {
                  throw new DescriptorParseException(Strings.E_MISSINGVALUEATTRIBUTE.getText(BEAN_TYPE_ELEMENT));
               }
               else {
                  try {
                     // An IllegalStateException from BeanType.fromString is reported as a wrong
                     // bean type, using the untrimmed value.
                     setBeanType(BeanType.fromString(value.trim()));
                  }
                  catch (IllegalStateException is) {
                     throw new DescriptorParseException(Strings.E_WRONGBEANTYPE.getText(value));
                  }
               }
            }
         }
      }

      // The descriptor is rejected only when all four are missing; local-jndi-name is not counted.
      // For example, reference false with only an ejb-name passes.
      if (! j2eeRef && jndiName.equals("") && ejbName.equals("") && beanType == null)
         throw new DescriptorParseException(Strings.E_INCOMPLETEJ2EEDESC.getText());
   }

	/**
	 * This method will return the contents of this object in
	 * XML format.
	 *
	 * @return The String containing the XML elements of this
	 *         object.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		// The reference attribute is always written, as true or false.
		strBuf.append("    <" + J2EE_DESCRIPTOR + " ").append(REFERENCE_ATTR).append("=\"").append(getJ2eeRef() + "\">\n");
		strBuf.append("      <" + JNDI_NAME_ELEMENT + ">").append(getJndiName()).append("</" + JNDI_NAME_ELEMENT + ">\n");
		strBuf.append("      <" + LOCAL_JNDI_NAME_ELEMENT + ">").append(getLocalJndiName()).append("</" + LOCAL_JNDI_NAME_ELEMENT + ">\n");
		strBuf.append("      <" + EJB_NAME_ELEMENT + ">").append(getEjbName()).append("</" + EJB_NAME_ELEMENT + ">\n");
		// The bean-type element is left out when no bean type is set, as in a reference descriptor.
		if (getBeanType() != null)
			strBuf.append("      <" + BEAN_TYPE_ELEMENT + " ").append(VALUE_ATTR).append("=\"").
			       append(getBeanType().getValue() + "\"/>\n");
		strBuf.append("    </" + J2EE_DESCRIPTOR + ">\n");

		return strBuf.toString();
	}

   /**
    * This method converts an information object to its xml representation.
    *
    * @param parentNode The parent node of the document tree to which this object
    *        is to be added.
    */
   public void toXML(Node parentNode) throws DescriptorParseException {
      try {
         // parentNode must not be the Document itself, since its owner document is null.
         Document ownerDoc = parentNode.getOwnerDocument();

         Element j2eeElement =  ownerDoc.createElement(J2EE_DESCRIPTOR);
         // The reference attribute is always written here too, as the text form of the flag.
         j2eeElement.setAttribute(REFERENCE_ATTR, Boolean.toString(getJ2eeRef()));

         Element jndiNameElement = ownerDoc.createElement(JNDI_NAME_ELEMENT);
         jndiNameElement.appendChild(ownerDoc.createTextNode(getJndiName()));
         j2eeElement.appendChild(jndiNameElement);

         Element localJndiNameElement = ownerDoc.createElement(LOCAL_JNDI_NAME_ELEMENT);
         localJndiNameElement.appendChild(ownerDoc.createTextNode(getLocalJndiName()));
         j2eeElement.appendChild(localJndiNameElement);

         Element ejbNameElement = ownerDoc.createElement(EJB_NAME_ELEMENT);
         ejbNameElement.appendChild(ownerDoc.createTextNode(getEjbName()));
         j2eeElement.appendChild(ejbNameElement);

         // As in toString(), the bean-type element is left out when no bean type is set.
         if (getBeanType() != null) {
            Element beanTypeElement = ownerDoc.createElement(BEAN_TYPE_ELEMENT);
            beanTypeElement.setAttribute(VALUE_ATTR, getBeanType().getValue());
            j2eeElement.appendChild(beanTypeElement);
         }

         parentNode.appendChild(j2eeElement);
      }
      catch (DOMException de) {
         throw new DescriptorParseException(de);
      }
   }
   
	/**
	 * This method returns the reference flag for the interface.
	 *
	 * @return The value of the reference flag.
	 */
	public boolean getJ2eeRef() {
		return j2eeRef;
	}

	/**
	 * This method returns the jndiname for the EJB to be utilized
	 * when accessing the EJB.
	 *
	 * @return The EJB's JNDI name.
	 */
	public String getJndiName() {
		return jndiName;
	}

    /**
     * This method returns the jndiname for the EJB to be utilized
     * when accessing the EJB.
     *
     * @return The EJB's JNDI name for type LOCAL.
     */
    public String getLocalJndiName() {
        return localJndiName;
    }

    /**
	 * This method returns the name of the EJB that is to be deployed
	 * as an Interface.
	 *
	 * @return The EJB name.
	 */
	public String getEjbName() {
		return ejbName;
	}

	/**
	 * This method returns the EJB Interface type.
	 *
	 * @return The <code>BeanType</code> enumeration type.
	 */
	public BeanType getBeanType() {
		return beanType;
	}

	/**
	 * This method sets the reference flag for the interface.
	 *
	 * @param j2eeRef The value of the reference flag.
	 */
	public void setJ2eeRef(boolean j2eeRef) {
		this.j2eeRef = j2eeRef;
	}

	/**
	 * This method sets the jndiname for the EJB to be utilized
	 * when accessing the EJB.
	 *
	 * @param jndiName The EJB's JNDI name.
	 */
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

    /**
     * This method sets the jndiname for the EJB to be utilized
     * when accessing the EJB.
     *
     * @param localJndiName The EJB's JNDI name for type LOCAL.
     */
    public void setLocalJndiName(String localJndiName) {
        this.localJndiName = localJndiName;
    }

    /**
	 * This method sets the name of the EJB to be deployed as an
	 * Interface.
	 *
	 * @param ejbName The name of the EJB.
	 */
	public void setEjbName(String ejbName) {
		this.ejbName = ejbName;
	}

	/**
	 * This method sets the EJB Interface type.
	 *
	 * @param beanType The <code>BeanType</code> enumeration type.
	 */
	public void setBeanType(BeanType beanType) {
		this.beanType = beanType;
	}
}
