package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is used to hold the deployment information for the Entry Point.
 *
 */
public class EntryPoint implements Serializable {
	static final long serialVersionUID = 1;

	/**
	 * The element name of the Entry Point element.
	 */
	public static final String ENTRY_POINT_ELEMENT = "entry-point";
	/**
	 * The element name of the EJB Home Interface element.
	 */
	public static final String HOME_ELEMENT = "home";

	/**
	 * The element name of the Component Interface element.
	 */
	public static final String REMOTE_ELEMENT = "remote";

	/**
	 * The element name of the Local Component Interface element.
	 */
	public static final String LOCAL_ELEMENT = "local";

	/**
	 * The element name of the Local EJB Home Interface element.
	 */
	public static final String LOCAL_HOME_ELEMENT = "local-home";

	/**
	 * The element name of the EJB Business Interface element.
	 */
	public static final String BUSINESS_ELEMENT = "business";


	public static final String EJB_CLASS = "ejb-class";

	/**
	 * Fields start empty rather than null, so the checks after parsing see an empty string for any
	 * element that is absent.
	 */
	private String home = "";
	private String remoteInterface = "";
	private String localHome = "";
	private String localInterface = "";
	private String bean = "";
	private String businessInterface = "";

	/**
	 * Constructor
	 *
	 * @param home The classname of the Home interface.
	 * @param remoteInterface The classname of the Component interface.
	 * @param localInterface The classname of the Local Component interface.
	 * @param localHome The classname of the Local Home interface.
	 * @param bean The classname of the EJB class.
	 * @param businessInterface The classname of the Business interface.
	 */
	public EntryPoint(String home,
			String remoteInterface,
			String localHome,
			String localInterface,
			String bean,
			String businessInterface)
	{
		// The values are stored without any of the checks that the XML constructor applies.
		this.home = home;
		this.remoteInterface = remoteInterface;
		this.localHome=localHome;
		this.localInterface=localInterface;
		this.bean = bean;
		this.businessInterface = businessInterface;
	}

