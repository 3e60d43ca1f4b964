/*
 * Money amount kept in fen, hundredths of a yuan, as a BigDecimal; each arithmetic method returns
 * a new instance instead of changing this one, and the yuan views divide by 100.
 */
package com.dalritor.game.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

public class SGMoneyUtils {
    private BigDecimal rmbFen;

    private SGMoneyUtils(BigDecimal rmbFen) {
        this.rmbFen = rmbFen;
    }

    public static SGMoneyUtils createFromRMBFen(BigDecimal rmbFen) {
        return new SGMoneyUtils(rmbFen);
    }

    public static SGMoneyUtils createFromRMBYuan(BigDecimal rmbYuan) {
        // One yuan is 100 fen, so 12.5 yuan becomes 1250.0 fen.
        return new SGMoneyUtils(rmbYuan.multiply(new BigDecimal(100)));
    }

    public SGMoneyUtils divide(BigDecimal divisor) {
        return new SGMoneyUtils(this.rmbFen.divide(divisor, MathContext.DECIMAL128));
    }
    
    public BigDecimal divide(SGMoneyUtils divisor) {
        // Two significant digits, halves rounded down: 1000 fen divided by 300 fen gives 3.3.
        MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
        return this.rmbFen.divide(divisor.rmbFen, mc);
    }

    public SGMoneyUtils multiply(BigDecimal multiplicand) {
        return new SGMoneyUtils(this.rmbFen.multiply(multiplicand));
    }

    public SGMoneyUtils substract(BigDecimal subtrahend) {
        return new SGMoneyUtils(this.rmbFen.subtract(subtrahend));
    }

    public BigDecimal valueOfRMBFen() {
        return this.rmbFen;
    }

    public BigDecimal valueOfRMBYuan() {
        return this.rmbFen.divide(new BigDecimal(100));
    }

    public String valueOfRMBYuanAsFloatString() {
        // E.g. 1999 fen prints as "19.99"; fewer decimals are padded, so 500 fen gives "5.00".
        return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan());
    }
}
