/*
 * Checks that SuperDataBase keeps values by key across instances on the same context, and returns
 * an empty string for a key that was never saved.
 */
package com.ixsavo.controlForLetv;

import static org.junit.Assert.assertEquals;

import com.ixsavo.controlForLetv.DataBaseM.SuperDataBase;

import org.junit.Test;

public class SuperDataBaseTest extends AppTest {

    @Test
    public void savesAndReadsByKeyWithEmptyForUnknownKey() {
        new SuperDataBase(app()).saveData("remote", "7");
        // A new instance, so the value must come from storage rather than from the first object.
        SuperDataBase reopened = new SuperDataBase(app());
        assertEquals("7", reopened.getData("remote"));
        assertEquals("", reopened.getData("never_saved"));
    }
}
