/*
 * Keeps an amount as a BigDecimal in fen, 100 per yuan, and returns a new object from each
 * arithmetic step. Yuan values are converted on the way in and out.
 */
package com.dalritor.sdk.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 设计一个Money类, 用以保证金额计算的精度.
 *
 */
public class DalriTorMoney {
    private static final long serialVersionUID = 1L;
    private BigDecimal rmbFen; // 一元等于100分

    private DalriTorMoney(BigDecimal rmbFen) {
        this.rmbFen = rmbFen;
    }

    public static DalriTorMoney createFromRMBFen(BigDecimal rmbFen) {
        return new DalriTorMoney(rmbFen);
    }

    public static DalriTorMoney createFromRMBYuan(BigDecimal rmbYuan) {
        return new DalriTorMoney(rmbYuan.multiply(new BigDecimal(100)));
    }


    public DalriTorMoney divide(BigDecimal divisor) {
        return new DalriTorMoney(rmbFen.divide(divisor, MathContext.DECIMAL128));
    }

    /**
     * Returns a plain ratio rounded half down to two significant digits: 1000 fen over 300 fen
     * gives 3.3.
     */
    public BigDecimal divide(DalriTorMoney divisor) {
        MathContext mc=new MathContext(2,RoundingMode.HALF_DOWN);
        return rmbFen.divide(divisor.rmbFen,mc);
    }

    public DalriTorMoney multiply(BigDecimal multiplicand) {
        return new DalriTorMoney(rmbFen.multiply(multiplicand));
    }


    /**
     * Subtracts the argument as fen, not yuan.
     */
    public DalriTorMoney substract(BigDecimal subtrahend) {
        return new DalriTorMoney(rmbFen.subtract(subtrahend));
    }

    public BigDecimal valueOfRMBFen() {
        return rmbFen;
    }

    public BigDecimal valueOfRMBYuan() {
        return rmbFen.divide(new BigDecimal(100));
    }

    /**
     * Formats the yuan value to two decimals; e.g. 1234 fen gives "12.34".
     */
    public String valueOfRMBYuanAsFloatString() {
        return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan());
    }
}
