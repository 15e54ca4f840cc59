/*
 * Pins DateUtil's rules. timeDifference returns to minus from in milliseconds, and gives 0 when it
 * cannot read a date. formatCountdown and formatShortCountdown render a millisecond span as
 * Chinese unit text.
 */
package com.cyvora.manhua.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Coupon expiry and countdown texts rest on these date rules. */
public class DateUtilTest {

    @Test
    public void differenceIsToMinusFromAndUnreadableDatesGiveZero() {
        // 23:58:00 to 00:03:00 on the next day crosses midnight and is 5 minutes, which is 300000
        // ms.
        assertEquals(300000, DateUtil.timeDifference("2020-01-01 23:58:00", "2020-01-02 00:03:00"));
        assertEquals(-1000, DateUtil.timeDifference("2020-01-01 00:00:01", "2020-01-01 00:00:00"));
        // an unreadable expire time reads as already expired (< 1000 ms left)
        assertEquals(0, DateUtil.timeDifference("2020-01-01 00:00:00", "2020/01/01"));
        // Both stamps fall in the same whole second, 1500 and 1999 ms past a base that ends in
        // 000. The formatted text carries no milliseconds, so the result is 0 even though they are
        // 499 ms apart.
        String now = DateUtil.stampToDate(1577836800000L + 1500);
        assertEquals(0, DateUtil.timeDifference(now, DateUtil.stampToDate(1577836800000L + 1999)));
    }

    @Test
    public void countdownShowsDaysOnlyWhenThereAreAny() {
        // (86400 + 3661) s is 1 day, 1 hour, 1 minute and 1 second. The extra 999 ms is dropped,
        // and hours, minutes and seconds are zero-padded.
        assertEquals("1天01时01分01秒", DateUtil.formatCountdown((24 * 3600 + 3661) * 1000L + 999));
        assertEquals("00时00分59秒", DateUtil.formatCountdown(59000));
        // A negative span is clamped to all zeros rather than shown with a minus sign.
        assertEquals("00时00分00秒", DateUtil.formatCountdown(-5000));
    }

    @Test
    public void shortCountdownRoundsUpToWholeMinutes() {
        // 150000 ms is 2.5 minutes, which rounds up to 3. Even 1 ms shows as 1 minute. Minutes
        // stay unpadded after hours or days.
        assertEquals("3分", DateUtil.formatShortCountdown(150000));
        assertEquals("1分", DateUtil.formatShortCountdown(1));
        assertEquals("1时0分", DateUtil.formatShortCountdown(3600000));
        assertEquals("2天0时5分", DateUtil.formatShortCountdown((2 * 24 * 60 + 5) * 60000L));
    }
}
