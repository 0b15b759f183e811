/*
 * Time spans in milliseconds, each built from one minute, plus a phone-number pattern.
 */
package app.util;

import java.util.regex.Pattern;

public class AppConstants
{

    final public static long getMinuteMillis()
    {
        // Gives 60000; the other getters scale it, so half an hour is 30 * 60000 = 1800000.
        return 60 * 1000;
    }

    final static public long getHourMillis()
    {
        return getMinuteMillis() * 60;
    }

    final public static long getTwentyMinutesMillis()
    {
        return getMinuteMillis() * 20;
    }

    public static long getHourIntervalMillis()
    {
        return getHourMillis();
    }

    public static long getThreeMinutesMillis()
    {
        return getMinuteMillis() * 3;
    }

    public static long getHalfHourMillis()
    {
        return getMinuteMillis() * 30;
    }

    /**
     * Accepts 3 to 16 characters, each a digit or '+'.
     */
    final public static Pattern PHONE_PATTERN = Pattern.compile("[0-9\\+]{3,16}");

}
