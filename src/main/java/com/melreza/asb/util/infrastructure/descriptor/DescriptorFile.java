package com.melreza.asb.util.infrastructure.descriptor;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.infrastructure.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to define the container for an ASB deployment descriptor xml document.
 *
 */
public class DescriptorFile implements Serializable {
	static final long serialVersionUID = 1;

	/**
	 * Identifies if the XML file parsing must be XML Schema validating or not.
	 */
	public static boolean XML_VALIDATION = true;
	
	protected static final String SOA_ELEMENT = "soa-descriptor";
	protected static final String NAME_ATTR = "name";
	protected static final String ENCODING = "UTF-8";
	protected static final String DTD_DOC = "soa-deployment.xsd";

	private File file = null;
	private ServiceDescriptor[] serviceDescriptor = null;
	private BindingDescriptor[] bindingDescriptor = null;
	private String name;
   
	/**
	 * Constructor
	 *
	 * @param filename The name of the xml file that contains the content for
	 *                 this deployment descriptor file.
	 */
	public DescriptorFile(String filename) {
	      // The file is not opened or checked here; a missing or unreadable file only shows up in
	      // parseFileDocument().
	      file = new File(filename);
	}
	
   /**
    * This method will parse a DOM document.
    *
    * @param doc The Document object.
    */
   public void parseDocument(Document doc)
      throws DescriptorParseException
   {
      Element soaDescriptor = doc.getDocumentElement();
      // The root element must be soa-descriptor; a document with no root element is rejected the
      // same way.
      if (soaDescriptor == null || (! soaDescriptor.getTagName().equals(SOA_ELEMENT))) {
         throw new DescriptorParseException(Strings.E_INVALIDASBDESCRIPTOR.getText());
      }

      parseSoaDescriptor(soaDescriptor);
	}
   
