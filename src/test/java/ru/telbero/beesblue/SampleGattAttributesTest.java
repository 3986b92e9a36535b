/*
 * Checks that lookup returns a UUID's name only when the UUID is in the table, and the given
 * default otherwise. isUndefined agrees: BEES_DATA is named and BEES_FDATA is not.
 */
package ru.telbero.beesblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SampleGattAttributesTest
{
    @Test
    public void lookupNamesOnlyTheUuidsInTheTable()
    {
        assertEquals("Bees Data", SampleGattAttributes.lookup(SampleGattAttributes.BEES_DATA, "none"));
        assertFalse(SampleGattAttributes.isUndefined(SampleGattAttributes.BEES_DATA));
        assertEquals("none", SampleGattAttributes.lookup(SampleGattAttributes.BEES_FDATA, "none"));
        assertTrue(SampleGattAttributes.isUndefined(SampleGattAttributes.BEES_FDATA));
    }
}
