/*
 * Declares an activity whose behavior comes entirely from Capacitor's BridgeActivity, adding no
 * overrides.
 */
package com.lansavan.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
