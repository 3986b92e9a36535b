/*
 * Checks MapColl's parallel lists of times and three parameter values. Rows added out of time
 * order are sorted by time, and each row's values move with their time. GetParameterByIdx maps 0,
 * 1 and 2 to weight, temperature and battery.
 */
package ru.telbero.beesblue;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MapCollTest
{
    @Test
    public void sortKeepsTheFourListsTogether()
    {
        MapColl coll = new MapColl();
        assertEquals(0, coll.GetLastTime());
        coll.add(30, 3f, 33f, 4.3f);
        coll.add(10, 1f, 11f, 4.1f);
        coll.add(20, 2f, 22f, 4.2f);
        // After sorting, the row added second (time 10) comes first, and every value list follows
        // that order.
        coll.sort();
        assertEquals(Arrays.asList(10L, 20L, 30L), coll.GetAllTimes());
        assertEquals(Arrays.asList(1f, 2f, 3f), coll.GetAllValues(Parameter.WEIGHT));
        assertEquals(Arrays.asList(11f, 22f, 33f), coll.GetAllValues(Parameter.TEMPERATURE));
        assertEquals(4.2f, coll.getValueByIdx(1, MapColl.GetParameterByIdx(2)), 0);
        assertEquals(30, coll.GetLastTime());
        coll.clearAll();
        assertEquals(0, coll.size());
    }

    @Test
    public void parameterByIndex()
    {
        assertEquals(Parameter.TEMPERATURE, MapColl.GetParameterByIdx(1));
        assertEquals(Parameter.BATTERY, MapColl.GetParameterByIdx(2));
        assertEquals(Parameter.WEIGHT, MapColl.GetParameterByIdx(0));
    }
}
