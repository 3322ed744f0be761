/*
 * Stand-in for the ad SDK (outside code, not rebuilt): only what the project calls. No network:
 * loads answer on the main thread with plain ads made from the AdSlot that the caller built.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** What the stand-in's ads share: a plain coloured view of the slot's accepted size (dp). */
abstract class PlainAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final AdSlot slot;
    final View view;

    PlainAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressWidth * density),
                (int) (slot.expressHeight * density)));
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    /** Nothing is downloaded until a viewer clicks, so the download stays idle. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        main.post(listener::onIdle);
    }
}
