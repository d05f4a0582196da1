package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This extends the DeploymentDescriptor to provide additional information necessary to deploy a binding
 */
public class BindingDescriptor extends DeploymentDescriptor implements Serializable {
	private static final long serialVersionUID = 1;

	public static final String BINDING_ELEMENT = "binding-descriptor";
	protected static final String BINDING_UI_ELEMENT = "binding-UI";
	protected static final String BINDING_BUILDER_CLASS_ELEMENT = "builder-class";

	/**
	 * Both strings default to empty, so an absent or blank XML element still writes an empty
	 * element rather than "null".
	 */
	private String builderClassName = "";
	private String filename = "";
	/**
	 * The UI bytes are neither parsed from nor written to XML; only the filename goes through XML.
	 */
	private byte[] bindingUI;

	/** 
	 * Creates a new <code>BindingDescriptor</code> instance.
	 *
	 * @param name the unique name of the binding.
	 * @param description a description of the deployment.
	 * @param filename the filename of the binding UI.
	 * @param bindingUI the binding UI.
	 * @param entryPoint the binding entry point object.
	 * @param j2eeDescriptor the J2EE description of the binding to install.
	 * @param builderClassName the name of the java class that creates this type of binding.
	 */
	public BindingDescriptor(String name, String description, String filename, byte[] bindingUI, EntryPoint entryPoint, J2eeDescriptor j2eeDescriptor,
			String builderClassName) {
		super(name, description, entryPoint, j2eeDescriptor, DeploymentType.BINDING);
		this.bindingUI = bindingUI;
		this.filename = filename;
		this.builderClassName = builderClassName;
	}

	/** 
	 * Builds the descriptor from its XML element.
	 */
	public BindingDescriptor(Element xmlElement) throws DescriptorParseException {
		super(xmlElement);
		// The base XML constructor does not set a type, so it is fixed here after parsing.
		super.setDeploymentType(DeploymentType.BINDING);

		Element[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Element childElem = children[i];
				if (childElem.getNodeName().equals(BINDING_UI_ELEMENT)) {
					// Only the first child node is read, unlike builder-class, which uses the full
					// element content.
					Node valueNode = childElem.getFirstChild();
					String value = (valueNode == null) ? "" : valueNode.getNodeValue();
					// Blank content leaves the previous filename, by default the empty string.
					if (!value.trim().equals("")) {
						setFilename(value.trim());
					}
				}
				else if (childElem.getNodeName().equals(BINDING_BUILDER_CLASS_ELEMENT)) {
					String value = XMLUtil.getElementContent(childElem).trim();
					if (value.length() > 0)
						setBuilderClassName(value.trim());
				}
			}
		}
	}

	/**
	 * gets the Binding UI byte array.
	 * 
	 * @return the Binding UI byte array.
	 */
	public byte[] getBindingUI() {
		return bindingUI;
	}

	/**
	 * gets the Binding UI filename.
	 * 
	 * @return the Binding UI filename.
	 */

	public String getFilename() {
		return filename;
	}

	/**
	 * gets the Binding BuilderClassName.
	 * 
	 * @return the Binding BuilderClassName.
	 */
	public String getBuilderClassName() {
		return builderClassName;
	}

	/** 
	 * sets the binding UI byte array
	 * 
	 * @param bindingUI the binding UI
	 */
	public void setBindingUI(byte[] bindingUI) {
		this.bindingUI = bindingUI;
	}

	/** 
	 * sets the binding UI filename
	 * 
	 * @param filename the binding UI filename 
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/** 
	 * sets builder classname
	 * 
	 * @param builderClassName the classname 
	 */
	public void setBuilderClassName(String builderClassName) {
		this.builderClassName = builderClassName;
	}
	/**
	* Return the deployment description as XML text
	* @return String XML representation of object
	*/
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		// This text lists binding-UI before builder-class, while toXML writes them the other way
		// round. The parser accepts either order because it matches by element name.
		strBuf.append("  <").append(BINDING_ELEMENT).append(" name=\"").append(super.getName()).append("\">\n").append(super.toString()).append("    <").append(
		  BINDING_UI_ELEMENT).append('>').append(getFilename()).append("</").append(BINDING_UI_ELEMENT).append(">\n").append("    <").append(BINDING_BUILDER_CLASS_ELEMENT).append(
		  '>').append(getBuilderClassName()).append("</").append(BINDING_BUILDER_CLASS_ELEMENT).append(">\n").append("  </").append(BINDING_ELEMENT).append(">\n");
		return strBuf.toString();
	}

	/**
	 * Get the Application deployment XML.  
	 * @param	parentNode the node to append the binding descriptor to.
	 */
	public void toXML(Node parentNode) throws DescriptorParseException {
		try {
			Document ownerDoc = parentNode.getOwnerDocument();

			Element bindingElement = ownerDoc.createElement(BINDING_ELEMENT);
			bindingElement.setAttribute(NAME_ATTR, getName());
			// The common elements (description, entry point, J2EE descriptor, create-policy) go
			// into the binding element before the binding-specific ones.
			super.toXML(bindingElement);

			Element builderClassNameElement = ownerDoc.createElement(BINDING_BUILDER_CLASS_ELEMENT);
			builderClassNameElement.appendChild(ownerDoc.createTextNode(getBuilderClassName()));
			bindingElement.appendChild(builderClassNameElement);

			Element bindingUIElement = ownerDoc.createElement(BINDING_UI_ELEMENT);
			bindingUIElement.appendChild(ownerDoc.createTextNode(getFilename()));
			bindingElement.appendChild(bindingUIElement);

			parentNode.appendChild(bindingElement);
		}
		catch (DOMException de) {
			// DOM errors during writing are also reported as DescriptorParseException.
			throw new DescriptorParseException(de);
		}
	}
}
