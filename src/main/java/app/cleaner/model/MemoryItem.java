/*
 * Describes one process for the memory list: pid, uid and process name are fixed when it is built,
 * while label, icon, size and the two flags stay writable so they can be filled in afterwards.
 */
package app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * One running process and the memory it holds.
 */
public class MemoryItem {

    public final int pid;
    public final int uid;
    /**
     * The process name; killProcess cuts it at ':' to reach the package.
     */
    public final String packageName;
    public String name;
    public Drawable icon;
    /**
     * Private dirty memory in bytes.
     */
    public long size;
    public boolean excluded;
    public boolean isSystemApp;

    public MemoryItem(String processName, int pid, int uid) {
        this.packageName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
