/*
 * Formats an amount with two decimals; Locale.US keeps a dot separator, e.g. 6 gives 6.00.
 */
package com.welbelix.fusionsdk.util;

import java.util.Locale;

/**
 * 金额格式化：保留两位小数，四舍五入
 */
public class AmountFormatter {

    public static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
