/*
 * Launches the activity under Robolectric, checks its web view loaded the localhost URL, then
 * serves the root page through the bridge's local server and checks its content and the log.
 */
package com.lansavan.app;

import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsAppPage() throws Exception {
        var bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
        assertEquals("https://localhost", Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl());
        // Dynamic proxy request: getUrl returns the root URL, and every other method returns an
        // empty map.
        var request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://localhost/") : Map.of());
        var page = new String(bridge.getLocalServer().shouldInterceptRequest(request).getData().readAllBytes());
        // The page text is the failure message, so a failing run shows what was served.
        assertTrue(page, page.contains("var nativeBridge") && page.contains("Hello"));
        // Any log at error level or above fails the test.
        assertTrue(ShadowLog.getLogs().stream().allMatch(log -> log.type < android.util.Log.ERROR));
    }
}
