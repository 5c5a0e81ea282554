/*
 * Formats a BigDecimal with the default-locale number format, which is read afresh on every call.
 */
package format;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Formats numbers for display with the locale's grouping, for example 10000 as "10,000".
 */
public final class NumberFormatUtils {

    public static String format(BigDecimal number) {
        return NumberFormat.getInstance().format(number);
    }
}
