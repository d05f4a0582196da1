package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This is the base of all deployment descriptor types. It provides common attributes specifically relating to a service, binding or interceptor deployment.
 */
public abstract class DeploymentDescriptor implements Serializable {
	private static final long serialVersionUID = 1;

	// the static element tags
	protected static final String DESCRIPTION_ELEMENT = "description";
	protected static final String ENTRY_POINT_ELEMENT	= "entry-point";
	protected static final String J2EE_ELEMENT = "j2ee-descriptor";
	
	protected static final String NAME_ATTR = "name";

	protected static final String CREATE_POLICY_ELEMENT = "create-policy";
	
	private String name;
	/**
	 * Not parsed from or written to XML; it is set only through the setter.
	 */
	private String containingJar;
	private String description;
	private EntryPoint entryPoint;
	private J2eeDescriptor j2eeDescriptor;
	/**
	 * The XML constructor leaves this null, so subclasses must set it.
	 */
	private DeploymentType deploymentType;

	private boolean createPolicy;
	
	/** 
	 * Creates a new <code>Deployment Decsriptor</code> instance.
	 * Will create instance with createPolicy set to true.
	 *
	 * @param name the unique name of the deployment.
	 * @param description a description of the application.
	 * @param entryPoint the application entry point object.
	 * @param j2eeDescriptor the J2EE description of the object to install.
	 * @param deploymentType the type of deployment.
	 */
	
	public DeploymentDescriptor(String name, String description, EntryPoint entryPoint, J2eeDescriptor j2eeDescriptor, DeploymentType deploymentType) {
		// Descriptors built this way always start with createPolicy true.
		this(name, description, entryPoint, j2eeDescriptor, deploymentType, true);
	}



	/** 
	 * Creates a new <code>Deployment Descriptor</code> instance.
	 *
	 * @param name the unique name of the deployment.
	 * @param description a description of the application.
	 * @param entryPoint the application entry point object.
	 * @param j2eeDescriptor the J2EE description of the object to install.
	 * @param deploymentType the type of deployment.
	 * @param createPolicy boolean to determine if a policy should be created or not.
	 */
	public DeploymentDescriptor(String name, String description, EntryPoint entryPoint, J2eeDescriptor j2eeDescriptor, DeploymentType deploymentType, boolean createPolicy) {
		this.name = name;
		this.description = description;
		this.entryPoint = entryPoint;
		this.j2eeDescriptor = j2eeDescriptor;
		this.deploymentType = deploymentType;
		this.createPolicy = createPolicy;
	}

