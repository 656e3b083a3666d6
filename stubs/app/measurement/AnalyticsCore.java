// Stand-in for the analytics service's core behind AnalyticsBridge: keeps what it is given in
// memory and sends nothing anywhere.
package app.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One shared instance is built on the first getInstance call from the application context, and
 * later calls return it while ignoring every argument. Each logged event is a copy of its
 * parameter bundle, with the origin and name added, appended to a list. Asking for conditional
 * user properties in either method always gives an empty result.
 */
public class AnalyticsCore {

    public static AnalyticsCore instance;

    public final Context context;
    public final AnalyticsBridge bridge = new AnalyticsBridge(this);
    public final String clientId = UUID.randomUUID().toString();
    public final String sessionId = UUID.randomUUID().toString();
    public final String instanceId = UUID.randomUUID().toString();
    public final List<Bundle> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final Bundle defaultParams = new Bundle();
    public String userId;
    public String currentScreen;
    public String minimumSessionDuration;

    public AnalyticsCore(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsCore getInstance(Context context, String clSuf, String cVer, String cCon, Bundle bundle) {
        if (instance == null) {
            instance = new AnalyticsCore(context.getApplicationContext());
        }
        return instance;
    }

    public AnalyticsBridge getBridge() {
        return bridge;
    }

    public void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params == null ? Bundle.EMPTY : params);
        event.putString("origin", origin);
        event.putString("name", name);
        events.add(event);
    }

    public void logEventNamed(String clName, String eventName, Bundle bundle) {
        logEvent(clName, eventName, bundle);
    }

    public void recordBundle(Bundle bundle) {
        events.add(new Bundle(bundle));
    }

    public String getClientId() {
        return clientId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAppName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String origin, String propertyName, Object value, boolean fromBridge) {
        userProperties.put(propertyName, value);
    }

    public Map<String, Object> getUserProperties(String clName, String origin, boolean conditionalOnly) {
        return conditionalOnly ? new HashMap<String, Object>() : new HashMap<>(userProperties);
    }

    public List<Bundle> getConditionalUserProperties(String clName, String origin) {
        return new ArrayList<>();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName != null ? screenName : activity.getClass().getSimpleName();
    }

    public String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Returns a copy of the bundle; with sanitize false it also becomes the default parameters.
     */
    public Bundle applyParams(Bundle bundle, boolean sanitize) {
        Bundle params = new Bundle(bundle == null ? Bundle.EMPTY : bundle);
        if (!sanitize) {
            defaultParams.clear();
            defaultParams.putAll(params);
        }
        return params;
    }

    public int getMaxCount(String clName) {
        return 25;
    }

    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    public void setMinimumSessionDuration(String clName) {
        minimumSessionDuration = clName;
    }
}
