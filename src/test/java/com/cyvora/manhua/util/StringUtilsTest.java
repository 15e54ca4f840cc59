/*
 * Pins StringUtils: prices keep two decimals, 10000 stays as is, and larger counts use 万 with one
 * decimal or 亿 with two.
 */
package com.cyvora.manhua.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest {
    @Test
    public void pricesShowTwoDecimals() {
        assertEquals("29.90", StringUtils.formatFloat(29.9f));
    }

    @Test
    public void countsAboveTenThousandAreAbbreviated() {
        assertEquals("10000", StringUtils.toSymbol(10000));
        assertEquals("12.3万", StringUtils.toSymbol(123456));
        assertEquals("1.50亿", StringUtils.toSymbol(150000000));
    }
}
