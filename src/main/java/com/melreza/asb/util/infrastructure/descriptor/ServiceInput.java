package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.infrastructure.Strings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * This class represents the &lt;input&gt; sub-element of the
 * &lt;input-files&gt; portion of the &lt;service-extension&gt; portion of a
 * deployment descriptor.
 * </p>
 * 
 */
public class ServiceInput implements Serializable
{

    /**
	 * Serial Version UID. Used to ensure correct serialization of this class.
	 */
	static final long serialVersionUID = 1L; 
    private static final String NAME_ATTR = "name";
    private static final String LOCATION_ATTR = "location";
    private static final String EXTERNAL_ATTR = "external";
    private String inputName;
    private String location;
    private boolean external ;
    private byte[] content;
    
    protected static final String INPUT = "input";

    /**
     * Creates a non-external input.
     * @param inputName the name of the input.
     * @param location the location of the input.
     * @param content the content of the input.
     */
    public ServiceInput(String inputName, String location, byte[] content)
    {
        this.inputName = inputName;
        this.location = location;
        this.external = false;
        this.content = content;
    }
    
    /**
     * The input with name, content and location.
     * @param inputName Name of the input.
     * @param location the location of the input.
     * @param content the content of the input.
     * @param external TRUE indicates the external source.
     */
    public ServiceInput(String inputName, 
                        String location, 
                        byte[] content,
                        boolean external)
    {
        this.inputName = inputName;
        this.location = location;
        this.external = external ;
        this.content = content;
    }
    
    /**
     * Creates a Service Input object from the <code>input</code> sub-element
     * of the &lt;service-extension&gt; element specified in a deployment 
     * descriptor, which is validated against the XML schema of the descriptor.
     * 
     * @param xmlElement the <code>input</code> sub-element.
     * @throws DescriptorParseException if a parse exception occurs.
     */
    public ServiceInput(Element xmlElement) throws DescriptorParseException
    {
        if (xmlElement.hasAttribute(NAME_ATTR))
        {
            String value = xmlElement.getAttributeNode(NAME_ATTR)
                .getNodeValue();
            if (value.equals(""))
            {
                throw new DescriptorParseException(Strings.E_EMPTYATTRIBUTE
                    .getText(NAME_ATTR));
            }
            setInputName(value);
        }
        if (xmlElement.hasAttribute(EXTERNAL_ATTR))
        {
            String value = xmlElement.getAttributeNode(EXTERNAL_ATTR).getNodeValue();
            if ((value!=null) && (value.equalsIgnoreCase("true")))
            {
                external = true;
            }
            else
            {
               external = false;
            }
        }
        if(xmlElement.hasAttribute(LOCATION_ATTR))
        {
            String value = xmlElement.getAttributeNode(LOCATION_ATTR)
                .getNodeValue();
            if (value.equals(""))
            {
                throw new DescriptorParseException(Strings.E_EMPTYATTRIBUTE
                    .getText(LOCATION_ATTR));
            }
            setLocation(value);
            if(external)
            {
              // External inputs are read from the file at the given location.
              setInputName(new File(value).getName());
              int len = 0;
              ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
              try
              {
                FileInputStream fileInputStream = new FileInputStream(value);
                try
                {
                  while((len = fileInputStream.available()) > 0)
                  {
                    byte[] b = new byte[len];
                    bOutputStream.write(b, 0, fileInputStream.read(b));
                  }
                } finally
                {
                  fileInputStream.close();
                }
                setContent(bOutputStream.toByteArray());
                bOutputStream.close();
              } catch (IOException ioe)
              {
                ioe.printStackTrace();
                throw new DescriptorParseException(Strings.E_SVC_EXT_INPUT_FILE_READ.getText(value));  
              }
            }
        }
    }

    // ------------------------- Accessor Methods --------------------------//
    /**
     * Obtains the <code>input</code> sub-element's <code>name</code>
     * attribute value.
     * 
     * @return Value of the <code>name</code> attribute.
     */
    public String getInputName()
    {
        return inputName;
    }

    /**
     * Obtains the <code>input</code> sub-element's <code>location</code>
     * attribute value.
     * 
     * @return Value of the <code>location</code> attribute.
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Gets the content of the input.
     * 
     * @return byte[] The byte array, containing the contents of the file.
     */
    public byte[] getContent()
    {
        return content;
    }

    /**
     * Obtains the <code>input</code> sub-element's <code>external</code>
     * attribute value.
     * 
     * @return Value of the <code>external</code> attribute.
     */
    public boolean getExternal()
    {
        return external;
    }
    /**
     * Sets the <code>input</code> sub-element's <code>name</code> attribute
     * value.
     * 
     * @param inputName value of the <code>name</code> attribute.
     */
    public void setInputName(String inputName)
    {
        this.inputName = inputName;
    }

    /**
     * Sets the <code>input</code> sub-element's <code>location</code>
     * attribute value.
     * 
     * @param location value of the <code>location</code> attribute.
     */
    public void setLocation(String location)
    {
        this.location = location;
    }

    
    /**
     * Sets the <code>content</code> of the file input.
     * 
     * @param content a byte array, containing the contents of a file.
     */
    public void setContent(byte[] content)
    {
        this.content = content;
    }
    
    /**
     * Sets the <code>input</code> sub-element's <code>external</code> attribute
     * value.
     * 
     * @param external value of the <code>external</code> attribute.
     */
    public void setExternal(boolean external)
    {
        this.external = external;
    }
    // ---------------------- Representation Modes ---------------------------//

    /**
     * Writes the Service Input data into a readable string.
     * 
     * @return Text representation of this Service Input object.
     */
    public String toString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("          <").append(INPUT).append(" ");
        strBuf.append(NAME_ATTR).append("=\"").append(getInputName());
        strBuf.append("\" ").append(LOCATION_ATTR).append("=\"");
        strBuf.append(getLocation()).append("\" ");
        if (external)
            strBuf.append(EXTERNAL_ATTR).append("=\"true\" ");
        strBuf.append("/>\n");
        return strBuf.toString();
    }

    /**
     * The <code>toXML</code> method builds the xml representing the "input"
     * element of the "service-extension" element and appends it to the given
     * parent node. The parameter object is of the org.w3c.dom.Node interface,
     * an interface representing a single node in the document tree.
     * 
     * @see org.w3c.dom.Node 
     * 
     * @param parentNode the node the "input" element is appended to.
     * @throws DescriptorParseException if a DOM error occurs.
     */
    public void toXML(Node parentNode) throws DescriptorParseException
    {
        try
        {
            Document ownerDoc = parentNode.getOwnerDocument();
            Element inputElement = ownerDoc.createElement(INPUT);
            inputElement.setAttribute(NAME_ATTR, this.getInputName());
            inputElement.setAttribute(LOCATION_ATTR, this.getLocation());
            if (external)
                inputElement.setAttribute(EXTERNAL_ATTR, "true");
            parentNode.appendChild(inputElement);
        } catch (DOMException de)
        {
        	throw new DescriptorParseException(de);
        }        
    }
}
