/*
 * Formats counts, ages in days and decimals as display strings, using Chinese unit suffixes.
 */
package com.cyvora.manhua.util;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    public static String toSymbol(int num) {
        String result;
        int w = 10000;
        int y = 100000000;
        // Both thresholds are strict, so 10000 prints 10000, 10001 prints 1.0万 and 123456789
        // prints 1.23亿. Locale.US keeps the decimal separator a dot, and negative numbers print
        // unchanged.
        if (num > y) {
            result = String.format(Locale.US, "%.2f%s", num / 100000000f, "亿");
        } else if (num > w) {
            result = String.format(Locale.US, "%.1f%s", num / 10000f, "万");
        } else {
            result = num + "";
        }
        return result;
    }

    public static String friendlyTime(long time) {
        // time is in seconds since the epoch. The gap is truncated to whole days, so 23 hours ago
        // gives 今天 and 25 hours ago gives 1天前.
        long interval = System.currentTimeMillis() / 1000 - time;
        int day = (int) (interval / (24 * 3600));
        String diff = day + "天前";
        if (day == 0) {
            diff = "今天";
        }
        return diff;
    }

    public static String friendlyDay(Date date) {
        // Both sides are converted to seconds before subtracting, and the result is truncated to
        // whole days in the same way.
        long interval = System.currentTimeMillis() / 1000 - date.getTime() / 1000;
        int day = (int) (interval / (24 * 3600));
        if (day == 0) {
            return "今天";
        }
        // A past date more than 7 days back is reported as 7 days ago; negative counts pass
        // through unchanged.
        if (day > 7) {
            day = 7;
        }
        return day + "天前";
    }

    public static String formatFloat(float num) {
        // The pattern has no integer digit, so 0.5f formats as .50, while 3.14159f formats as
        // 3.14.
        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(num);
    }
}
