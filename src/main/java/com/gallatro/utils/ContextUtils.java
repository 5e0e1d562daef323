/*
 * Date arithmetic on yyyy-MM-dd and yyyy-MM-dd HH:mm strings, plus masking of phone and ID numbers
 * for display. The day helpers parse and format in UTC with a formatter made fresh on each call,
 * so no formatter instance is shared between callers.
 */
package com.gallatro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期计算及号码显示工具
 */
public class ContextUtils {

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * 两个日期(yyyy-MM-dd)相差的天数
     */
    public static int daysBetween(String startDate, String endDate) throws ParseException {
        SimpleDateFormat format = dayFormat();
        long start = format.parse(startDate).getTime();
        long end = format.parse(endDate).getTime();
        // In UTC every day is exactly 86,400,000 ms, so the division is exact for two midnights.
        // The result is negative when endDate is before startDate.
        return (int) ((end - start) / (24L * 60 * 60 * 1000));
    }

    /**
     * 日期(yyyy-MM-dd)加上天数
     */
    public static String daysAdd(String date, int days) throws ParseException {
        SimpleDateFormat format = dayFormat();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(format.parse(date));
        // Calendar carries overflow into the month and year, and a negative days value moves
        // backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /**
     * 时间(yyyy-MM-dd HH:mm)加上小时数, 时间不对时原样返回
     */
    public static String addDateMinut(String date, int hour) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = format.parse(date);
            // The 60L keeps the multiplication in long, so large hour counts do not overflow int.
            return format.format(new Date(d.getTime() + hour * 60L * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 手机号中间四位显示为*
     */
    public static String settingPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Replaces characters 3 to 6: 12345678901 becomes 123****8901, and a seven-character input
        // becomes its first three characters followed by four stars.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 身份证号只显示前三位和后四位
     */
    public static String settingID(String id) {
        if (id == null || id.length() < 8) {
            return id;
        }
        StringBuilder builder = new StringBuilder(id.substring(0, 3));
        // Adds one star per hidden character, so the masked string keeps the input's length. An
        // 18-character input gives 3 characters, 11 stars and 4 characters; an 8-character input
        // gives a single star.
        for (int i = 3; i < id.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(id.substring(id.length() - 4)).toString();
    }
}
