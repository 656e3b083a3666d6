/*
 * Forwards each call unchanged to an AnalyticsCore, so callers use one object for event logging,
 * user identity and properties, screen tracking and parameter handling. The static factory does
 * not construct a bridge itself. It returns the bridge held by the shared core instance from
 * AnalyticsCore.getInstance, so callers get whatever bridge that instance owns. Most methods are
 * one-line delegations, and a few fix an extra boolean argument that the core takes.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.measurement.AnalyticsCore;

import java.util.List;
import java.util.Map;

public class AnalyticsBridge {

    public final AnalyticsCore core;

    public AnalyticsBridge(AnalyticsCore core) {
        this.core = core;
    }

    /**
     * All five arguments go straight to AnalyticsCore.getInstance. The result is that instance's
     * own bridge, not a new AnalyticsBridge wrapped around it.
     */
    public static AnalyticsBridge create(Context context,
                                         String clSuf,
                                         String cVer,
                                         String cCon,
                                         Bundle bundle) {
        return AnalyticsCore.getInstance(context, clSuf, cVer, cCon, bundle).getBridge();
    }

    public void logEvent(String origin, String name, Bundle params) {
        core.logEvent(origin, name, params);
    }

    public void recordBundle(Bundle bundle) {
        core.recordBundle(bundle);
    }

    public String getClientId() {
        return core.getClientId();
    }

    public String getSessionId() {
        return core.getSessionId();
    }

    public String getAppName() {
        return core.getAppName();
    }

    public void setUserId(String id) {
        core.setUserId(id);
    }

    public String getCurrentScreen() {
        return core.getCurrentScreen();
    }

    public void setUserProperty(String origin, String propertyName, Object value) {
        // The fourth argument is always true, so callers of this bridge cannot choose that flag.
        core.setUserProperty(origin, propertyName, value, true);
    }

    /**
     * The same core method backs setDefaultParams. The two differ only in the boolean: this one
     * passes true and returns the core's resulting Bundle.
     */
    public Bundle sanitizeParams(Bundle bundle) {
        return core.applyParams(bundle, true);
    }

    public int getMaxCount(String clName) {
        return core.getMaxCount(clName);
    }

    public String getInstanceId() {
        return core.getInstanceId();
    }

    public Map<String, Object> getUserProperties(String clName, String origin, boolean conditionalOnly) {
        return core.getUserProperties(clName, origin, conditionalOnly);
    }

    public void logEventNamed(String clName, String eventName, Bundle bundle) {
        core.logEventNamed(clName, eventName, bundle);
    }

    public List<Bundle> getConditionalUserProperties(String clName, String origin) {
        return core.getConditionalUserProperties(clName, origin);
    }

    public long getTimestamp() {
        return core.getTimestamp();
    }

    public void setMinimumSessionDuration(String clName) {
        core.setMinimumSessionDuration(clName);
    }

    /**
     * Calls the same core method as sanitizeParams but with false, and discards the returned
     * Bundle.
     */
    public void setDefaultParams(Bundle params) {
        core.applyParams(params, false);
    }

    public void setCurrentScreen(Activity activity, String screenName,
                                 String screenClassOverride) {
        core.setCurrentScreen(activity, screenName, screenClassOverride);
    }
}
