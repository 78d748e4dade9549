/*
 * Stand-in for the chart library's arithmetic helper (org.xclcharts.common.MathHelper), which is
 * published on no registry. Written from the project's calls: add and sub of percentages, and div
 * of two counts as a fraction (3 of 12 gives 0.25), done in decimal so shares add up exactly.
 */
package org.xclcharts.common;

import java.math.BigDecimal;
import java.math.MathContext;

public class MathHelper {

    private static final MathHelper INSTANCE = new MathHelper();

    private MathHelper() {
    }

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b; a zero divisor gives 0. */
    public float div(float a, float b) {
        if (b == 0) {
            return 0f;
        }
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), MathContext.DECIMAL64)
                .floatValue();
    }
}
