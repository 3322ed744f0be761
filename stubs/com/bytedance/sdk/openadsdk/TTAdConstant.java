/*
 * Stand-in for the ad SDK (outside code, not rebuilt): only what the project calls. No network:
 * loads answer on the main thread with plain ads made from the AdSlot that the caller built.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1;
}
