/*
 * Reads the current time in epoch milliseconds, or today's date in the default zone as
 * year-month-day ISO text.
 */
package im.dart.boot.common.utils;

import java.time.LocalDate;

public final class DateUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDay() {
        return LocalDate.now().toString();
    }

}
