package com.jiujie.base.util;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class DateUtil {

    /** A copy of the calendar moved by the number of days (negative for earlier days). */
    public static Calendar rollDay(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }
}
