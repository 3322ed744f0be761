/*
 * Keeps one interstitial express ad loaded and rendered so that showAd can display it at once.
 * init creates the loader and requests the first ad. Each load keeps the first ad, binds listeners
 * and renders it, and onRenderSuccess sets slotHasRender, which gates showAd. Dismissal and render
 * failure both start a new load, while a load error only logs. All state is static and shared by
 * every caller.
 */
package org.cocos2dx.javascript.chuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class InteractionExpress {

    private static Activity mActivity;
    private static Context mContext;
    private static TTAdNative mTTAdNative;
    private static TTNativeExpressAd mTTAd;
    /**
     * Set true on a successful render, and back to false when that ad is dismissed or destroyed.
     */
    private static boolean slotHasRender; //插屏广告是否渲染成功
    /**
     * Set just before render so the render callbacks can log the elapsed milliseconds, for example
     * render suc:350 when rendering ends 350 ms later.
     */
    private static long startTime = 0;//开始渲染时间
    /**
     * Never reset, so the downloading message is logged once for the whole process, not once per
     * ad.
     */
    private static boolean mHasShowDownloadActive = false;

    public static void init(Activity mActivity,Context mContext) {
        InteractionExpress.mContext = mContext;
        InteractionExpress.mActivity = mActivity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(InteractionExpress.mContext);
        // The first ad is requested here, so showAd can only succeed after init and a finished
        // render.
        TTAdManagerHolder.get().requestPermissionIfNecessary(InteractionExpress.mContext);
        loadExpressAd(Constant.adslotId, Constant.slotAdWidth, Constant.slotAdHeight);
    };
    private static void loadExpressAd(String codeId,int width,int height) {
        // One ad per request, sized from Constant.slotAdWidth and slotAdHeight, which is 300 by
        // 300 with the values in Constant.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                mLog("load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result keeps the previous mTTAd and schedules no retry.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    mTTAd = ads.get(0);
                    bindAdListener(mTTAd);
                    startTime = System.currentTimeMillis();
                    mTTAd.render();
                    mLog("load success !");
            }
        });
    };

    public static void showAd() {
        // Without a rendered ad nothing is shown and no load is started; the caller must try again
        // later.
        if (slotHasRender) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread, since showing the ad needs the activity.
                    mTTAd.showInteractionExpressAd(mActivity);
                }
            });
        } else {
            mLog("请先加载广告");
        }
    };
    public static void closeAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // closeAd itself starts no new load; only init, a dismissal or a render failure do.
        slotHasRender = false;
    };

    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                mLog("广告关闭");
                // Cleared before reloading, so showAd cannot show the dismissed ad while the next
                // one renders.
                slotHasRender = false;
                //当广告关闭时，重新加载下一条广告
                loadExpressAd(Constant.adslotId, Constant.slotAdWidth, Constant.slotAdHeight);
            }

            @Override
            public void onAdClicked(View view, int type) {
                mLog("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                mLog("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
                mLog(msg+" code:"+code);
                // Each render failure starts a full new load, so repeated failures repeat the
                // request.
                loadExpressAd(Constant.adslotId, Constant.slotAdWidth, Constant.slotAdHeight);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                mLog("渲染成功");
                slotHasRender = true;
            }
        });
        // Only download ads get a download listener; all others return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mLog("点击开始下载");
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    mLog("下载中，点击暂停");
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                mLog("下载暂停，点击继续");
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                mLog("下载失败，点击重新下载");
            }
            @Override
            public void onInstalled(String fileName, String appName) {
                mLog("安装完成，点击图片打开");
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                mLog("点击安装");
            }
        });
    }

    /**
     * All messages go to the info log under one fixed tag.
     */
    private static void mLog(String s){
        Log.i("插屏广告",s);
    }

}