	/** 
	 * Builds the descriptor from its XML element.
	 */
	public DeploymentDescriptor(Element xmlElement) throws DescriptorParseException {
		// The name attribute is required. All other parsing happens only when it is present.
		if (xmlElement.hasAttribute(NAME_ATTR)) {
			String value = xmlElement.getAttributeNode(NAME_ATTR).getNodeValue();
			value = value.trim();
			if (value.length() == 0)
				throw new DescriptorParseException(Strings.E_INVALIDDESCRIPTORNAME.getText());
			// After trimming, only letters, digits, spaces and underscores pass. For example,
			// "Order Service_2" is accepted and "order-service" fails at the '-'.
			char[] chrs = value.toCharArray();
			for (int i = 0; i < chrs.length; i++) {
				if ((!Character.isLetterOrDigit(chrs[i])) && (chrs[i] != ' ') && (chrs[i] != '_'))
					throw new DescriptorParseException(Strings.E_INVALIDDESCRIPTORNAME.getText());
			}
			setName(value);
			/* Defaults to true */
			setCreatePolicy(true);
			// Entry-point and j2ee-descriptor are optional here, but toString and toXML
			// dereference both. A later duplicate element overwrites an earlier one.
			Element[] children = XMLUtil.getChildElements(xmlElement);
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					String elemName = children[i].getNodeName();

					if (elemName.equals(DESCRIPTION_ELEMENT)) {
						// Only the first child node is read; an empty element gives "".
						Node valueNode = children[i].getFirstChild();
						String value1 = (valueNode == null) ? "" : valueNode.getNodeValue();
						setDescription(value1.trim());
					}
					else if (elemName.equals(ENTRY_POINT_ELEMENT)) {
						EntryPoint ep = new EntryPoint(children[i]);
						setEntryPoint(ep);
					}
					else if (elemName.equals(J2EE_ELEMENT)) {
						J2eeDescriptor jd = new J2eeDescriptor(children[i]);
						setJ2eeDescriptor(jd);
					}
					else if (elemName.equals(CREATE_POLICY_ELEMENT)) {
						Node valueNode = children[i].getFirstChild();
						//stays true unless explicitly set to false
						if (valueNode != null && valueNode.getNodeValue() != null && valueNode.getNodeValue().length() > 0 && 
						    valueNode.getNodeValue().equalsIgnoreCase(Boolean.FALSE.toString())){
							// The condition above guarantees this always sets false.
							setCreatePolicy(Boolean.valueOf(valueNode.getNodeValue()));
						}
						else {
							setCreatePolicy(true);
						}
					}
				}
			}
		}
		else {
			throw new DescriptorParseException(Strings.E_MISSINGDESCRIPTORNAME.getText());
		}
	}

	/**
	* Return the deployment description as XML text
	*
	* @return String XML representation of object
	 */
	public String toString() {
		// Writes only the common child elements; subclasses wrap them in their own element with
		// the name.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("    <").append(DESCRIPTION_ELEMENT).append('>');
		strBuf.append(getDescription());
		strBuf.append("</").append(DESCRIPTION_ELEMENT).append(">\n");
		strBuf.append(getEntryPoint().toString());
		strBuf.append(getJ2eeDescriptor().toString());
		strBuf.append("     <").append(CREATE_POLICY_ELEMENT).append('>');
		strBuf.append(this.isCreatePolicy());
		strBuf.append("</").append(CREATE_POLICY_ELEMENT).append(">\n");
		return strBuf.toString();
	}

	/**
	 * Get the Application deployment XML. This should handle all attributes which are common to services, interceptors and bindings.
	 * 
	 * @param	parentNode the node to append the common elements to.
	 */
	public void toXML(Node parentNode) throws DescriptorParseException {
		try {
			Document ownerDoc = parentNode.getOwnerDocument();

			Element descriptionElement = ownerDoc.createElement(DESCRIPTION_ELEMENT);
			descriptionElement.appendChild(ownerDoc.createTextNode(getDescription()));
			parentNode.appendChild(descriptionElement);
			// Both entryPoint and j2eeDescriptor must be non-null here.
			entryPoint.toXML(parentNode);
			j2eeDescriptor.toXML(parentNode);
			Element createPolicyElement = ownerDoc.createElement(CREATE_POLICY_ELEMENT);
			// Writes "true" or "false", which the XML constructor reads back to the same value.
			createPolicyElement.appendChild(ownerDoc.createTextNode(Boolean.toString(this.isCreatePolicy())));
			parentNode.appendChild(createPolicyElement);

		}
		catch (DOMException de) {
			throw new DescriptorParseException(de);
		}
	}


	/**
	 * gets the deployment Name.
	 * 
	 * @return the deployment Name.
	 */

	public String getName() {
		return name;
	}

	/**
	 * gets the containing jar name.
	 * 
	 * @return the containingJar name/
	 */
	public String getContainingJar() {
		return containingJar;
	}

	/**
	 * gets the Description Name.
	 * 
	 * @return the Description Name.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * gets the EntryPoint object.
	 * 
	 * @return the EntryPoint.
	 */
	public EntryPoint getEntryPoint() {
		return entryPoint;
	}

	/**
	 * gets the java descriptor.
	 * 
	 * @return the java descriptor.
	 */
	public J2eeDescriptor getJ2eeDescriptor() {
		return j2eeDescriptor;
	}

	/**
	 * gets the deploymentType.
	 * 
	 * @return the deploymentType.
	 */
	public DeploymentType getDeploymentType() {
		return deploymentType;
	}

	/** 
	 * sets the deployment name 
	 * 
	 * @param name the name 
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** 
	 * sets the containing jar 
	 * 
	 * @param containingJar the name 
	 */
	public void setContainingJar(String containingJar) {
		this.containingJar = containingJar;
	}

	/** 
	 * sets the description of the deployment 
	 * 
	 * @param description  
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** 
	 * sets the entry point 
	 * 
	 * @param entryPoint object 
	 */
	public void setEntryPoint(EntryPoint entryPoint) {
		this.entryPoint = entryPoint;
	}

	/** 
	 * sets the j2ee object 
	 * 
	 * @param j2eeDescriptor object 
	 */
	public void setJ2eeDescriptor(J2eeDescriptor j2eeDescriptor) {
		this.j2eeDescriptor = j2eeDescriptor;
	}

	/** 
	 * sets the deployment type 
	 * 
	 * @param deploymentType 
	 */
	public void setDeploymentType(DeploymentType deploymentType) {
		this.deploymentType = deploymentType;
	}


	/**
	 * Returns if the createPolicy is true or false.
	 *
	 * @return boolean value which denotes the create policy exists or does not exist.
	 */ 
	public boolean isCreatePolicy() {
		return createPolicy;
	}

	/**
	 * Sets createPolicy to TRUE or FALSE. 
	 *
	 * @param createPolicy value for createPolicy.
	 */ 
	public void setCreatePolicy(boolean createPolicy) {
		this.createPolicy = createPolicy;
	}
	
	
}