	/**
	 * Consructor
	 * Create the object from the XML <entry-point>...</entry-point>
	 *
	 * @param xmlElement The XML element tree or the <entry-point> element.
	 */
	public EntryPoint(Element xmlElement)
		throws DescriptorParseException
	{
		// process the child node/elements
		Node[] children = XMLUtil.getChildElements(xmlElement);
		// A null child array is reported as a missing entry point. An empty array instead fails
		// the first check below, as a missing ejb-class.
		if (children != null)  {
			for (int i = 0; i<children.length; i++)  {
				Node childNode = children[i];

				// Unknown child elements are ignored. If an element repeats, the last occurrence
				// wins.
				if (childNode.getNodeName().equals(HOME_ELEMENT))  {

					// Only the first child node is read and its text trimmed; an empty element
					// gives an empty string.
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setHome(value.trim());
				}
				else if (childNode.getNodeName().equals(REMOTE_ELEMENT))  {
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setRemoteInterface(value.trim());
				}
				else if (childNode.getNodeName().equals(LOCAL_HOME_ELEMENT))  {
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setLocalHome(value.trim());
				}
				else if (childNode.getNodeName().equals(LOCAL_ELEMENT))  {
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setLocalInterface(value.trim());
				}
				else if (childNode.getNodeName().equals(EJB_CLASS))  {
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setBean(value.trim());
				}
				else if (childNode.getNodeName().equals(BUSINESS_ELEMENT))  {
					Node valueNode = childNode.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					setBusinessInterface(value.trim());
				}
			}

			// ejb-class and business are both required, as is at least one of home or local-home
			// and at least one of remote or local. For example, home plus local with no remote
			// passes.
			if (bean.equals(""))
				throw new DescriptorParseException(Strings.E_MISSINGEJBCLASS.getText());
			
			if (businessInterface.length() == 0) 
				throw new DescriptorParseException(Strings.E_MISSINGBUSINESSINTERFACE.getText());
			
			if (home.length() == 0 && localHome.length() == 0) 
				throw new DescriptorParseException(Strings.E_MISSINGHOMEINTERFACE.getText());

			if (remoteInterface.length() == 0 && localInterface.length() == 0)
				throw new DescriptorParseException(Strings.E_MISSINGCOMPONENTINTERFACE.getText());

		}
		else {
			throw new DescriptorParseException(Strings.E_MISSINGENTRYPOINT.getText());
		}		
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

		// All six elements are written even when empty, so the output can be read back by the XML
		// constructor.
		strBuf.append("    <" + ENTRY_POINT_ELEMENT + ">\n");
		strBuf.append("      <" + HOME_ELEMENT + ">").append(getHome()).append("</" + HOME_ELEMENT + ">\n");
		strBuf.append("      <" + REMOTE_ELEMENT + ">").append(getRemoteInterface()).append("</" + REMOTE_ELEMENT + ">\n");
		strBuf.append("      <" + LOCAL_HOME_ELEMENT + ">").append(getLocalHome()).append("</" + LOCAL_HOME_ELEMENT + ">\n");
		strBuf.append("      <" + LOCAL_ELEMENT + ">").append(getLocalInterface()).append("</" + LOCAL_ELEMENT + ">\n");
		strBuf.append("      <" + EJB_CLASS + ">").append(getBean()).append("</" + EJB_CLASS + ">\n");
		strBuf.append("      <" + BUSINESS_ELEMENT + ">").append(getBusinessInterface()).append("</" + BUSINESS_ELEMENT + ">\n");
		strBuf.append("    </" + ENTRY_POINT_ELEMENT + ">\n");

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
         // parentNode must be a node inside a document, not the Document itself, because DOM
         // returns null as a Document's owner document.
         Document ownerDoc = parentNode.getOwnerDocument();

         Element entryPointElement =  ownerDoc.createElement(ENTRY_POINT_ELEMENT);

         Element homeElement = ownerDoc.createElement(HOME_ELEMENT);
         homeElement.appendChild(ownerDoc.createTextNode(getHome()));
         entryPointElement.appendChild(homeElement);

         Element remoteElement = ownerDoc.createElement(REMOTE_ELEMENT);
         remoteElement.appendChild(ownerDoc.createTextNode(getRemoteInterface()));
         entryPointElement.appendChild(remoteElement);

         Element localHomeElement = ownerDoc.createElement(LOCAL_HOME_ELEMENT);
         localHomeElement.appendChild(ownerDoc.createTextNode(getLocalHome()));
         entryPointElement.appendChild(localHomeElement);

         Element localElement = ownerDoc.createElement(LOCAL_ELEMENT);
         localElement.appendChild(ownerDoc.createTextNode(getLocalInterface()));
         entryPointElement.appendChild(localElement);

         Element ejbClass = ownerDoc.createElement(EJB_CLASS);
         ejbClass.appendChild(ownerDoc.createTextNode(getBean()));
         entryPointElement.appendChild(ejbClass);

         Element businessElement = ownerDoc.createElement(BUSINESS_ELEMENT);
         businessElement.appendChild(ownerDoc.createTextNode(getBusinessInterface()));
         entryPointElement.appendChild(businessElement);

         // The entry-point element is attached only after all six children are added.
         parentNode.appendChild(entryPointElement);
      }
      catch (DOMException de) {
         throw new DescriptorParseException(de);
      }
   }
   
	/**
	 * This method returns the home interface for the EJB.
	 *
	 * @return The classname of the home interface.
	 */
	public String getHome() {
		return home;
	}

	/**
	 * This method returns the component interface for the EJB.
	 *
	 * @return The classname of the component interface.
	 */
	public String getRemoteInterface() {
		return remoteInterface;
	}

	/**
	 * This method returns the Local home interface for the EJB.
	 *
	 * @return The classname of the Local home interface.
	 */
	public String getLocalHome() {
		return localHome;
	}

	/**
	 * This method returns the Local component interface for the EJB.
	 *
	 * @return The classname of the Local component interface.
	 */
	public String getLocalInterface() {
		return localInterface;
	}

	/**
	 * This method returns the EJB class.
	 *
	 * @return The classname of the EJB class.
	 */
	public String getBean() {
		return bean;
	}

	/**
	 * This method returns the business interface for the EJB.
	 *
	 * @return The classname of the business interface.
	 */
	public String getBusinessInterface() {
		return businessInterface;
	}

	/**
	 * This method sets the home interface for the EJB.
	 *
	 * @param home The classname of the home interface.
	 */
	public void setHome(String home) {
		this.home = home;
	}

	/**
	 * This method sets the component interface for the EJB.
	 *
	 * @param remoteInterface The classname of the component interface.
	 */
	public void setRemoteInterface(String remoteInterface) {
		this.remoteInterface = remoteInterface;
	}

	/**
	 * This method sets the Local home interface for the EJB.
	 *
	 * @param localHome The classname of the Local EJB home interface.
	 */
	public void setLocalHome(String localHome) {
		this.localHome = localHome;
	}

	/**
	 * This method sets the Local component interface for the EJB.
	 *
	 * @param localInterface The classname of the Local EJB component interface.
	 */
	public void setLocalInterface(String localInterface) {
		this.localInterface = localInterface;
	}

	/**
	 * This method sets the EJB class.
	 *
	 * @param bean The classname of the EJB class.
	 */
	public void setBean(String bean) {
		this.bean = bean;
	}

	/**
	 * This method sets the business interface for the EJB.
	 *
	 * @param businessInterface The classname of the business interface.
	 */
	public void setBusinessInterface(String businessInterface) {
		this.businessInterface = businessInterface;
	}
}
