/*
 * Checks that getDaysDifference counts calendar dates crossed, with the sign set by argument
 * order, while the Int variants count whole elapsed units.
 */
package dev.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CalendarUtilTest {

    @Test
    public void calendarDaysAndElapsedTime() {
        Calendar late = new GregorianCalendar(2024, Calendar.MARCH, 30, 23, 0);
        Calendar next = new GregorianCalendar(2024, Calendar.MARCH, 31, 1, 0);
        assertEquals(1, CalendarUtil.getDaysDifference(next.getTime(), late.getTime()));
        // 23:00 to 01:00 is only two hours, so no full day has passed.
        assertEquals(0, CalendarUtil.getDaysDifferenceInt(next.getTime(), late.getTime()));
        assertEquals(-1, CalendarUtil.getDaysDifference(late.getTime(), next.getTime()));
        assertTrue(CalendarUtil.getHoursDifferenceInt(late.getTime(), next.getTime()) < 0);
    }
}
