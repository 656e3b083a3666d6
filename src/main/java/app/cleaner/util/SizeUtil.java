/*
 * Reads the size of internal and external storage and turns byte counts into a number and a unit
 * for display. formatSize builds on splitSize, then on StorageUtil.formatNumber.
 */
package app.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.cleaner.model.SizeInfo;
import app.cleaner.model.StorageUsage;

public class SizeUtil {

    /**
     * splitSize indexes this by how many times it divided by 1024, so the units must run from
     * smallest to largest.
     */
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static StorageUsage getInternalStorage(Context context) {
        return new StorageUsage(StorageUtil.getAvailableRom(context), StorageUtil.getTotalRom(context));
    }

    /**
     * Null when no external storage is mounted.
     */
    public static StorageUsage getExternalStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return new StorageUsage(statFs.getAvailableBytes(), statFs.getTotalBytes());
    }

    /**
     * For example 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        SizeInfo sizeInfo = splitSize(size);
        return StorageUtil.formatNumber(sizeInfo.value) + " " + sizeInfo.unit;
    }

    /**
     * The size in the largest unit that keeps the value at 1 or more: 1023 is 1023 B, 1024 is 1 KB.
     */
    public static SizeInfo splitSize(long size) {
        float value = size;
        int unit = 0;
        // The bound on unit stops at TB, so 1024 TB stays 1024 TB and never runs past the array.
        while (value >= 1024 && unit < UNITS.length - 1) {
            // The division is done in float, so 1610612736 bytes becomes 1.5 with GB after three
            // steps.
            value /= 1024;
            unit++;
        }
        return new SizeInfo(value, UNITS[unit]);
    }
}
