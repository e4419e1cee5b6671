/*
 * Uses Joda-Time to turn a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese phrase:
 * seconds, minutes, hours or days ago, or the plain date from 30 days on. Also checks whether the
 * current moment falls in a November window.
 */
package com.velrerel.shoppingcat.utils;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeUtil {

    private static final int hour = 3600;
    private static final int minute = 60;

    public static String getTimeIntervalString(String dateTime) {
        // Null or empty input returns this default.
        String ret = "刚刚";

        if (dateTime != null && !dateTime.isEmpty()) {

            // Drops any fractional-seconds suffix so the string fits the pattern; any other format
            // makes parse throw.
            if (dateTime.contains(".")) {
                int length = dateTime.indexOf(".");
                dateTime = dateTime.substring(0, length);

            }
            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dt = DateTime.parse(dateTime, format);
            DateTime currentTime = new DateTime();

            // Each unit counts whole elapsed units on its own, and the chain picks the first unit
            // that is under its limit. For example, 90 seconds fails the seconds test, and 1
            // minute passes, giving "1分钟前". Future times give negative seconds.
            int days = Days.daysBetween(dt, currentTime).getDays();
            int hours = Hours.hoursBetween(dt, currentTime).getHours();
            int minutes = Minutes.minutesBetween(dt, currentTime).getMinutes();
            int seconds = Seconds.secondsBetween(dt, currentTime).getSeconds();
            L.debug("datetime", dateTime + "  " + days + " " + hours + " " + minutes + " " + seconds);
            if (seconds < minute) { //1分钟内
                ret = seconds + "秒前";

            } else if (minutes < minute) { //1小时内
                ret = minutes + "分钟前";

            } else if (hours < 24) {  // 24小时内
                ret = hours + "小时前";
            } else if (days < 30) {
                ret = days + "天前";
            } else {
                ret = dt.toString("yyyy-MM-dd");
            }
        }
        return ret;
    }

    public static boolean needShowSpecialEleven() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour=  calendar.get(Calendar.HOUR_OF_DAY);

        // Calendar.MONTH starts at zero, hence the +1. This is true on November 1 to 11 all day,
        // and before 08:00 on any later November day.
        if (month+1 == 11 && ( day<12|| hour<8 )  ) {
            return true;
        }
        return false;
    }


}
