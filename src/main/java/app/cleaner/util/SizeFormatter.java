/*
 * Formats a byte count through SizeUtil.formatSize, with one decimal.
 */
package app.cleaner.util;

public class SizeFormatter {

    /**
     * The size text of a memory row, e.g. "1.5 MB".
     */
    public static String format(long size) {
        return SizeUtil.formatSize(size);
    }
}
