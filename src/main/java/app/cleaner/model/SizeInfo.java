/*
 * An immutable pair that splitSize produces and formatSize joins with a space.
 */
package app.cleaner.model;

/**
 * A size as the number and unit shown side by side, e.g. 1.5 and "MB".
 */
public class SizeInfo {

    public final float value;
    public final String unit;

    public SizeInfo(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
