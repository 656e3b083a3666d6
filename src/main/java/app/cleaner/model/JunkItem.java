/*
 * An immutable row of the junk list: the app's icon and label, and its cache size in bytes, which
 * PackageSizeObserver also adds to the scan's total.
 */
package app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * One app's junk: its cache.
 */
public class JunkItem {

    private final Drawable icon;
    private final String name;
    private final long size;

    public JunkItem(Drawable icon, String name, long size) {
        this.icon = icon;
        this.name = name;
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
