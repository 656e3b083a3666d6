/*
 * An immutable pair of byte counts, available first and total second, as StatFs reports them.
 */
package app.cleaner.model;

/**
 * Free and total bytes of one storage volume.
 */
public class StorageUsage {

    public final long available;
    public final long total;

    public StorageUsage(long available, long total) {
        this.available = available;
        this.total = total;
    }
}
