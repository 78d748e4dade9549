/*
 * Formats a byte count with a unit by dividing by 1024 step by step until the value falls below
 * 1024.
 */
package com.galbeza.zhihuioa.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小格式化
 */
public class DataClearManager {

    /**
     * 字节数转为带单位的文字，保留两位小数，如 1536 → "1.50KB"；小于 1KB 时为 "xxxB"。
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least 1.
        // Example: 5,000,000 bytes gives 4882.81 KB, then 4.768 MB, so the result is "4.77MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // The long cast drops any fraction, so 1023.9 shows as "1023B".
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives the shortest decimal form of the value before rounding to two
            // places with HALF_UP.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP)
                    .toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }
}
