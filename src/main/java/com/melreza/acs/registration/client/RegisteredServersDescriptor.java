package com.melreza.acs.registration.client;

import com.melreza.acs.registration.ASBApplication;
import com.melreza.acs.registration.ASBNode;
import com.melreza.acs.registration.ConfigProperty;
import com.melreza.acs.registration.client.resources.Strings;
import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.common.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Holds the ASB node and the registered servers read from or written to a registered-servers XML
 * file. Both constructors enforce a node-and-primary rule: the node is present exactly when one
 * server is flagged primary, and at most one server may be. setServers and setASBNode do not
 * re-check this rule.
 */
public class  RegisteredServersDescriptor implements Serializable
{
	/**
	 * Specify this as the character encoding scheme to use when parsing
	 * and writing out XML strings.
	 */
	public static final String ENCODING = "UTF-8";

	static final long serialVersionUID = 1L;

	/** The name of the schema document for registered servers files */
    private static final String XSD_DOC = "registeredServers.xsd";

	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	/**
	 * With validation off, the schema named in the written XML is not checked when reading. All
	 * structural rules are enforced by the parse methods instead.
	 */
	private static final boolean XML_VALIDATION = false;

	// Root element used for XML parsing.
	protected static final String REGISTERED_SERVERS_ELEMENT = "registered-servers";

	// ASB Application specific elements used for XML parsing.
	protected static final String ASB_APPLICATION_ELEMENT = "asb-application";
	protected static final String NAME_ATTR = "name";
	protected static final String DISPLAY_NAME_ATTR = "display-name";
	protected static final String DESCRIPTION_ATTR = "description";
	protected static final String TYPE_ATTR = "type";
	protected static final String VERSION_ATTR = "version";
	protected static final String INSTALL_DATE_ATTR = "install-date";
	protected static final String CONFIG_PROPERTY_ELEMENT = "config-property";
	protected static final String VALUE_ATTR = "value";

	// ASB Node elements used for XML parsing.
	protected static final String ASB_NODE_ELEMENT = "asb-node";
	protected static final String LOCATION_ATTR = "location";

	// Server elements used for XML parsing.
	protected static final String ASB_SERVER_ELEMENT = "asb-server";
	protected static final String HOST_NAME_ATTR = "host-name";
	protected static final String PORT_ATTR = "port";
	protected static final String IS_PRIMARY_SERVER_ATTR = "is-primary-server";

	/**
	 * The raw contents of the XML file, as parsed from the document.
	 */
	private byte[] _contents;

	/**
	 * List of {@link RegisteredServer} objects.
	 */
	private List _servers;

	/**
	 * The ASBNode
	 */
	private ASBNode _node;

