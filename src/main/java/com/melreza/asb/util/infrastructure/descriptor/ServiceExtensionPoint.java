package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * This class represents the &lt;extension&gt; sub-element of the 
 * &lt;service-extension&gt; portion of a deployment descriptor.
 * </p>
 * 
 */
public class ServiceExtensionPoint 
    implements Serializable
{

	private static final long serialVersionUID = 1L;
    private static final String NAME_ATTR = "name";
    private static final String INPUT_FILE = "input-files";
    private String name;
    private ArrayList serviceInputList;

    protected static final String EXTENSION = "extension";

    /**
     * Creates a Service Extension Point object corresponding to the values 
     * for the &lt;extension&gt; sub-element of the &lt;service-extension&gt;
     * element specified in a deployment descriptor.
     * 
     * @param name <code>extension</code> sub-element's <code>name</code>
     *        attribute value.
     * @param serviceInput <code>extension</code> sub-element's <code>
     *        input-files</code> sub-element's <code>input</code> 
     *        sub-element value(s).
     */
    public ServiceExtensionPoint(String name, ServiceInput[] serviceInput)
    {
        setName(name);
        setServiceInput(serviceInput);
    }

    /**
     * Creates a Service Extension Point object from the <code>extension
     * </code> sub-element of the &lt;service-extension&gt;
     * element specified in a deployment descriptor, which is validated 
     * against the XML schema of the descriptor.
     * 
     * @param xmlElement the <code>extension</code> sub-element.
     * @throws DescriptorParseException if an exception occurs.
     */
    public ServiceExtensionPoint(Element xmlElement) 
        throws DescriptorParseException
    {
        Node child=null;
        Node[] children=null;
        Attr attribute;
        String value = null;
        
        attribute = xmlElement.getAttributeNode(NAME_ATTR);
        value = attribute == null ? null : attribute.getValue();
        if (value == null)
        {
            throw new DescriptorParseException(Strings.E_MISSINGEXTENSIONNAME
                .getText());
        }
        if (value.length() == 0)
        {
            throw new DescriptorParseException(Strings.E_INVALIDEXTENSIONNAME
                .getText(value));
        }
        setName(value);
        
        children = XMLUtil.getChildElements(xmlElement);
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                child = children[i];
                if (child.getNodeName().equals(INPUT_FILE))
                {   
                    Node inputChild=null;
                    Node[] inputChildren=null;
                    inputChildren = XMLUtil.getChildElements(child);
                    if (inputChildren != null)
                    {
                        for (int j = 0; j < inputChildren.length; j++)
                        {
                            inputChild = inputChildren[j];
                            if (!inputChild.getNodeName().equals(
                                ServiceInput.INPUT))
                            {
        throw new DescriptorParseException(Strings.E_UNKNOWNELEMENT.getText(INPUT_FILE));
                            }
                        addServiceInput(new ServiceInput((Element)inputChild));
                        }
                    }
                }
            }
        }
    }

    // ------------------------- Accessor Methods --------------------------//
    /**
     * Obtains the <code>extension</code> sub-element's <code>name</code>
     * attribute value.
     *  
     * @return  Value of the <code>name</code> attribute.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Obtains the <code>extension</code> sub-element's <code>input-files
     * </code> sub-element's <code>input</code> sub-element value(s).
     * 
     * @return  Array of values represented by the <code>input</code> 
     *          sub-element(s). Returns an empty array if there are none.
     */
    public ServiceInput[] getServiceInput()
    {
        if ((serviceInputList == null) || (serviceInputList.size() == 0))
        {
            return new ServiceInput[]{};
        }
        else
        {
            ServiceInput[] returnArray = 
                new ServiceInput[serviceInputList.size()];
            returnArray = (ServiceInput[])serviceInputList.toArray(returnArray);
            return returnArray;
        }   
    }
    
    /**
     * This method returns an array of service input file names.
     * @return String[] - The array of names of the service inputs.
     */
    public String[] getServiceInputNames()
    {
        if ((serviceInputList == null) || (serviceInputList.size() == 0))
        {
            return new String[]{};
        } else
        {
            String[] returnArray = new String[serviceInputList.size()];
            for (int i = 0; i < serviceInputList.size(); i++)
            {
                returnArray[i] = ((ServiceInput)serviceInputList.get(i))
                    .getInputName();
            }
            return returnArray;
        }
    }
    /**
     * This method returns all service inputs contents. 
     * @return byte[][] - The array of byte array consisting of service inputs 
     *          contents.
     */
    public byte[][] getServiceInputContents()
    {
        if ((serviceInputList == null) || (serviceInputList.size() == 0))
        {
            return new byte[][]{};
        } else
        {
            byte[][] returnArray = new byte[serviceInputList.size()][];

            for (int i = 0; i < serviceInputList.size(); i++)
            {
                returnArray[i] = ((ServiceInput)serviceInputList.get(i))
                    .getContent();
            }
            return returnArray;
        }
    }
    /**
     * Sets the <code>extension</code> sub-element's <code>name</code>
     * attribute value.
     * 
     * @param name value of the <code>name</code> attribute.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Sets the <code>extension</code> sub-element's <code>input-files
     * </code> sub-element's <code>input</code> sub-element value(s).
     * 
     * @param serviceInput array of values represented by the <code>
     *        input-files</code> sub-element's <code>input</code>
     *        element(s).
     */
    public void setServiceInput(ServiceInput[] serviceInput)
    {
        serviceInputList = new ArrayList();
        for (int i = 0; i < serviceInput.length; i++)
        {
            serviceInputList.add(serviceInput[i]);
        }
    }

    // ---------------------- Representation Modes ---------------------------//
    /**
     * Writes the Service Extension Point data into a readable string.
     * 
     * @return  Text representation of this Service Extension Point object.
     */
    public String toString()
    {
        ServiceInput serviceInput;
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("      <").append(EXTENSION).append(" ");
        strBuf.append(NAME_ATTR).append("=\"").append(getName());
        strBuf.append("\">\n");

        if (serviceInputList != null)
        {
            strBuf.append("        <").append(INPUT_FILE).append(">\n");
            for (int i = 0; i < serviceInputList.size(); i++)
            {
                serviceInput = (ServiceInput)serviceInputList.get(i);
                strBuf.append(serviceInput.toString());
            }
            strBuf.append("        </").append(INPUT_FILE).append(">\n");
        }
        strBuf.append("      </").append(EXTENSION).append(">\n");

        return strBuf.toString();
    }

    /**
     * The <code>toXML</code> method builds the xml representing the
     * "extension" sub-element of the "service-extension" element and
     * appends it to the given parent node. The parameter object is of the 
     * org.w3c.dom.Node interface, an interface representing a single 
     * node in the document tree.
     * 
     * @see org.w3c.dom.Node
     */
    public void toXML(Node parentNode) throws DescriptorParseException
    {
        try
        {
            Document ownerDoc;
            Element extensionElement = null;
            ServiceInput serviceInput;

            ownerDoc = parentNode.getOwnerDocument();
            extensionElement = ownerDoc.createElement(EXTENSION);
            extensionElement.setAttribute(NAME_ATTR, this.getName());
            if (serviceInputList != null)
            {
                Element inputFileElement = ownerDoc.createElement(INPUT_FILE);
                for (int i = 0; i < serviceInputList.size(); i++)
                {
                    serviceInput = (ServiceInput)serviceInputList.get(i);
                    serviceInput.toXML(inputFileElement);
                }
                extensionElement.appendChild(inputFileElement);
            }
            parentNode.appendChild(extensionElement);
        } catch (DOMException de)
        {
            throw new DescriptorParseException(de);
        }
    }
    // ------------------------- Helper Methods ----------------------------//

    private void addServiceInput(ServiceInput serviceInput)
    {
    	if (serviceInputList == null)
    	{
    		serviceInputList = new ArrayList();
    	}
        serviceInputList.add(serviceInput);
    }
}
