/*
 * Checks TypeHandler's two lookups: getTypeByIndex returns a type for every index tried, while
 * getTypeById returns null for an unknown id such as 7.
 */
package com.bririrex.app.ui.handlerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeHandlerTest {

    @Test
    public void looksUpTypesByIndexAndId() {
        assertEquals(2, TypeHandler.getTypeByIndex(1).id);
        assertEquals(0, TypeHandler.getTypeByIndex(5).id);
        assertEquals(0, TypeHandler.getTypeByIndex(9).id);
        // A negative index still yields a type, not an exception.
        assertEquals(1, TypeHandler.getTypeByIndex(-1).id);
        assertEquals(4, TypeHandler.getTypeById(4).id);
        assertNull(TypeHandler.getTypeById(7));
    }
}
