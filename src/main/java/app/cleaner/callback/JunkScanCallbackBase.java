/*
 * An abstract, empty base for classes that implement JunkScanCallback.
 */
package app.cleaner.callback;

public abstract class JunkScanCallbackBase implements JunkScanCallback {
}
