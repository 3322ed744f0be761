package org.cocos2dx.javascript.chuanshanjia;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the ad SDK's manager. init must run, with Constant.appId, before any ad class calls get.
 */
public class TTAdManagerHolder {
    private static TTAdManager sTTAdManager;

    public static void init() {
        sTTAdManager = new TTAdManager(Constant.appId);
    }

    public static TTAdManager get() {
        return sTTAdManager;
    }
}
