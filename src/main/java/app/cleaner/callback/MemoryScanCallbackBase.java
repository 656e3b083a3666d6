/*
 * An abstract, empty base for classes that implement MemoryScanCallback.
 */
package app.cleaner.callback;

public abstract class MemoryScanCallbackBase implements MemoryScanCallback {
}
