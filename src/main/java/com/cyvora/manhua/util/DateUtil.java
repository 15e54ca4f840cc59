/*
 * Converts between millisecond timestamps, Date objects and the server's date text, and turns a
 * remaining duration into Chinese countdown text. timeDifference builds on parse. Both countdown
 * formatters treat negative input as zero. A new SimpleDateFormat is created on every call, so no
 * formatter instance is shared between callers.
 */
package com.cyvora.manhua.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings as the server sends them ("yyyy-MM-dd HH:mm:ss") and countdown texts.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间戳(毫秒)转换为日期字符串
     */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(stamp));
    }

    /**
     * 日期字符串转换为 Date
     */
    public static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
    }

    /**
     * 两个时间的差值(毫秒)，to - from；有一个无法解析时返回0
     */
    public static long timeDifference(String from, String to) {
        try {
            return parse(to).getTime() - parse(from).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 倒计时格式化，例如 1天02时03分04秒；不足一天时不显示天
     */
    public static String formatCountdown(long ms) {
        // Whole seconds only, after clamping at zero. Example: 93784000 ms is 93784 s, which
        // splits into 1 day, 2 hours, 3 minutes and 4 seconds.
        long second = Math.max(ms, 0) / 1000;
        long day = second / (24 * 3600);
        long hour = second % (24 * 3600) / 3600;
        long minute = second % 3600 / 60;
        second = second % 60;
        String time = String.format(Locale.CHINA, "%02d时%02d分%02d秒", hour, minute, second);
        return day > 0 ? day + "天" + time : time;
    }

    /**
     * 粗略倒计时(每分钟刷新)，例如 1天2时3分；不足一分钟显示 1分
     */
    public static String formatShortCountdown(long ms) {
        // Adding 59999 before dividing rounds up to whole minutes: 1 ms gives 1, 60001 ms gives 2.
        // Only zero or negative input yields 0分.
        long minute = (Math.max(ms, 0) + 59999) / 60000;
        long day = minute / (24 * 60);
        long hour = minute % (24 * 60) / 60;
        minute = minute % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Hours appear whenever days do, even when zero, so exactly 1440 minutes gives 1天0时0分.
        if (day > 0 || hour > 0) {
            sb.append(hour).append("时");
        }
        return sb.append(minute).append("分").toString();
    }
}
