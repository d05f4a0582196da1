package com.melreza.asb.util.common;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public class XMLUtil
{
    /**
     * @return the element children of the node in document order; an empty array if none
     */
    public static Element[] getChildElements(Node node)
    {
        ArrayList elements = new ArrayList();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                elements.add(children.item(i));
        }
        return (Element[])elements.toArray(new Element[elements.size()]);
    }

    /**
     * @return the text of the element
     */
    public static String getElementContent(Element element)
    {
        return element.getTextContent();
    }

    /**
     * @return the text with &amp;, &lt;, &gt; and &quot; written as entity references, so that it
     *         can stand in an attribute value or element content; null for null
     */
    public static String escape(String text)
    {
        if (text == null)
            return null;
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': strBuf.append("&amp;"); break;
                case '<': strBuf.append("&lt;"); break;
                case '>': strBuf.append("&gt;"); break;
                case '"': strBuf.append("&quot;"); break;
                default: strBuf.append(c);
            }
        }
        return strBuf.toString();
    }
}
