package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * This class represents the &lt;service-descriptor&gt; portion of a
 * deployment descriptor.
 * </p>
 * 
 */
public class ServiceDescriptor extends DeploymentDescriptor implements Serializable{
	private static final long serialVersionUID = 1L;
	
    private static final String CATEGORY = "category";
    private static final String CLIENT_JAR = "client-jar";
    private static final String ALLOWABLE_BINDING = "allowable-binding";
    private static final String INIT_ELEMENT = "initialization";
    private static final String SERVICE_EXTENSION = "service-extension";
    private static final String BINDING = "binding";
    private static final String JNDI_ATTR = "jndiName";
    private static final String PRIORITY_ATTR = "priority";
    public static final String SERVICE_ELEMENT = "service-descriptor";
    public static final String TYPE_ATTR = "type";
    /**
     * Path separator used for building categories.
     */
    public static final String CATEGORY_SEPARATOR = "/";
    public static final String DEFAULT_PRIORITY_VALUE = "100";
    private String clientJar;
    private String initJndi;
    private String priority;
    private ArrayList categoryList;
    private ArrayList allowedBindingList;
    private ArrayList bindingList;
    private ArrayList serviceExtensionList;
    private ServiceType serviceType;

    /**
     * Creates a Service Descriptor object corresponding to the values for the
     * &lt;service-descriptor&gt; element specified in a deployment descriptor.
     * 
     * @param name <code>service-descriptor</code> element's <code>name</code>
     *            attribute value.
     * @param description <code>service-descriptor</code> element's
     *            <code>description</code> sub-element value.
     * @param clientJar value of the <code>service-descriptor</code> element's
     *            <code>client-jar</code> sub-element.
     * @param initJndi <code>service-descriptor</code> element's
     *            <code>initialization</code> sub-element's
     *            <code>jndiName</code> attribute value.
     * @param priority <code>service-descriptor</code> element's
     *            <code>initialization</code> sub-element's
     *            <code>priority</code> attribute value.
     * @param category <code>service-descriptor</code> element's
     *            <code>category</code> sub-element value(s).
     * @param allowableBinding <code>service-descriptor</code> element's
     *            <code>allowable-binding</code> sub-element value(s).
     * @param extensionPoints <code>service-descriptor</code> element's
     *            <code>service-extension</code> sub-element's
     *            <code>extension</code> sub-element value(s).
     * @param entryPoint <code>service-descriptor</code> element's
     *            <code>service-entry-point</code> sub-element.
     * @param j2eeDescriptor <code>service-descriptor</code> element's
     *            <code>j2ee-descriptor</code> sub-element.
     * @param serviceType <code>service-descriptor</code> element's <code>type</code>
     *            attribute value.
     * @param bindings <code>service-descriptor</code> element's
     *            <code>binding</code> sub-element value(s).
     */
    public ServiceDescriptor(String name, String description, String clientJar,
        String initJndi, String priority, String[] category,
        String[] allowableBinding, ServiceExtensionPoint[] extensionPoints,
        EntryPoint entryPoint, J2eeDescriptor j2eeDescriptor, ServiceType serviceType,
        Binding[] bindings)
    {
        super(name, description, entryPoint, j2eeDescriptor,
            DeploymentType.SERVICE);
        this.clientJar = clientJar;
        this.initJndi = initJndi;
        this.priority = priority;
        this.serviceType = serviceType;
        setCategory(category);
        setAllowableBinding(allowableBinding);
        setServiceExtensionPoints(extensionPoints);
        setBindings(bindings);
    }

