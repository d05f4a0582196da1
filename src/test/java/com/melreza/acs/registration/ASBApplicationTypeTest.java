/*
 * Checks that ASBApplicationType reads the types shipped with the library. It also checks reading
 * a properties file beside a given class, where an entry's value supplies the display name and the
 * description.
 */
package com.melreza.acs.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ASBApplicationTypeTest
{
    @Test
    public void readsTheShippedApplicationTypes()
    {
        // The count of shipped types is fixed here, so adding or removing one breaks this test.
        assertEquals(5, ASBApplicationType.getAllApplicationTypesFromFile().length);
        ASBApplicationType type = ASBApplicationType.getApplicationTypeFromFile("MELREZA");
        assertEquals("Melreza server", type.getDisplayName());
        assertEquals("a Melreza server registered with the service bus", type.getDescription());
        assertNull(ASBApplicationType.getApplicationTypeFromFile("PAYROLL"));
        assertNotNull(ASBApplicationType.NONE);
        assertNotNull(ASBApplicationType.OTHER);
        assertEquals("DSQSSVR", ASBApplicationType.MELREZA_DS_SERVER.getName());
        assertEquals("PX server", ASBApplicationType.MELREZA_PX_SERVER.getDisplayName());
    }

    @Test
    public void splitsTheDisplayNameAtTheFirstComma()
    {
        ASBApplicationType type = ASBApplicationType.getApplicationTypeFromFile(ASBApplicationTypeTest.class, "types.properties", "A");
        // The value splits at its first comma only; later commas stay in the description.
        assertEquals("Engine Server|runs jobs, and more", type.getDisplayName() + "|" + type.getDescription());
        type = ASBApplicationType.getApplicationTypeFromFile(ASBApplicationTypeTest.class, "types.properties", "B");
        // Without a comma, the whole value is the display name and the description is null.
        assertEquals("Plain|null", type.getDisplayName() + "|" + type.getDescription());
        // A missing file yields an empty array, not an exception.
        assertEquals(0, ASBApplicationType.getAllApplicationTypesFromFile(ASBApplicationTypeTest.class, "missing.properties").length);
    }
}
