/*
 * Stand-in for the ad SDK (outside code, not rebuilt): only what the project calls. No network:
 * loads answer on the main thread with plain ads made from the AdSlot that the caller built.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    private final String appId;

    public TTAdManager(String appId) {
        this.appId = appId;
        Log.i("TTAdSdk", "init, app id " + appId);
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, appId);
    }

    /** Nothing to ask for: the stand-in reads no device data. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