   /**
    * This method will parse the file specified by the file attribute.
    */
   public void parseFileDocument()
      throws DescriptorParseException
   {
      try {
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
         // XML_VALIDATION is a static flag read on every parse, so changing it affects every
         // DescriptorFile parsed afterwards.
         dbf.setValidating(XML_VALIDATION);
         // do not resolve external general or parameter entities from the parsed file, and read
         // its grammar from local files only
         dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
         dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "file");
         DocumentBuilder db = dbf.newDocumentBuilder();
         // A validation error fails the parse like a fatal error and reaches the catch blocks
         // below; warnings are ignored.
         db.setErrorHandler(new DefaultHandler() {
            public void error(SAXParseException e) throws SAXException {
               throw e;
            }
         });
         Document doc = db.parse(getFile().getAbsolutePath());
         Element soaDescriptor = doc.getDocumentElement();
         // This applies the same root-element rule as parseDocument(Document).
         if (soaDescriptor == null || (! soaDescriptor.getTagName().equals(SOA_ELEMENT))) {
            throw new DescriptorParseException(Strings.E_INVALIDASBDESCRIPTOR.getText());
         }

         parseSoaDescriptor(soaDescriptor);
      }
      catch (ParserConfigurationException pce) {
         // Configuration and SAX failures both map to the parsing-error text and I/O failures map
         // to the read-error text; the original exception is not attached.
         throw new DescriptorParseException(Strings.E_PARSINGERROR.getText(getFile().getAbsolutePath()));
      }
      catch (SAXException se) {
         throw new DescriptorParseException(Strings.E_PARSINGERROR.getText(getFile().getAbsolutePath()));
      }
      catch (java.io.IOException ioex) {
         throw new DescriptorParseException(Strings.E_FILEREADERROR.getText(getFile().getAbsolutePath()));
      }
   }
   
   /**
    * This method parses <soa-descriptor> element.
    *
    * @param soaDescriptor The element object containing <soa-descriptor>.
    */
   private void parseSoaDescriptor(Element soaDescriptor) throws DescriptorParseException
   {
      ArrayList serviceList = new ArrayList();
      ArrayList bindingList = new ArrayList();

      // DOM getAttribute returns an empty string for a missing attribute, so an absent name falls
      // through to the fallback below.
      name = soaDescriptor.getAttribute(NAME_ATTR);

      // Only element children are visited, so text and comments between descriptors are skipped.
      Node[] node = XMLUtil.getChildElements(soaDescriptor);
      for (int i=0; i<node.length; i++) {
         Element element = (Element)node[i];
         // Any child other than service-descriptor or binding-descriptor aborts the parse. The
         // name is already overwritten at that point, but both arrays keep their previous values
         // because they are only assigned after the loop.
         if (element == null || (! element.getTagName().equals("service-descriptor") && ! element.getTagName().equals("binding-descriptor")))
         {
            throw new DescriptorParseException(Strings.E_INVALIDDESCRIPTORTYPE.getText());
         }
         else if (element.getTagName().equals("service-descriptor")) {
            serviceList.add(new ServiceDescriptor(element));
         }
         else {
            bindingList.add(new BindingDescriptor(element));
         }
      }

      // After a successful parse both arrays are non-null, and they are empty when no such child
      // exists.
      serviceDescriptor = (ServiceDescriptor[])serviceList.toArray(new ServiceDescriptor[serviceList.size()]);
      bindingDescriptor = (BindingDescriptor[])bindingList.toArray(new BindingDescriptor[bindingList.size()]);

      // A missing name is taken from the only service descriptor, or else from the only binding
      // descriptor. For example, 1 service and 3 bindings gives the service's name, 2 services and
      // 1 binding gives the binding's name, and 0 services and 2 bindings throws.
      if (name == null || name.length() == 0) {
         if (serviceDescriptor.length == 1) {
            name = serviceDescriptor[0].getName();
         }
         else if (bindingDescriptor.length == 1) {
            name = bindingDescriptor[0].getName();
         }
         else {
            throw new DescriptorParseException(Strings.E_MISSINGDESCRIPTORNAME.getText());
         }
      }
   }


   /**
    * This method writes the deployment descriptor to the file.
    */
   public void writeFile() throws java.io.IOException {
      // This replaces the whole file with the text from toString(), in the encoding its header
      // declares.
      Writer pw = new OutputStreamWriter(new FileOutputStream(getFile()), ENCODING);
      try {
         pw.write(toString());
         pw.flush();
      }
      finally {
         pw.close();
      }
   }

   /**
    * This method will return the contents of this DescriptorFile object in 
    * XML format.
    *
    * @return The String containing the XML elements of this
    *         DescriptorFile object.
    */
   public String toString() {
      // A null name is written as the text null.
      StringBuffer strBuf = new StringBuffer();

      strBuf.append("<?xml version=\"1.0\" encoding=\"").
             append(ENCODING).
             append("\"?>\n");
      // The DOCTYPE names DTD_DOC as its system id.
      strBuf.append("<!DOCTYPE ").append(SOA_ELEMENT).
             append(" SYSTEM \"").
             append(DTD_DOC).
             append("\">\n");
      strBuf.append("<").append(SOA_ELEMENT).append(" ").
             append(NAME_ATTR).append("=\"").
             append(XMLUtil.escape(name)).append("\">\n");
      // Null arrays, from an object that was never parsed or set, are skipped.
      if (serviceDescriptor != null) {
         for (int i=0; i<serviceDescriptor.length; i++) {
            strBuf.append(serviceDescriptor[i].toString());
         }
      }

      if (bindingDescriptor != null) {
         for (int i=0; i<bindingDescriptor.length; i++) {
            strBuf.append(bindingDescriptor[i].toString());
         }
      }

      // This closing tag must stay equal to SOA_ELEMENT.
      strBuf.append("</soa-descriptor>\n");

      return strBuf.toString();
   }
   
   /**
    * This method converts an information object to its xml representation.
    *
    * @param parentNode The document to which this object
    *        is to be added.
    */
   public void toXML(Document parentNode) throws DescriptorParseException {
      try {
         Element soaElement = parentNode.createElement(SOA_ELEMENT);
         if (name != null)
            soaElement.setAttribute(NAME_ATTR, name);

         if (serviceDescriptor != null) {
            for (int i=0; i<serviceDescriptor.length; i++) {
               serviceDescriptor[i].toXML(soaElement);
            }
         }

         if (bindingDescriptor != null) {
            for (int i=0; i<bindingDescriptor.length; i++) {
               bindingDescriptor[i].toXML(soaElement);
            }
         }

         // A DOM Document accepts only one element child, so calling this on a document that
         // already has a root raises a DOMException, which is rethrown below.
         parentNode.appendChild(soaElement);
      }
      catch (DOMException de) {
         throw new DescriptorParseException(de);
      }
   }
   

   /**
    * This method returns the file containing the deployment descriptor.
    */
   public File getFile() {
      return file;
   }

   /**
    * This method returns the service deployment information.
    *
    * @return A <code>ServiceDescriptor</code> array that contains 
    *         the deployment information.
    */
   public ServiceDescriptor[] getServiceDescriptor() {
      return serviceDescriptor;
   }

   /**
    * This method returns the binding deployment information.
    *
    * @return A <code>BindingDescriptor</code> array that contains 
    *         the deployment information.
    */
   public BindingDescriptor[] getBindingDescriptor() {
      return bindingDescriptor;
   }

   /**
    * This method returns name of deployment descriptor file.
    *
    * @return The deployment descriptor name.
    */
   public String getName() {
      return name;
   }

   /**
    * This method sets the file containing this deployment descriptor.
    *
    * @param value The file object with the deployment descriptor.
    */
   public void setFile(File value) {
      file = value;
   }

   /**
    * This method sets the service deployment information.
    *
    * @param serviceDescriptor A <code>ServiceDescriptor[]</code> value that contains the 
    *              deployment information.
    */
   public void setServiceDescriptor(ServiceDescriptor[] serviceDescriptor) {
      this.serviceDescriptor = serviceDescriptor;
   }

   /**
    * This method sets the binding deployment information.
    *
    * @param bindingDescriptor A <code>BindingDescriptor[]</code> value that contains the 
    *              deployment information.
    */
   public void setBindingDescriptor(BindingDescriptor[] bindingDescriptor) {
      this.bindingDescriptor = bindingDescriptor;
   }


   public static void main(String args[])
      throws DescriptorParseException
   {
      // Any argument count other than one prints usage and exits with status 0.
      if (args.length != 1) {
         System.out.println("\nUsage: java DescriptorFile " +
                            "<descriptor xml file>\n");
         System.exit(0);
      }

      DescriptorFile descriptorFile = new DescriptorFile(args[0]);
      descriptorFile.parseFileDocument();
      System.out.println("Output document:");
      System.out.println(descriptorFile.toString());

      System.out.println("Output from the DOM:");

      // This builds a DOM from the parsed object and reads its children back, as a round trip of
      // toXML().
      try {
         // build the document
         ArrayList sl = new ArrayList();
         ArrayList bl = new ArrayList();
         StringBuffer strBuf = new StringBuffer();

         // This is a default factory, so, unlike parseFileDocument(), no validation is set.
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
         DocumentBuilder db = dbf.newDocumentBuilder();
         Document rootNode = db.newDocument();
         descriptorFile.toXML(rootNode);

         Element soaDescriptor = rootNode.getDocumentElement();

         Node[] node = XMLUtil.getChildElements(soaDescriptor);
         for (int i=0; i<node.length; i++) {
            Element element = (Element)node[i];
            // This uses the same tag rule as parseSoaDescriptor().
            if (element == null || !element.getTagName().equals("service-descriptor") &&
                !element.getTagName().equals("binding-descriptor")) {
               throw new DescriptorParseException(Strings.E_INVALIDDESCRIPTORTYPE.getText());
            }
            else if (element.getTagName().equals("service-descriptor"))
               sl.add(new ServiceDescriptor(element));
            else
               bl.add(new BindingDescriptor(element));
         }
            for (int i=0; i<sl.size(); i++) {
               ServiceDescriptor sd = (ServiceDescriptor)sl.get(i);
               strBuf.append(sd.toString());
            }

            for (int i=0; i<bl.size(); i++) {
               BindingDescriptor bd = (BindingDescriptor)bl.get(i);
               strBuf.append(bd.toString());
            }

            System.out.println(strBuf.toString());

      }
      catch (DOMException de) {
         throw new DescriptorParseException(de);
      }
      catch (ParserConfigurationException pce) {
         throw new DescriptorParseException(pce);
      }
   }
}
