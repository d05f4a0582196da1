/*
 * Exercises DescriptorFile on soa-descriptor XML: parsing, printing with toString, writing to a
 * file, converting to and from a DOM, and the message each validation failure carries. Files on
 * disk are read with parseFileDocument. In-memory XML goes through the parse helper, which builds
 * a DOM and calls parseDocument. Each test that writes or re-reads a file first copies
 * soa-deployment.xsd into the temporary folder beside it. Round trips are judged by comparing
 * toString output before and after.
 */
package com.melreza.asb.util.infrastructure.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DescriptorFileTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Smallest entry-point the checks accept: home, remote, ejb-class and business together.
     */
    private static final String ENTRY_POINT = "<entry-point><home>H</home><remote>R</remote>"
        + "<ejb-class>B</ejb-class><business>I</business></entry-point>";
    /**
     * Smallest j2ee-descriptor the checks accept: a jndi-name and a known bean type.
     */
    private static final String J2EE = "<j2ee-descriptor><jndi-name>ejb/X</jndi-name>"
        + "<bean-type value=\"stateless\"/></j2ee-descriptor>";

    @Test
    public void parsesPrintsWritesAndReadsBackTheExampleDescriptor() throws Exception
    {
        // The path is relative to the working directory, as are the other examples files.
        DescriptorFile file = new DescriptorFile("examples/descriptor.xml");
        file.parseFileDocument();
        assertEquals("Order Services", file.getName());
        ServiceDescriptor service = file.getServiceDescriptor()[0];
        assertEquals("/sales/orders", service.getCategory()[0]);
        assertEquals("audit-rules", service.getServiceExtensionPoints()[0].getServiceInput()[0].getInputName());
        String text = file.toString();
        assertTrue(text, text.indexOf("<property name=\"clerk\" value=\"read\"/>") > 0);

        File copy = folder.newFile("copy.xml");
        Files.copy(new File("examples/soa-deployment.xsd").toPath(), new File(folder.getRoot(), "soa-deployment.xsd").toPath());
        // setFile redirects writeFile to the empty copy; reading the copy back must print the same
        // text.
        file.setFile(copy);
        file.writeFile();
        DescriptorFile reread = new DescriptorFile(copy.getPath());
        reread.parseFileDocument();
        assertEquals(text, reread.toString());

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // toXML appends the descriptor to the empty document, so the root's first child is the
        // first service-descriptor.
        file.toXML(doc);
        ServiceDescriptor fromDom = new ServiceDescriptor(
            (org.w3c.dom.Element)doc.getDocumentElement().getFirstChild());
        assertEquals(service.toString(), fromDom.toString());
        assertEquals("EJB", fromDom.getBindings()[0].getBindingName());
    }

    @Test
    public void aBrokenFileEndsInTheBundleText() throws Exception
    {
        File broken = folder.newFile("broken.xml");
        // An unclosed root is not well-formed, so parsing fails with a message naming the file's
        // absolute path.
        Files.write(broken.toPath(), "<soa-descriptor>".getBytes());
        try
        {
            new DescriptorFile(broken.getPath()).parseFileDocument();
            fail();
        }
        catch (DescriptorParseException e)
        {
            assertEquals("The descriptor file " + broken.getAbsolutePath() + " could not be parsed.", e.getMessage());
        }
        File invalid = new File(folder.getRoot(), "invalid.xml");
        Files.copy(new File("examples/soa-deployment.xsd").toPath(), new File(folder.getRoot(), "soa-deployment.xsd").toPath());
        // Inserting an unknown element before client-jar keeps the XML well-formed but breaks the
        // schema, and the file route rejects it with the same message.
        Files.write(invalid.toPath(), new String(Files.readAllBytes(new File("examples/descriptor.xml").toPath()), "UTF-8")
            .replace("<client-jar>", "<unknown/><client-jar>").getBytes("UTF-8"));
        try
        {
            new DescriptorFile(invalid.getPath()).parseFileDocument();
            fail();
        }
        catch (DescriptorParseException e)
        {
            assertEquals("The descriptor file " + invalid.getAbsolutePath() + " could not be parsed.", e.getMessage());
        }
        // The hyphen in a-b is outside letters, digits, spaces and underscores.
        assertFails("<soa-descriptor><service-descriptor name=\"a-b\"/></soa-descriptor>",
            "A descriptor name may hold only letters, digits, spaces and underscores.");
        assertFails("<soa-descriptor><other/></soa-descriptor>",
            "A soa-descriptor may hold only service-descriptor and binding-descriptor elements.");
    }

    @Test
    public void partsLeftOutSurviveTheWrittenFileAndTheDom() throws Exception
    {
        File rules = folder.newFile("rules.txt");
        Files.write(rules.toPath(), "deny all".getBytes());
        // Holds only a reference j2ee-descriptor and no service type, plus one extension without
        // inputs and one with an external input file.
        String service = "<service-descriptor name=\"S\"><description>d</description>" + ENTRY_POINT + "<j2ee-descriptor reference=\"true\"/>"
            + "<allowable-binding>EJB</allowable-binding><service-extension><extension name=\"bare\"/>"
            + "<extension name=\"ext\"><input-files><input location=\"" + rules.getPath() + "\" external=\"true\"/>"
            + "</input-files></extension></service-extension></service-descriptor>";
        // The service appears twice, so the file's name can come only from the name attribute Two.
        DescriptorFile file = parse("<soa-descriptor name=\"Two\">" + service + service + "</soa-descriptor>");

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        file.toXML(doc);
        DescriptorFile fromDom = new DescriptorFile("unused.xml");
        // parseDocument reads the DOM from toXML directly, so no file or schema is involved.
        fromDom.parseDocument(doc);
        assertEquals("Two", fromDom.getName());
        ServiceDescriptor read = fromDom.getServiceDescriptor()[0];
        assertEquals(null, read.getServiceType());
        assertTrue(read.getJ2eeDescriptor().getJ2eeRef());
        assertEquals("bare", read.getServiceExtensionPoints()[0].getName());
        // The external input's contents ("deny all") were read from rules.txt and survive the trip
        // through the DOM.
        assertEquals("deny all", new String(read.getServiceExtensionPoints()[1].getServiceInputContents()[0]));
        assertEquals(file.toString(), fromDom.toString());

        Files.copy(new File("examples/soa-deployment.xsd").toPath(), new File(folder.getRoot(), "soa-deployment.xsd").toPath());
        file.setFile(folder.newFile("two.xml"));
        file.writeFile();
        DescriptorFile reread = new DescriptorFile(file.getFile().getPath());
        reread.parseFileDocument();
        assertEquals(file.toString(), reread.toString());
    }

    @Test
    public void theNameFallsBackToTheOnlyServiceOrBinding() throws Exception
    {
        String service = "<service-descriptor name=\"S\">" + ENTRY_POINT + J2EE
            + "<allowable-binding>EJB</allowable-binding></service-descriptor>";
        String binding = "<binding-descriptor name=\"B\">" + ENTRY_POINT + J2EE + "</binding-descriptor>";
        // Without a name attribute, the name comes from the only service-descriptor. Here one
        // service and two bindings give S; two services and one binding give B; no service and two
        // bindings leave no name.
        assertEquals("S", parse("<soa-descriptor>" + service + binding + binding + "</soa-descriptor>").getName());
        assertEquals("B", parse("<soa-descriptor>" + service + service + binding + "</soa-descriptor>").getName());
        assertFails("<soa-descriptor>" + binding + binding + "</soa-descriptor>", "The descriptor has no name.");
    }

    @Test
    public void entryPointAndJ2eeDescriptorChecks() throws Exception
    {
        assertFails(binding("<entry-point><home>H</home><remote>R</remote><business>I</business></entry-point>" + J2EE),
            "The entry-point has no ejb-class.");
        assertFails(binding("<entry-point><home>H</home><remote>R</remote><ejb-class>B</ejb-class></entry-point>" + J2EE),
            "The entry-point has no business interface.");
        assertFails(binding("<entry-point><remote>R</remote><ejb-class>B</ejb-class><business>I</business></entry-point>" + J2EE),
            "The entry-point needs a home or a local-home interface.");
        assertFails(binding("<entry-point><local-home>H</local-home><ejb-class>B</ejb-class><business>I</business></entry-point>" + J2EE),
            "The entry-point needs a remote or a local interface.");
        // A local-jndi-name alone meets none of the required j2ee-descriptor parts.
        assertFails(binding(ENTRY_POINT + "<j2ee-descriptor><local-jndi-name>x</local-jndi-name></j2ee-descriptor>"),
            "The j2ee-descriptor needs a reference, a jndi-name, an ejb-name or a bean-type.");
        assertFails(binding(ENTRY_POINT + "<j2ee-descriptor><bean-type value=\"pooled\"/></j2ee-descriptor>"),
            "The bean type pooled is not known.");
        // A reference alone satisfies the j2ee-descriptor, and the name falls back to the single
        // binding B.
        assertEquals("B", parse(binding(ENTRY_POINT + "<j2ee-descriptor reference=\"true\"/>")).getName());
    }

    @Test
    public void aServiceNeedsAnAllowableBindingAndNamedBindingProperties() throws Exception
    {
        assertFails("<soa-descriptor><service-descriptor name=\"S\">" + ENTRY_POINT + J2EE + "</service-descriptor></soa-descriptor>",
            "A service-descriptor needs at least one allowable-binding.");
        // The binding property has a value but no name attribute.
        assertFails("<soa-descriptor><service-descriptor name=\"S\">" + ENTRY_POINT + J2EE
            + "<allowable-binding>EJB</allowable-binding><binding name=\"EJB\"><property value=\"v\"/></binding>"
            + "</service-descriptor></soa-descriptor>", "A binding property has no name.");
    }

    /**
     * Wraps content in one binding-descriptor named B inside a soa-descriptor with no name
     * attribute.
     */
    private static String binding(String content)
    {
        return "<soa-descriptor><binding-descriptor name=\"B\">" + content + "</binding-descriptor></soa-descriptor>";
    }

    /**
     * Builds a DOM from the string with a default DocumentBuilderFactory and hands it to
     * parseDocument, so no schema check applies.
     */
    private static DescriptorFile parse(String xml) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        DescriptorFile file = new DescriptorFile("unused.xml");
        file.parseDocument(doc);
        return file;
    }

    /**
     * Passes only if parsing throws DescriptorParseException with exactly this message; fail
     * throws an AssertionError, which the catch does not take, and it shows the XML that parsed.
     */
    private static void assertFails(String xml, String message) throws Exception
    {
        try
        {
            parse(xml);
            fail("parsed: " + xml);
        }
        catch (DescriptorParseException e)
        {
            assertEquals(message, e.getMessage());
        }
    }
}
