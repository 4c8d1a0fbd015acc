package dev.util;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Date difference helpers; every method computes d1 - d2.
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * @return the number of calendar days from the local date of d2 to the one of d1.
     */
    public static int getDaysDifference(Date d1, Date d2) {
        ZoneId zone = ZoneId.systemDefault();
        return (int) ChronoUnit.DAYS.between(d2.toInstant().atZone(zone).toLocalDate(),
                d1.toInstant().atZone(zone).toLocalDate());
    }

    /**
     * @return the number of whole days elapsed from d2 to d1.
     */
    public static int getDaysDifferenceInt(Date d1, Date d2) {
        return (int) ((d1.getTime() - d2.getTime()) / 86400000L);
    }

    /**
     * @return the number of whole hours elapsed from d2 to d1.
     */
    public static int getHoursDifferenceInt(Date d1, Date d2) {
        return (int) ((d1.getTime() - d2.getTime()) / 3600000L);
    }
}
