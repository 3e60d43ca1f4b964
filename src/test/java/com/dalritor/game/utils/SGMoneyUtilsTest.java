/*
 * Checks that SGMoneyUtils keeps amounts in fen and formats them in yuan with exactly two
 * decimals: it converts in both directions, rounds a division, and keeps the cents of a large sum.
 */
package com.dalritor.game.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;

public class SGMoneyUtilsTest {
    @Test
    public void yuanIsKeptInFenAndShownWithTwoDecimals() {
        SGMoneyUtils money = SGMoneyUtils.createFromRMBYuan(new BigDecimal("6.5"));
        // compareTo ignores scale, so 650 and 650.0 fen compare equal, which BigDecimal.equals
        // would not treat as equal. Here 6.5 yuan × 100 = 650 fen.
        assertEquals(0, new BigDecimal(650).compareTo(money.valueOfRMBFen()));
        assertEquals("6.50", money.valueOfRMBYuanAsFloatString());
        // 5 fen is 0.05 yuan and keeps its leading zero.
        assertEquals("0.05", SGMoneyUtils.createFromRMBFen(new BigDecimal(5)).valueOfRMBYuanAsFloatString());
    }

    @Test
    public void aThirdIsRoundedAndMillionsKeepTheirCents() {
        SGMoneyUtils ten = SGMoneyUtils.createFromRMBFen(new BigDecimal(1000));
        // 1000 fen / 3 = 333.33… fen, shown as 3.33 yuan.
        assertEquals("3.33", ten.divide(new BigDecimal(3)).valueOfRMBYuanAsFloatString());
        // 123456789 fen is 1234567.89 yuan; the cents are not lost at this size.
        assertEquals("1234567.89", SGMoneyUtils.createFromRMBFen(new BigDecimal(123456789)).valueOfRMBYuanAsFloatString());
    }
}
