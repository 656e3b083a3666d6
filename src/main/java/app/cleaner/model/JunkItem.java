package app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * One app's junk: its cache.
 */
public class JunkItem {

    public final Drawable icon;
    public final String name;
    public final long size;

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