	/**
	 * Constructor to instantiate the {@code RegisteredServersDescriptor}
	 * with an ASB Node with registered applications and a list of
	 * registered servers.
	 *
	 * @param	asbNode
	 * 			an ASBNode
	 * @param	servers
	 * 			a List of RegisteredServer objects
	 * @throws	RegisteredServersDescriptorParseException
	 *          if the node, its applications or the servers are invalid
	 */
	public RegisteredServersDescriptor(ASBNode asbNode, List servers) throws RegisteredServersDescriptorParseException
	{
		// Is there a List at all?
		if (servers == null)
		{
			// A null list becomes an empty one, so the loops and getters below need no null check.
			// With no servers there can be no primary, so a non-null asbNode is then rejected.
			servers = new ArrayList();
		}

		// Does the ASBNode have a name?
		if ((asbNode != null)&&(!Args.textHasContent(asbNode.getName())))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_NAME,
					new Object[]{asbNode.getName()}, null);
		}

		// Does the ASBNode have a location?
		if ((asbNode != null)&&(!Args.textHasContent(asbNode.getLocation())))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_LOCATION,
					new Object[]{asbNode.getLocation()}, null);
		}

		// Do the ASBNode Level Config Properties have a name and a value?
		if (asbNode != null)
		{
			// Node-level properties are checked with a null application, so the error message
			// carries null in the application-name slot.
			checkConfigProperties(asbNode, null, asbNode.getProperties());

			// Does the ASBNode have any registered applications?
			ASBApplication[] apps = asbNode.getRegisteredApplications();
			if (apps != null)
			{
				ASBApplication app = null;
				for(int i=0;i<apps.length;i++)
				{
					app = apps[i];

					// Does the ASBApplication have a name?
					if (!Args.textHasContent(app.getName()))
					{
						throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_NAME,
								new Object[]{asbNode.getName(), app.getName()}, null);
					}

					// Does the ASBApplication have a type?
					if (app.getType() == null)
					{
						throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_TYPE,
								new Object[]{asbNode.getName(), app.getName(), app.getType()}, null);
					}

					// Do the ASBApplication Level Config Properties have a name and a value?
					checkConfigProperties(asbNode, app, app.getProperties());
				}
			}
		}

		// Are there any Registered Servers?
		RegisteredServer s = null;
		boolean containsPrimaryServer = false;
		for(int i=0;i<servers.size();i++)
		{
			s = (RegisteredServer)servers.get(i);

			// Does the Registered Server have a name?
			if (!Args.textHasContent(s.getName()))
			{
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_NAME,
						new Object[]{s.getName()}, null);
			}

			// Does the Registered Server have a hostName?
			if (!Args.textHasContent(s.getHostName()))
			{
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_HOSTNAME,
						new Object[]{s.getHostName()}, null);
			}

			// Does the Registered Server have a port?
			if (s.getPort() <= 0)
			{
				// The port is a long. Zero and negatives are rejected, and the value is boxed only
				// for the message arguments.
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_PORT,
						new Object[]{new Long(s.getPort())}, null);
			}

			// Does the Registered Server have the isPrimaryServer flag turned on?
			if (s.isPrimaryServer())
			{
				// Is there already a Primary Server?
				if (containsPrimaryServer)
				{
					// Servers are checked in list order. Any name, host or port error in an
					// earlier server is reported before a duplicate primary.
					throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER,
							new Object[0], null);
				}
				else
				{
					containsPrimaryServer = true;
				}
			}
		}

		// If there was a Primary Server in the List, verify that there is also an ASBNode.
		// Otherwise, if there is no Primary Server, verify that there is no ASBNode.
		if (containsPrimaryServer)
		{
			if (asbNode == null)
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND,
						new Object[0], null);
		}
		else
		{
			if (asbNode != null)
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND,
						new Object[0], null);
		}

		// Assigned only after every check has passed. The list is stored as given, so later
		// changes the caller makes to it show up here.
		_node = asbNode;
		_servers = servers;
	}

	/**
	 * Constructor to instantiate the {@code RegisteredServersDescriptor} from a {@link Document}
	 * that was created from an {@code registeredServers.xml} file.
	 *
	 * @param	doc
	 * 			the {@link Document} to parse
	 * @throws	RegisteredServersDescriptorParseException
	 *          if the {@link Document} could not be parsed
	 */
	public RegisteredServersDescriptor(Document doc) throws RegisteredServersDescriptorParseException
	{
		// The document must be non-null. Its root must be registered-servers.
		parseDocument(doc);
	}

	/**
	 * Constructor to instantiate the {@code RegisteredServersDescriptor} from a {@link InputSource}
	 * that was created from an {@code registeredServers.xml} file.
	 *
	 * @param	is
	 * 			an {@link InputSource} to parse; may be {@code null} to indicate the
	 * 			{@code registeredServers.xml} is empty
	 * @throws	RegisteredServersDescriptorParseException
	 *          if the {@link InputSource} could not be parsed
	 */
	public RegisteredServersDescriptor(InputSource is) throws RegisteredServersDescriptorParseException
	{
		// A null source stands for an empty file. The result has no node, an empty server list,
		// and _contents left null.
		if (is == null) // empty file
		{
			_node = null;
			_servers = new ArrayList();
		}
		else
		{
			try {
				parseDocument(is);
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so the encoding exception
				// cannot occur here.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Checks the Config Properties for an ASBNode or ASBApplication to verify they
	 * have a name and a value.
	 */
	private void checkConfigProperties(ASBNode asbNode, ASBApplication app, ConfigProperty[] cps) throws RegisteredServersDescriptorParseException
	{
		// If there are any Config Properties, verify they have a name and a value.
		if (cps != null)
		{
			ConfigProperty cp = null;
			for(int j=0;j<cps.length;j++)
			{
				cp = cps[j];
				// Does the Config Property have a name?
				if (!Args.textHasContent(cp.getName()))
				{
					throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_NAME,
							new Object[]{asbNode.getName(), (app==null)?null:app.getName(), cp.getName()}, null);
				}

				// Does the Config Property have a value?
				if (!Args.textHasContent(cp.getValue()))
				{
					throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_VALUE,
							new Object[]{asbNode.getName(), (app==null)?null:app.getName(), cp.getName(), cp.getValue()}, null);
				}
			}
		}
	}


	/**
	 * Parse a {@link Document} and extract the individual servers into objects.
	 *
	 * @param	doc
	 * 			the {@link Document} to parse
	 * @throws	RegisteredServersDescriptorParseException
	 *          if the Document could not be parsed
	 */
	private void parseDocument(Document doc) throws RegisteredServersDescriptorParseException
	{
		// Get the root Element
		Element registeredServersElement = doc.getDocumentElement();
		// getDocumentElement returns null for a document with no root. The error message then
		// names a null tag.
		if (registeredServersElement == null ||
			!registeredServersElement.getTagName().equals(REGISTERED_SERVERS_ELEMENT))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT,
				new Object[]{REGISTERED_SERVERS_ELEMENT, (registeredServersElement==null)?null:registeredServersElement.getTagName()}, null);
		}

		// Gather all ASB Node Elements that are defined
		// There should be 0 or 1 ASB Node Elements
		NodeList nodeElements = registeredServersElement.getElementsByTagName(ASB_NODE_ELEMENT);
		// The count covers asb-node elements anywhere under the root, not only direct children.
		// Two of them fail even if they are identical.
		if (nodeElements.getLength() > 1)
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_NODE,
				new Object[0], null);
		}
		else if (nodeElements.getLength() == 1)
		{
			// Get the ASB Node Element
			Element nodeElement = (Element)nodeElements.item(0);
			if (nodeElement == null ||
				!nodeElement.getTagName().equals(ASB_NODE_ELEMENT))
			{
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT,
					new Object[]{ASB_NODE_ELEMENT, (nodeElement==null)?null:nodeElement.getTagName()}, null);
			}

			// Create an ASB Node from the ASB Node Element and
			// locate the list of Registered Servers underneath.
			parseNodeDescription(nodeElement);
			// Once a node element is present, the server list must contain exactly one primary.
			parseRegisteredServers(registeredServersElement,true);
		}
		else
			parseRegisteredServers(registeredServersElement,false);
	}

	/**
	 * Parse the {@link InputSource} and extract the individual servers into objects.
	 *
	 * @param	is
	 * 			the {@link InputSource} to parse
	 * @throws	RegisteredServersDescriptorParseException
	 *          if the InputSource could not be parsed
	 */
	private void parseDocument(InputSource is) throws RegisteredServersDescriptorParseException, UnsupportedEncodingException
	{
		Document doc = null;

		try {
			// Create a document builder factory
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(XML_VALIDATION);
			// Namespace awareness binds the xsi prefix used on the root element. The elements
			// themselves carry no prefix, so the getTagName comparisons still match the bare
			// names.
			dbf.setNamespaceAware(true);
			dbf.setIgnoringComments(true);
			dbf.setExpandEntityReferences(true);
			// Never resolve external entities or external DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This is a parser-specific feature. If a parser does not support it, setFeature
			// throws ParserConfigurationException, which is reported as a parse error.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Create the document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(
					new RegisteredServersDescriptorErrorHandler());

			// Write the InputSource to a byte array so we can store the RAW xml.
			_contents = is.getByteStream().readAllBytes();

			// Parse the stored bytes, since not every stream can be reset
			is.setByteStream(new ByteArrayInputStream(_contents));

			// Parse the document
			doc = db.parse(is);
		} catch (ParserConfigurationException e){
			// Every failure to configure or parse is reported under the same message key, with the
			// raw bytes decoded as UTF-8 to show the offending text.
			throw new RegisteredServersDescriptorParseException(Strings.
					E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR, new Object[]{new String(_contents, ENCODING)}, e, null);
		} catch (SAXParseException e) {
			throw new RegisteredServersDescriptorParseException(Strings.
					E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR, new Object[]{new String(_contents, ENCODING)}, e, null);
		} catch (SAXException e) {
			throw new RegisteredServersDescriptorParseException(Strings.
					E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR, new Object[]{new String(_contents, ENCODING)}, e, null);
		} catch (IOException e) {
			throw new RegisteredServersDescriptorParseException(Strings.
					E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR, new Object[]{new String(_contents, ENCODING)}, e, null);
		}

		// The DOM checks run outside the try block, so their own parse exceptions reach the caller
		// unwrapped rather than as a generic parse error.
		parseDocument(doc);
	}

	private void parseRegisteredServers(Element registeredServersElement, boolean aPrimaryServerIsRequired) throws RegisteredServersDescriptorParseException
	{
		ArrayList serverList = new ArrayList();
		// getElementsByTagName matches descendants at any depth, in document order, so an
		// asb-server nested below another element is still picked up.
		NodeList servers = registeredServersElement.getElementsByTagName(ASB_SERVER_ELEMENT);
		boolean containsPrimaryServer = false;
		for (int i=0;i<servers.getLength();i++)
		{
			Element serverElement = (Element)servers.item(i);
			RegisteredServer server = parseServerDescription(serverElement);
			serverList.add(server);
			if (server.isPrimaryServer())
			{
				if (containsPrimaryServer)
				{
					throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER,
							new Object[0], null);
				}
				else
				{
					containsPrimaryServer = true;
				}
			}
		}
		// The flag comes from whether an asb-node element was found. A node with no primary fails
		// as NO_PRIMARY_SERVER_FOUND, and a primary with no node fails as NO_NODE_FOUND.
		if ((aPrimaryServerIsRequired)&&(!containsPrimaryServer))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND,
					new Object[0], null);
		}
		else if ((!aPrimaryServerIsRequired)&&(containsPrimaryServer))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND,
					new Object[0], null);
		}
		else
		{
			_servers = serverList;
		}

	}

	private void parseNodeDescription(Element nodeElement) throws RegisteredServersDescriptorParseException
	{
		// _node is created before its attributes are read, so the install-date error below can
		// already report the node name. Any exception still aborts the constructor.
		_node = new ASBNode();

		// Get the Name of the ASB NODE - a required attribute.
		String nodeName = nodeElement.getAttribute(NAME_ATTR);
		// DOM getAttribute returns "" for a missing attribute, so missing and empty are treated
		// alike for every required attribute below.
		if (nodeName.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_NODE_ELEMENT,NAME_ATTR,nodeElement}, null);
		}
		_node.setName(nodeName);

		// Get the Location of the ASB NODE - a required attribute.
		String nodeLocation = nodeElement.getAttribute(LOCATION_ATTR);
		if (nodeLocation.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_NODE_ELEMENT,LOCATION_ATTR,nodeElement}, null);
		}
		_node.setLocation(nodeLocation);

		// Get the Display Name of the ASB NODE - an optional attribute.
		String nodeDisplayName = nodeElement.getAttribute(DISPLAY_NAME_ATTR);
		if (!nodeDisplayName.equals(""))
		{
			_node.setDisplayName(nodeDisplayName);
		}

		// Get the Description of the ASB NODE - an optional attribute.
		String nodeDescription = nodeElement.getAttribute(DESCRIPTION_ATTR);
		if (!nodeDescription.equals(""))
		{
			_node.setDescription(nodeDescription);
		}

		// Get the Install Date of the ASB NODE - an optional attribute.
		// The input uses the US full date/time format.
		String nodeInstallDate = nodeElement.getAttribute(INSTALL_DATE_ATTR);
		if (!nodeInstallDate.equals(""))
		{
			try
			{
				// The install date is read with the same FULL/FULL Locale.US pattern that
				// toXMLString writes, so a written date parses back. Fixing the locale keeps month
				// and day names independent of the platform default. A new DateFormat is made per
				// call because DateFormat instances are not thread-safe.
				_node.setInstallDate((DateFormat.getDateTimeInstance(
						DateFormat.FULL, DateFormat.FULL, Locale.US)).parse(nodeInstallDate));
			}
			catch (ParseException e)
			{
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_INSTALL_DATE,
						new Object[]{_node.getName(), nodeInstallDate}, e, null);
			}
		}

		// Get the Version of the ASB NODE - an optional attribute.
		String version = nodeElement.getAttribute(VERSION_ATTR);
		if (!version.equals(""))
		{
			_node.setVersion(version);
		}

		parseApplications(nodeElement);
	}

	private void parseApplications(Element nodeElement) throws RegisteredServersDescriptorParseException
	{
		ArrayList applicationList = new ArrayList();
		// This matches asb-application elements at any depth under the node.
		NodeList applications = nodeElement.getElementsByTagName(ASB_APPLICATION_ELEMENT);
		ASBApplication application = null;
		for (int i=0;i<applications.getLength();i++)
		{
			Element applicationElement = (Element)applications.item(i);
			application = parseApplicationDescription(applicationElement);
			applicationList.add(application);
		}
		// With no asb-application elements, setRegisteredApplications is never called. toXMLString
		// then writes the node as a self-closing element.
		if (applicationList.size() > 0)
		{
			_node.setRegisteredApplications((ASBApplication[])applicationList.toArray(new ASBApplication[applicationList.size()]));
		}
	}

	private ASBApplication parseApplicationDescription(Element applicationElement) throws RegisteredServersDescriptorParseException
	{
		ASBApplication application = new ASBApplication();

		// Get the Name of the ASB APPLICATION - a required attribute.
		String applicationName = applicationElement.getAttribute(NAME_ATTR);
		if (applicationName.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_APPLICATION_ELEMENT,NAME_ATTR,applicationElement}, null);
		}
		application.setName(applicationName);

		// Get the Display Name of the ASB APPLICATION - an optional attribute.
		String applicationDisplayName = applicationElement.getAttribute(DISPLAY_NAME_ATTR);
		if (!applicationDisplayName.equals(""))
		{
			application.setDisplayName(applicationDisplayName);
		}

		// Get the Description of the ASB APPLICATION - an optional attribute.
		String applicationDescription = applicationElement.getAttribute(DESCRIPTION_ATTR);
		if (!applicationDescription.equals(""))
		{
			application.setDescription(applicationDescription);
		}

		// Get the Type of the ASB APPLICATION - a required attribute.
		String applicationType = applicationElement.getAttribute(TYPE_ATTR);
		if (applicationType.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_APPLICATION_ELEMENT,TYPE_ATTR,applicationElement}, null);
		}
		application.setType(applicationType);

		// Get the Install Date of the ASB APPLICATION - an optional attribute.
		// The input uses the US full date/time format.
		String applicationInstallDate = applicationElement.getAttribute(INSTALL_DATE_ATTR);
		if (!applicationInstallDate.equals(""))
		{
			try
			{
				application.setInstallDate((DateFormat.getDateTimeInstance(
						DateFormat.FULL, DateFormat.FULL, Locale.US)).parse(applicationInstallDate));
			}
			catch (ParseException e)
			{
				throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_INSTALL_DATE,
						new Object[]{_node.getName(), application.getName(), applicationInstallDate}, e, null);
			}
		}

		// Get the Version of the ASB APPLICATION - an optional attribute.
		String applicationVersion = applicationElement.getAttribute(VERSION_ATTR);
		if (!applicationVersion.equals(""))
		{
			application.setVersion(applicationVersion);
		}

		// Get any Config Properties of the ASB APPLICATION.
		application.setProperties(parseConfigProperties(applicationElement));

		return application;
	}

	private ConfigProperty[] parseConfigProperties(Element applicationElement) throws RegisteredServersDescriptorParseException
	{
		ArrayList configPropertyList = new ArrayList();
		// This collects every config-property descendant of the application element, in document
		// order.
		NodeList configProperties = applicationElement.getElementsByTagName(CONFIG_PROPERTY_ELEMENT);
		ConfigProperty configProperty = null;
		for (int i=0;i<configProperties.getLength();i++)
		{
			Element configPropertyElement = (Element)configProperties.item(i);
			configProperty = parseConfigPropertyDescription(configPropertyElement);
			configPropertyList.add(configProperty);
		}
		if (configPropertyList.size() > 0)
		{
			return (ConfigProperty[])configPropertyList.toArray(new ConfigProperty[configPropertyList.size()]);
		}
		// Returns null rather than an empty array when there are no properties.
		// checkConfigProperties and toXMLString both accept null.
		return null;
	}

	private ConfigProperty parseConfigPropertyDescription(Element configPropertyElement) throws RegisteredServersDescriptorParseException
	{
		ConfigProperty configProperty = new ConfigProperty();

		// Get the Name of the ASB CONFIG PROPERTY - a required attribute.
		String configPropertyName = configPropertyElement.getAttribute(NAME_ATTR);
		if (configPropertyName.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{CONFIG_PROPERTY_ELEMENT,NAME_ATTR,configPropertyElement}, null);
		}
		configProperty.setName(configPropertyName);

		// Get the Display Name of the ASB CONFIG PROPERTY - an optional attribute.
		String configPropertyDisplayName = configPropertyElement.getAttribute(DISPLAY_NAME_ATTR);
		if (!configPropertyDisplayName.equals(""))
		{
			configProperty.setDisplayName(configPropertyDisplayName);
		}

		// Get the Description of the ASB CONFIG PROPERTY - an optional attribute.
		String configPropertyDescription = configPropertyElement.getAttribute(DESCRIPTION_ATTR);
		if (!configPropertyDescription.equals(""))
		{
			configProperty.setDescription(configPropertyDescription);
		}

		// Get the Value of the ASB CONFIG PROPERTY - a required attribute.
		String configPropertyValue = configPropertyElement.getAttribute(VALUE_ATTR);
		if (configPropertyValue.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{CONFIG_PROPERTY_ELEMENT,VALUE_ATTR,configPropertyElement}, null);
		}
		configProperty.setValue(configPropertyValue);

		return configProperty;
	}

	private RegisteredServer parseServerDescription(Element serverElement) throws RegisteredServersDescriptorParseException
	{
		if (serverElement == null ||
			!serverElement.getTagName().equals(ASB_SERVER_ELEMENT))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT,
				new Object[]{ASB_SERVER_ELEMENT, (serverElement==null)?null:serverElement.getTagName()}, null);
		}

		return createRegisteredServer(serverElement);
	}

	private RegisteredServer createRegisteredServer(Element serverElement) throws RegisteredServersDescriptorParseException
	{
		RegisteredServer server = new RegisteredServer();

		// Get the Name of the Server - a required attribute.
		String serverName = serverElement.getAttribute(NAME_ATTR);
		if (serverName.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_SERVER_ELEMENT,NAME_ATTR,serverElement}, null);
		}
		server.setName(serverName);

		// Get the Host Name of the Server - a required attribute.
		String serverHostName = serverElement.getAttribute(HOST_NAME_ATTR);
		if (serverHostName.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_SERVER_ELEMENT,HOST_NAME_ATTR,serverElement}, null);
		}
		server.setHostName(serverHostName);

		// Get the Port of the Server- a required attribute.
		String serverPort = serverElement.getAttribute(PORT_ATTR);
		if (serverPort.equals(""))
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND,
					new Object[]{ASB_SERVER_ELEMENT,PORT_ATTR,serverElement}, null);
		}

		long port = -1;
		try {
			// For example, "8080" gives 8080. Text that is not a number, or a number too large for
			// a long, throws NumberFormatException and is reported as a bad port.
			port = Long.parseLong(serverPort);
		} catch (NumberFormatException nfe){
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT,
					new Object[]{serverPort}, null);
		}
		// "0" and "-1" parse but are rejected here. Any positive long passes.
		if (port <= 0)
		{
			throw new RegisteredServersDescriptorParseException(Strings.E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT,
					new Object[]{serverPort}, null);
		}
		server.setPort(port);

		// Get the Primary Server flag of the Server.
		String serverIsPrimaryServer = serverElement.getAttribute(IS_PRIMARY_SERVER_ATTR);
		// The comparison ignores case, so "TRUE" and "True" count as primary. A missing attribute
		// reads as "" and, like "yes" or "1", counts as not primary.
		boolean isPrimaryServer = serverIsPrimaryServer.toLowerCase().equals("true");
		server.setPrimaryServer(isPrimaryServer);

		return server;
	}

	/**
	 * Gets the list of {@code RegisteredServer} objects inside the descriptor.
	 *
	 * @return	the List
	 */
	public List getServers() {
		return _servers;
	}

	/**
	 * Sets the list of {@code RegisteredServer} objects for the descriptor.
	 *
	 * @param	servers
	 * 			List of {@code RegisteredServer} objects
	 */
	public void setServers(List servers) {
		_servers = servers;
	}

	/**
	 * Gets the primary server as a RegisteredServer object.
	 *
	 * @return	the RegisteredServer object
	 */
	public RegisteredServer getPrimaryServer()
	{
		RegisteredServer primaryServer = null;
		// The scan keeps going after a match, so if a list set through setServers holds more than
		// one primary, the last one wins. Returns null when there is none.
		for(int i=0;i<_servers.size();i++)
		{
			RegisteredServer s = (RegisteredServer)_servers.get(i);
			if (s.isPrimaryServer())
			{
				primaryServer = s;
			}
		}
		return primaryServer;
	}

	/**
	 * Determines if a primary server in available in the servers list.
	 *
	 * @return	an indication of whether a primary server exists
	 */
	public boolean hasPrimaryServer()
	{
		for(int i=0;i<_servers.size();i++)
		{
			RegisteredServer s = (RegisteredServer)_servers.get(i);
			if (s.isPrimaryServer())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the specified RegisteredServer object.
	 *
	 * @return	the RegisteredServer object
	 */
	public RegisteredServer getServer(String host, long port)
	{
		for(int i=0;i<_servers.size();i++)
		{
			RegisteredServer s = (RegisteredServer)_servers.get(i);
			// Host names are compared exactly and case-sensitively. The first server matching both
			// host and port is returned.
			if (s.getHostName().equals(host)&&
				s.getPort() == port)
			{
				return s;
			}
		}
		return null;
	}

	/**
	 * Removes a specified registered server from the list.
	 *
	 * @param host
	 * 		the host name of the server
	 * @param port
	 * 		the port number of the server
	 */
	public void removeServer(String host, long port)
	{
		// Backwards, so that removing a server skips none of the ones after it
		for(int i=_servers.size()-1;i>=0;i--)
		{
			RegisteredServer s = (RegisteredServer)_servers.get(i);
			if (s.getHostName().equals(host)&&
				s.getPort() == port)
			{
				_servers.remove(s);
			}
		}
	}

	/**
	 * Determines if the servers list contains the specified server.
	 *
	 * @return	an indication of whether the host server information exists in the list
	 */
	public boolean hasServer(String host, long port)
	{
		for(int i=0;i<_servers.size();i++)
		{
			RegisteredServer s = (RegisteredServer)_servers.get(i);
			// This uses the same exact host and port match as getServer.
			if (s.getHostName().equals(host)&&
				s.getPort() == port)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the ASBApplication for the given name, null if not found.
	 *
	 * @return	the ASBApplication, or null if not found
	 */
	public ASBApplication getApplication(String name)
	{
		if (_node != null)
		{
			ASBApplication[] apps = _node.getRegisteredApplications();
			if (apps != null)
			{
				for (int i=0;i<apps.length;i++)
				{
					// Names are compared exactly. The first application with that name wins, and
					// the result is null when there is no node or no applications.
					if (apps[i].getName().equals(name))
					{
						return apps[i];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the ASB Node.
	 *
	 * @return	the ASBNode
	 */
	public ASBNode getASBNode()
	{
		return _node;
	}

	/**
	 * Sets the ASB Node.
	 *
	 * @param	node
	 * 			the ASBNode
	 */
	public void setASBNode(ASBNode node)
	{
		_node = node;
	}

	/**
	 * Create an XML format version of the ASB servers descriptor for this ASB Node.
	 *
	 * @return	XML format of data contained in this object
	 */
	public String toXMLString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<?xml version=\"1.0\" encoding=\"").append(ENCODING).append("\"?>\n");
		// The DOCTYPE names only the root element and no DTD, so reading it loads nothing
		// external.
		strBuf.append("<!DOCTYPE ").append(REGISTERED_SERVERS_ELEMENT).append(">\n");

		// Begin ASB Servers Element
		strBuf.append("<").append(REGISTERED_SERVERS_ELEMENT).append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		strBuf.append("xsi:noNamespaceSchemaLocation=\"").append(XSD_DOC).append("\">\n");

		// Without a node, only the server elements are written. Reading that back requires that no
		// server is flagged primary.
		if (_node != null)
		{
			// Begin ASB Node Element
			strBuf.append("  <").append(ASB_NODE_ELEMENT).append(" ").append(NAME_ATTR).append("=\"").append(XMLUtil.escape(_node.getName())).append("\"");
			// Optional attributes are written only when non-null. Because the reader skips empty
			// values, a value written as "" reads back as unset.
			if (_node.getDisplayName() != null)strBuf.append("\n            ").append(DISPLAY_NAME_ATTR).append("=\"").append(XMLUtil.escape(_node.getDisplayName())).append("\"");
			if (_node.getDescription() != null)strBuf.append("\n            ").append(DESCRIPTION_ATTR).append("=\"").append(XMLUtil.escape(_node.getDescription())).append("\"");
			strBuf.append("\n            ").append(LOCATION_ATTR).append("=\"").append(XMLUtil.escape(_node.getLocation())).append("\"");
			if (_node.getInstallDate() != null)strBuf.append("\n            ").append(INSTALL_DATE_ATTR).append("=\"").append((DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.US)).format(_node.getInstallDate())).append("\"");
			if (_node.getVersion() != null)strBuf.append("\n            ").append(VERSION_ATTR).append("=\"").append(XMLUtil.escape(_node.getVersion())).append("\"");

			ASBApplication[] apps = _node.getRegisteredApplications();
			// The node element stays open only when there are applications to nest inside it.
			// Otherwise it is self-closed.
			if (apps != null && apps.length > 0)
			{
				strBuf.append(" >\n");
				strBuf.append(toXMLString(apps));
				strBuf.append("  </").append(ASB_NODE_ELEMENT).append(">\n");
			}
			else
			{
				strBuf.append(" />\n");
			}

		}
		// setServers may have stored null, so servers are skipped rather than dereferenced.
		if (_servers != null)
		{
			// Loop through the Registered Servers in the List to create the servers element.
			for (int i=0;i<_servers.size();i++)
			{
				strBuf.append(toXMLString((RegisteredServer)_servers.get(i)));
			}
	    }
		strBuf.append("</").append(REGISTERED_SERVERS_ELEMENT).append(">\n");
		return strBuf.toString();
	}

	/**
	 * Create an byte[] format version of the ASB servers descriptor for this ASB Node.
	 *
	 * @return	byte[] format of data contained in this object
	 */
	public byte[] toXMLByteArray()
	{
		try
		{
			// The bytes are encoded as UTF-8, matching the encoding declared in the XML header.
			return toXMLString().getBytes(ENCODING);
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 support is required of every Java platform, so this branch is not reached.
			throw new AssertionError(e);
		}
	}

	private String toXMLString(RegisteredServer registeredServer)
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("  <").append(ASB_SERVER_ELEMENT).append(" ").append(NAME_ATTR).append("=\"").append(XMLUtil.escape(registeredServer.getName())).append("\"\n");
		strBuf.append("              ").append(HOST_NAME_ATTR).append("=\"").append(XMLUtil.escape(registeredServer.getHostName())).append("\"\n");
		strBuf.append("              ").append(PORT_ATTR).append("=\"").append(registeredServer.getPort()).append("\"");
		if (registeredServer.isPrimaryServer())
		{
			 // The flag is written only when true. An absent attribute reads back as false, so the
			 // round trip keeps the value.
			 strBuf.append("\n              ").append(IS_PRIMARY_SERVER_ATTR).append("=\"").append(registeredServer.isPrimaryServer()).append("\"");
		}
		strBuf.append(" />\n");
		return strBuf.toString();
	}

	private String toXMLString(ASBApplication[] apps)
	{
		StringBuffer strBuf = new StringBuffer();
		for (int i=0;i<apps.length;i++)
		{
			// ASB Application Element(s)
			strBuf.append("    <").append(ASB_APPLICATION_ELEMENT).append(" ").append(NAME_ATTR).append("=\"").append(XMLUtil.escape(apps[i].getName())).append("\"");
			if (apps[i].getDisplayName() != null)strBuf.append("\n              ").append(DISPLAY_NAME_ATTR).append("=\"").append(XMLUtil.escape(apps[i].getDisplayName())).append("\"");
			if (apps[i].getDescription() != null)strBuf.append("\n              ").append(DESCRIPTION_ATTR).append("=\"").append(XMLUtil.escape(apps[i].getDescription())).append("\"");
			strBuf.append("\n              ").append(TYPE_ATTR).append("=\"").append(XMLUtil.escape(apps[i].getType())).append("\"");
			if (apps[i].getInstallDate() != null)strBuf.append("\n              ").append(INSTALL_DATE_ATTR).append("=\"").append((DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.US)).format(apps[i].getInstallDate())).append("\"");
			if (apps[i].getVersion() != null)strBuf.append("\n              ").append(VERSION_ATTR).append("=\"").append(XMLUtil.escape(apps[i].getVersion())).append("\"");

			ConfigProperty[] cps = apps[i].getProperties();
			// An application with a null or empty property array is written as a self-closing
			// element.
			if (cps != null && cps.length > 0)
			{
				strBuf.append(" >\n");
				strBuf.append(toXMLString(cps));
				strBuf.append("    </").append(ASB_APPLICATION_ELEMENT).append(">\n");
			}
			else
			{
				strBuf.append(" />\n");
			}
		}
		return strBuf.toString();
	}


	private String toXMLString(ConfigProperty[] cps)
	{
		StringBuffer strBuf = new StringBuffer();
		for (int i=0;i<cps.length;i++)
		{
			// Config Property Element(s)
			strBuf.append("      <").append(CONFIG_PROPERTY_ELEMENT).append(" ").append(NAME_ATTR).append("=\"").append(XMLUtil.escape(cps[i].getName())).append("\"");
			if (cps[i].getDisplayName() != null)strBuf.append("\n                ").append(DISPLAY_NAME_ATTR).append("=\"").append(XMLUtil.escape(cps[i].getDisplayName())).append("\"");
			if (cps[i].getDescription() != null)strBuf.append("\n                ").append(DESCRIPTION_ATTR).append("=\"").append(XMLUtil.escape(cps[i].getDescription())).append("\"");
			strBuf.append("\n                ").append(VALUE_ATTR).append("=\"").append(XMLUtil.escape(cps[i].getValue())).append("\"");
			strBuf.append(" />\n");
		}
		return strBuf.toString();
	}

}
