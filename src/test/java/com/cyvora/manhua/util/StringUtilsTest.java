/*
 * Checks StringUtils formatting of prices, large counts and how long ago something was updated.
 */
package com.cyvora.manhua.util;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {
    @Test
    public void pricesShowTwoDecimals() {
        assertEquals("29.90", StringUtils.formatFloat(29.9f));
    }

    @Test
    public void countsAboveTenThousandAreAbbreviated() {
        // 10000 stays plain, 123456 becomes 12.3万 with one decimal, and 150000000 becomes 1.50亿
        // with two.
        assertEquals("10000", StringUtils.toSymbol(10000));
        assertEquals("12.3万", StringUtils.toSymbol(123456));
        assertEquals("1.50亿", StringUtils.toSymbol(150000000));
    }

    @Test
    public void updateDaysCountUpToAWeek() {
        long day = 24 * 3600 * 1000L;
        assertEquals("今天", StringUtils.friendlyDay(new Date()));
        // One extra minute keeps the date clearly past three days.
        assertEquals("3天前", StringUtils.friendlyDay(new Date(System.currentTimeMillis() - 3 * day - 60000)));
        // Thirty days still reads 7天前, so the count stops at a week.
        assertEquals("7天前", StringUtils.friendlyDay(new Date(System.currentTimeMillis() - 30 * day)));
    }
}
