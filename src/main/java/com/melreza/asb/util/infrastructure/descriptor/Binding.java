/*
 * Parses a binding element into a name plus a tree of PropertyMaps, and writes that tree back out
 * either as indented XML text or as DOM nodes. Parsing walks child elements recursively: each
 * property element becomes a Property in the current map, and each properties element becomes a
 * named nested map. Both writers traverse the same tree in iteration order and mirror its nesting.
 */
package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.Keyable;
import com.melreza.asb.util.common.Property;
import com.melreza.asb.util.common.PropertyMap;
import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents a single binding. A binding has a type and may have a number of properties associated with it.
 */
public class Binding implements Serializable {
	static final long serialVersionUID = 1L;
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_VALUE = "value";
	
	//Tag Names
	private static final String ELEMENT_BINDING = "binding";
	private static final String ELEMENT_PROPERTY = "property";
	private static final String ELEMENT_PROPERTIES = "properties";

	private PropertyMap properties;
	private String bindingName;
	/**
	 * Default Constructor
	 */
	public Binding(){
	}
	/**
	 * Constructor
	 */
	public Binding(Element xmlElement) throws DescriptorParseException {
		// DOM getAttribute returns an empty string for a missing attribute, so absent and blank
		// names both fail the length check.
		bindingName = xmlElement.getAttribute(ATTRIBUTE_NAME).trim();
		if (bindingName.length() == 0) {
			throw new DescriptorParseException(Strings.E_BINDINGERRORNOTYPE.getText());
		}

		// The root map has a null name; only the nested maps created by addProperties carry names.
		properties = new PropertyMap(null);
		Node[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null) //are any child elements defined?
		{
			for (int i = 0; i < children.length; i++) {
				Node childNode = children[i];
				// Children with any other tag name are silently skipped.
				if (childNode.getNodeName().equals(ELEMENT_PROPERTY)) {
					addProperty((Element)childNode, properties);
				}
				else if (childNode.getNodeName().equals(ELEMENT_PROPERTIES)) {
					addProperties((Element)childNode, properties);
				}
			}
		}
	}
	/**
	 * Parse properties recursively
	 */
	private void addProperties(Element elem, PropertyMap parent) throws DescriptorParseException {
		// A properties element without a name attribute is accepted and yields a nested map whose
		// name is empty.
		String mapName = elem.getAttribute(ATTRIBUTE_NAME).trim();
		PropertyMap props = new PropertyMap(mapName);
		// The map is attached to its parent before its children are parsed, so the recursion fills
		// it in place.
		parent.add(props);
		Node[] children = XMLUtil.getChildElements(elem);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Node childNode = children[i];
				if (childNode.getNodeName().equals(ELEMENT_PROPERTY)) {
					addProperty((Element)childNode, props);
				}
				else if (childNode.getNodeName().equals(ELEMENT_PROPERTIES)) {
					addProperties((Element)childNode, props);
				}
			}
		}
	}
	/**
	 * add a property
	 */
	private void addProperty(Element elem, PropertyMap map) throws DescriptorParseException {
		String name = elem.getAttribute(ATTRIBUTE_NAME).trim();
		// A missing value attribute becomes an empty string rather than causing a failure.
		String value = elem.getAttribute(ATTRIBUTE_VALUE).trim();
		if (name == null || name.length() == 0) {
			throw new DescriptorParseException(Strings.E_PROPERTYERRORNONAME.getText());
		}
		map.add(new Property(name, value));
	}
	/**
	 * Returns this object as XML text
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		//binding name
		strBuf.append("    <").append(ELEMENT_BINDING).append(' ').append(ATTRIBUTE_NAME).append("=\"").append(bindingName).append("\">\n");

		//properties for the binding
		addProperties(strBuf, properties, "      ");

		strBuf.append("    </").append(ELEMENT_BINDING).append(">\n");

		return strBuf.toString();
	}
	/**
	 * adds properties to a databuffer
	 */
	private void addProperties(StringBuffer strBuf, PropertyMap props, String indent) {
		for (Iterator iter = props.iterator(); iter.hasNext();) {
			// Entries are either Property leaves or nested PropertyMaps; anything that is not a
			// Property is cast to PropertyMap.
			Keyable entry = (Keyable)iter.next();
			if (entry instanceof Property) {
				// Only property values pass through XMLUtil.escape; the binding name and map keys
				// are written as they stand.
				strBuf.append(indent).append('<').append(ELEMENT_PROPERTY).append(' ').append(ATTRIBUTE_NAME).append("=\"").append(entry.getKey()).append("\" ").append(
				  ATTRIBUTE_VALUE).append("=\"").append(XMLUtil.escape(((Property)entry).getValue())).append("\"/>\n");
			}
			else {
				strBuf.append(indent).append('<').append(ELEMENT_PROPERTIES).append(' ').append(ATTRIBUTE_NAME).append("=\"").append(entry.getKey()).append("\">\n");
				// Each nesting level adds two spaces of indent: the root's entries start at six
				// spaces, so entries of a map inside the root are written at eight.
				addProperties(strBuf, (PropertyMap)entry, indent + "  ");
				strBuf.append(indent).append("</").append(ELEMENT_PROPERTIES).append(">\n");
			}
		}
	}

	/** 
	 * Convert object to XML
	 */
	public void toXML(Node parentNode) {
		Document ownerDoc = parentNode.getOwnerDocument();
		Element bindingElement = ownerDoc.createElement(ELEMENT_BINDING);
		bindingElement.setAttribute(ATTRIBUTE_NAME, bindingName);
		// Entries of the root map are appended directly under the binding element, with no
		// properties element wrapping the root.
		addPropertiesElement(ownerDoc, bindingElement, properties);
		parentNode.appendChild(bindingElement);
	}

	/** 
	 * Add PropertiesElement
	 */
	public void addPropertiesElement(Document ownerDoc, Element parent, PropertyMap props) {
		for (Iterator iter = props.iterator(); iter.hasNext();) {
			Keyable entry = (Keyable)iter.next();
			if (entry instanceof Property) {
				Element propertyElem = ownerDoc.createElement(ELEMENT_PROPERTY);
				propertyElem.setAttribute(ATTRIBUTE_NAME, (entry.getKey()));
				propertyElem.setAttribute(ATTRIBUTE_VALUE, (((Property)entry).getValue()));
				parent.appendChild(propertyElem);
			}
			else {
				Element propertiesElem = ownerDoc.createElement(ELEMENT_PROPERTIES);
				propertiesElem.setAttribute(ATTRIBUTE_NAME, entry.getKey());
				// The nested element is attached before recursing, so its children are created
				// under it in iteration order.
				parent.appendChild(propertiesElem);
				addPropertiesElement(ownerDoc, propertiesElem, (PropertyMap)entry);
			}
		}
	}
	/**
	 * Returns the binding name.
	 */
	public String getBindingName(){ return bindingName;	}
	/**
	 * Returns the properties
	 */
	public PropertyMap getProperties()	{ return properties; }
	/**
	 * Setter for the binding name
	 */
	public void setBindingName(String bindingName){ this.bindingName = bindingName;	}
	/**
	 * Setter for properties
	 */
	public void setProperties(PropertyMap properties){ this.properties = properties;	}
}
