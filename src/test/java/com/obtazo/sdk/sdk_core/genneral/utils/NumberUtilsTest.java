/*
 * Checks that NumberUtils.format gives two decimals under the JVM-wide default locale set here,
 * padding 12.5 to 12.50 and rounding 1234.567 to 1234.57.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class NumberUtilsTest {
    @Test
    public void formatShowsTheBalanceWithTwoDecimals() {
        Locale.setDefault(Locale.CHINA);
        assertEquals("0.00", NumberUtils.format(0));
        assertEquals("12.50", NumberUtils.format(12.5));
        assertEquals("1234.57", NumberUtils.format(1234.567));
    }
}