    /**
     * Creates a Service Descriptor object from the &lt;service-descriptor&gt; element
     * specified in a deployment descriptor, which is validated against the XML
     * schema of the descriptor.
     * 
     * @param xmlElement the &lt;service-descriptor&gt; element.
     * @throws DescriptorParseException if an exception occurs.
     */
    public ServiceDescriptor(Element xmlElement) throws DescriptorParseException
    {
        super(xmlElement);
        super.setDeploymentType(DeploymentType.SERVICE);
        if (xmlElement.hasAttribute(TYPE_ATTR))
        {
            String value = xmlElement.getAttributeNode(TYPE_ATTR).getNodeValue();
            if (value.equals(""))
            {
                throw new DescriptorParseException(Strings.E_SERVICETYPENOTDEFINED
                    .getText());
            }
            setServiceType(ServiceType.fromString(value));
        }
        Node child = null;
        Node[] children = XMLUtil.getChildElements(xmlElement);
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                child = children[i];
                if (child.getNodeName().equals(CLIENT_JAR))
                {
                    Node valueNode = child.getFirstChild();
                    String value = valueNode == null
                        ? ""
                        : valueNode.getNodeValue();
                    if (value == null || value.trim().equals(""))
                    {
                        // client-jar not used...
                    } else
                    {
                        setClientJar(value.trim());
                    }
                } else
                {
                    if (child.getNodeName().equals(CATEGORY))
                    {
                        Node valueNode = child.getFirstChild();
                        String value = valueNode == null ? "" : valueNode
                            .getNodeValue();
                        if (value == null || value.trim().equals(""))
                        {
                            // category not used
                        } else
                        {
                            addCategory(value.trim());
                        }
                    } else
                    {
                        if (child.getNodeName().equals(ALLOWABLE_BINDING))
                        {
                            Node valueNode = child.getFirstChild();
                            String value = valueNode == null
                                ? ""
                                : valueNode.getNodeValue();
                            if (!value.trim().equals(""))
                            {
                                addAllowedBinding(value.trim());
                            }
                        } else
                        {
                            if (child.getNodeName().equals(INIT_ELEMENT))
                            {

                                if (((Element)child).hasAttribute(JNDI_ATTR))
                                {
                                    String jndiName = ((Element)child)
                                        .getAttributeNode(JNDI_ATTR)
                                        .getNodeValue();
                                    if (jndiName != null)
                                    {
                                        setInitJndi(jndiName.trim());
                                    }
                                }

                                String prePriority = null;
                                String priority = null;

                                if (((Element)child).hasAttribute(PRIORITY_ATTR))
                                {
                                    prePriority = ((Element)child)
                                        .getAttributeNode(PRIORITY_ATTR)
                                        .getNodeValue();
                                }

                                if (prePriority != null
                                    && prePriority.length() > 0)
                                {
                                    priority = prePriority;
                                } else
                                {
                                    priority = DEFAULT_PRIORITY_VALUE;
                                }
                                try
                                {
                                    Integer.parseInt(priority);
                                } catch (NumberFormatException nfex)
                                {
                                    throw new DescriptorParseException(nfex);
                                }
                                setPriority(priority.trim());

                            } else
                            {
                                if (child.getNodeName()
                                    .equals(SERVICE_EXTENSION))
                                {
                                    Node extElement = null;
                                    Node[] extChildren = XMLUtil
                                        .getChildElements(child);
                                    if (extChildren != null)
                                    {
                                        for (int j = 0; j < extChildren.length; j++)
                                        {
                                            extElement = extChildren[j];
                                            if (!extElement.getNodeName()
                                                .equals(
                                                    ServiceExtensionPoint.EXTENSION))
                                            {
                                                throw new DescriptorParseException(
                                                    Strings.E_UNKNOWNELEMENT
                                                        .getText(SERVICE_EXTENSION));
                                            }
                                            addServiceExtensionList(new ServiceExtensionPoint(
                                                (Element)extElement));
                                        }
                                    }
                                } else
                                {
                                    if (child.getNodeName().equals(BINDING))
                                    {
                                        addBinding(new Binding(
                                            (Element)child));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If no category was given, use the root category.
        if (categoryList == null)
        {
            categoryList = new ArrayList();
            categoryList.add(CATEGORY_SEPARATOR);
        }
        
        if (allowedBindingList == null || allowedBindingList.size() < 1)
        {
            throw new DescriptorParseException(Strings.E_MISSINGALLOWBINDINGS
                .getText());
        }
    }

    // ------------------------- Accessor Methods ---------------------------//
    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>client-jar</code> sub-element value.
     * 
     * @return Value of the <code>client-jar</code> element.
     */
    public String getClientJar()
    {
        return clientJar;
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>initialization</code> sub-element's <code>jndiName</code>
     * attribute value.
     * 
     * @return Value of the <code>jndiName</code> attribute.
     */
    public String getInitJndi()
    {
        return initJndi;
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>initialization</code> sub-element's <code>priority</code>
     * attribute value.
     * 
     * @return Value of the <code>priority</code> attribute.
     */
    public String getPriority() {
        return priority;
    }
    
    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>category</code> sub-element value(s).
     * 
     * @return Array of values represented by the <code>category</code>
     *         element(s). Returns an empty array if there are none.
     */
    public String[] getCategory()
    {
        if ((categoryList == null) || (categoryList.size() == 0))
        {
            return new String[]
            {};
        } else
        {
            String[] returnArray = new String[categoryList.size()];
            returnArray = (String[])categoryList.toArray(returnArray);
            return returnArray;
        }
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>allowable-binding</code> sub-element value(s).
     * 
     * @return Array of values represented by the <code>allowable-binding</code>
     *         element(s). Returns an empty array if there are none.
     */
    public String[] getAllowableBinding()
    {
        if ((allowedBindingList == null) || (allowedBindingList.size() == 0))
        {
            return new String[]
            {};
        } else
        {
            String[] returnArray = new String[allowedBindingList.size()];
            returnArray = (String[])allowedBindingList.toArray(returnArray);
            return returnArray;

        }
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>type</code> attribute value.
     * 
     * @return the type of the service.
     */
    public ServiceType getServiceType()
    {
        return serviceType;
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>service-extension</code> sub-element's <code>extension</code>
     * sub-element value(s).
     * 
     * @return Array of values represented by the <code>extension</code>
     *         element(s). Returns an empty array if there are none.
     */
    public ServiceExtensionPoint[] getServiceExtensionPoints()
    {
        if ((serviceExtensionList == null) || (serviceExtensionList.size() == 0))
        {
            return new ServiceExtensionPoint[]
            {};
        } else
        {
            ServiceExtensionPoint[] returnArray = new ServiceExtensionPoint[serviceExtensionList.size()];
            returnArray = (ServiceExtensionPoint[])serviceExtensionList
                .toArray(returnArray);
            return returnArray;

        }
    }

    /**
     * Obtains the <code>service-descriptor</code> element's
     * <code>binding</code> sub-element value(s).
     * 
     * @return Array of values represented by the <code>binding</code>
     *         element(s). Returns an empty array if there are none.
     */
    public Binding[] getBindings()
    {
        if ((bindingList == null) || (bindingList.size() == 0))
        {
            return new Binding[]
            {};
        } else
        {
            Binding[] returnArray = new Binding[bindingList.size()];
            returnArray = (Binding[])bindingList.toArray(returnArray);
            return returnArray;
        }
    }

    // ------------------------- Mutator Methods ----------------------------//
    /**
     * Sets the <code>service-descriptor</code> element's <code>client-jar</code>
     * sub-element value.
     * 
     * @param clientJar the value of the <code>client-jar</code> element.
     */
    public void setClientJar(String clientJar)
    {
        this.clientJar = clientJar;
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>initialization</code> sub-element's <code>jndiName</code>
     * attribute value.
     * 
     * @param initJndi value of the <code>jndiName</code> attribute.
     */
    public void setInitJndi(String initJndi)
    {
        this.initJndi = initJndi;
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>initialization</code> sub-element's <code>priority</code>
     * attribute value.
     * 
     * @param priority value of the <code>priority</code> attribute.
     */
    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>category</code> sub-element value(s).
     * 
     * @param category array of values represented by the
     *            <code>category</code> element(s).
     */
    public void setCategory(String[] category)
    {
        categoryList = new ArrayList();
        if (category == null)
            return;
        for (int i = 0; i < category.length; i++)
        {
            categoryList.add(category[i]);
        }
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>allowable-binding</code> sub-element value(s).
     * 
     * @param binding array of values represented by the
     *            <code>allowable-binding</code> element(s).
     */
    public void setAllowableBinding(String[] binding)
    {
        allowedBindingList = new ArrayList();
        if (binding == null)
            return;
        for (int i = 0; i < binding.length; i++)
        {
            allowedBindingList.add(binding[i]);
        }
    }

    /**
     * Sets the <code>service-descriptor</code> element's <code>type</code>
     * attribute value.
     * 
     * @param serviceType type of the service.
     */
    public void setServiceType(ServiceType serviceType)
    {
        this.serviceType = serviceType;
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>service-extension</code> sub-element's <code>extension</code>
     * sub-element value(s).
     * 
     * @param serviceExtensionPoint array of values represented by the
     *            <code>extension</code> element(s).
     */
    public void setServiceExtensionPoints(
        ServiceExtensionPoint[] serviceExtensionPoint)
    {
        serviceExtensionList = new ArrayList();
        if (serviceExtensionPoint == null)
            return;
        for (int i = 0; i < serviceExtensionPoint.length; i++)
        {
            serviceExtensionList.add(serviceExtensionPoint[i]);
        }
    }

    /**
     * Sets the <code>service-descriptor</code> element's
     * <code>binding</code> sub-element value(s).
     * 
     * @param bindings array of values represented by the
     *            <code>binding</code> element(s).
     */
    public void setBindings(Binding[] bindings)
    {
        bindingList = new ArrayList();
        if (bindings == null)
            return;
        for (int i = 0; i < bindings.length; i++)
        {
            bindingList.add(bindings[i]);
        }
    }

    // ---------------------- Representation Modes --------------------------//
    /**
     * Writes the Service Descriptor data into a readable string.
     * 
     * @return Text representation of this Service Descriptor object.
     */
    public String toString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("  <").append(SERVICE_ELEMENT).append(" ").append(
            "name");
        strBuf.append("=\"").append(super.getName());
        if (getServiceType() != null)
            strBuf.append("\" ").append(TYPE_ATTR).append("=\"").append(getServiceType());
        strBuf.append("\">\n");
        strBuf.append(super.toString());

        if (clientJar != null && !clientJar.equals(""))
        {
            strBuf.append("    <").append(CLIENT_JAR).append(">");
            strBuf.append(getClientJar());
            strBuf.append("</").append(CLIENT_JAR).append(">\n");
        }

        if (categoryList != null)
        {
            for (int i = 0; i < categoryList.size(); i++)
            {
                strBuf.append("    <").append(CATEGORY).append(">");
                strBuf.append((String)categoryList.get(i));
                strBuf.append("</").append(CATEGORY).append(">\n");
            }
        }

        if (allowedBindingList != null)
        {
            for (int i = 0; i < allowedBindingList.size(); i++)
            {
                strBuf.append("    <").append(ALLOWABLE_BINDING).append(">");
                strBuf.append((String)allowedBindingList.get(i));
                strBuf.append("</").append(ALLOWABLE_BINDING).append(">\n");
            }
        }

        if (initJndi != null && !initJndi.equals(""))
        {
            strBuf.append("    <").append(INIT_ELEMENT).append(" ");
            strBuf.append(JNDI_ATTR).append("=\"").append(getInitJndi())
                .append("\" ");
            strBuf.append(PRIORITY_ATTR).append("=\"").append(getPriority())
                .append("\"/>\n");
        }

        if (serviceExtensionList != null)
        {
            ServiceExtensionPoint serviceExtension;
            strBuf.append("    <").append(SERVICE_EXTENSION).append(">\n");
            for (int i = 0; i < serviceExtensionList.size(); i++)
            {
                serviceExtension = (ServiceExtensionPoint)serviceExtensionList
                    .get(i);
                strBuf.append(serviceExtension.toString());
            }
            strBuf.append("    </").append(SERVICE_EXTENSION).append(">\n");
        }
        for (int i = 0; bindingList != null && i < bindingList.size(); i++)
            strBuf.append(((Binding)bindingList.get(i)).toString());

        strBuf.append("  </").append(SERVICE_ELEMENT).append(">\n");

        return strBuf.toString();
    }

    /**
     * The <code>toXML</code> method builds the xml representing the
     * "service-descriptor" element and appends it to the given parent node.
     * The parameter object is of the org.w3c.dom.Node interface, an interface
     * representing a single node in the document tree.
     * 
     * @see org.w3c.dom.Node
     */
    public void toXML(Node parentNode) throws DescriptorParseException
    {
        try
        {
            Document ownerDoc = parentNode.getOwnerDocument();
            Element serviceElement = ownerDoc
                .createElement(SERVICE_ELEMENT);
            serviceElement.setAttribute("name", this.getName());
            if (getServiceType() != null)
                serviceElement.setAttribute(TYPE_ATTR, this.getServiceType()
                    .getValue());
            super.toXML(serviceElement);

            if (clientJar != null && !clientJar.equals(""))
            {
                Element clientJarElement = ownerDoc.createElement(CLIENT_JAR);
                clientJarElement.appendChild(ownerDoc
                    .createTextNode(getClientJar()));
                serviceElement.appendChild(clientJarElement);
            }

            if (categoryList != null)
            {
                for (int i = 0; i < categoryList.size(); i++)
                {
                    Element categoryElement = ownerDoc.createElement(CATEGORY);
                    categoryElement.appendChild(ownerDoc
                        .createTextNode((String)categoryList.get(i)));
                    serviceElement.appendChild(categoryElement);
                }
            }

            if (allowedBindingList != null)
            {
                for (int i = 0; i < allowedBindingList.size(); i++)
                {
                    Element bindingElement = ownerDoc
                        .createElement(ALLOWABLE_BINDING);
                    bindingElement.appendChild(ownerDoc
                        .createTextNode((String)allowedBindingList.get(i)));
                    serviceElement.appendChild(bindingElement);
                }
            }

            if (initJndi != null && !initJndi.equals(""))
            {
                Element initElement = ownerDoc.createElement(INIT_ELEMENT);
                initElement.setAttribute(JNDI_ATTR, getInitJndi());
                initElement.setAttribute(PRIORITY_ATTR, getPriority());
                serviceElement.appendChild(initElement);
            }

            if (serviceExtensionList != null)
            {
                Element serviceExtensionPointElement = ownerDoc
                    .createElement(SERVICE_EXTENSION);
                ServiceExtensionPoint serviceExtensionPoint;
                for (int i = 0; i < serviceExtensionList.size(); i++)
                {
                    serviceExtensionPoint = (ServiceExtensionPoint)serviceExtensionList
                        .get(i);
                    serviceExtensionPoint.toXML(serviceExtensionPointElement);
                }
                serviceElement.appendChild(serviceExtensionPointElement);
            }
            for (int i = 0; bindingList != null && i < bindingList.size(); i++)
                ((Binding)bindingList.get(i)).toXML(serviceElement);
            parentNode.appendChild(serviceElement);
        } catch (DOMException de)
        {
            throw new DescriptorParseException(de);
        }
    }

    // ------------------------- Helper Methods ----------------------------//
    private void addCategory(String categoryElement)
    {
        if (categoryList == null)
        {
            categoryList = new ArrayList();
        }
        if (!categoryElement.startsWith(CATEGORY_SEPARATOR))
        {
            categoryElement = new StringBuffer().append(CATEGORY_SEPARATOR)
                .append(categoryElement).toString();
        }
        categoryList.add(categoryElement);
    }

    private void addAllowedBinding(String bindingElement)
    {
        if (allowedBindingList == null)
        {
            allowedBindingList = new ArrayList();
        }
        allowedBindingList.add(bindingElement);
    }

    private void addBinding(Binding binding)
    {
        if (bindingList == null)
        {
            bindingList = new ArrayList();
        }
        bindingList.add(binding);
    }

    private void addServiceExtensionList(ServiceExtensionPoint serviceExtensionPoint)
    {
        if (serviceExtensionList == null)
        {
            serviceExtensionList = new ArrayList();
        }
        serviceExtensionList.add(serviceExtensionPoint);
    }
}
