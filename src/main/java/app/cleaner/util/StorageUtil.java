/*
 * Reads internal storage figures from StatFs on the data directory and derives from them a used
 * percent and the free space in tenths of a GB.
 */
package app.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

public class StorageUtil {

    public static final long GB = 1024L * 1024 * 1024;

    /**
     * Free bytes of internal storage.
     */
    public static long getAvailableRom(Context context) {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * All bytes of internal storage.
     */
    public static long getTotalRom(Context context) {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /**
     * The used share of internal storage in percent, and its free space in tenths of a GB. A
     * device that reports no storage gives 0 for both.
     */
    public static int[] getUsageValues(Context context) {
        long available = getAvailableRom(context);
        long total = getTotalRom(context);
        // Multiplying before dividing keeps precision: 48 GB used of 64 GB gives 48 * 100 / 64 =
        // 75.
        int percent = total > 0 ? (int) ((total - available) * 100 / total) : 0;
        // For example, 16 GB free gives 16 * 10 = 160, which is 16.0 GB.
        return new int[]{percent, (int) (available * 10 / GB)};
    }

    /**
     * One decimal, e.g. 1.5 gives "1.5".
     */
    public static String formatNumber(float number) {
        // Locale.US fixes the decimal mark as '.' whatever locale the device uses.
        return String.format(Locale.US, "%.1f", number);
    }
}
