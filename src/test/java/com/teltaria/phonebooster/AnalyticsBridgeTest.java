/*
 * Checks that AnalyticsBridge.create hands back one shared instance, and that events, user
 * properties and the current screen set through it can be read back.
 */
package com.teltaria.phonebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;

import app.analytics.AnalyticsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void bridgeCallsReachTheCore() {
        AnalyticsBridge bridge = AnalyticsBridge.create(RuntimeEnvironment.getApplication(), "suffix", "1", "config", new Bundle());
        // The second call passes a null bundle, and it must still return the first instance.
        assertSame(bridge, AnalyticsBridge.create(RuntimeEnvironment.getApplication(), "suffix", "1", "config", null));

        bridge.logEvent("app", "clean", new Bundle());
        bridge.setUserProperty("app", "plan", "free");
        bridge.setCurrentScreen(Robolectric.buildActivity(Activity.class).get(), "home", null);

        assertEquals("free", bridge.getUserProperties(null, "app", false).get("plan"));
        assertEquals("home", bridge.getCurrentScreen());
        // Only logEvent is expected to add to core.events, so the property and screen calls add
        // nothing there.
        assertEquals(1, bridge.core.events.size());
    }
}
