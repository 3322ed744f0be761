/*
 * Loads a full-screen splash ad into a container and, once the ad ends or fails, replaces the
 * activity's content with the game layout. The constructor builds the ad loader from
 * TTAdManagerHolder. loadSplashAd requests an ad sized to the screen and handles each outcome in
 * callbacks. An error, a timeout, a missing view or a finishing activity, a skip and the end of
 * the countdown all lead to goToMainActivity. showToast only writes to the log.
 */
package org.cocos2dx.javascript.chuanshanjia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.AppActivity;

public class CSJSplashVideo {
    private final String TAG = "开屏广告";
    /**
     * Passed to loadSplashAd as the timeout for the request.
     */
    private static final int AD_TIME_OUT = 3000;
    private Activity mActivity;
    private FrameLayout mSplashContainer;
    private ImageView mImageView;
    private RelativeLayout mFrameLayout;
    private TTAdNative mTTAdNative;
    public CSJSplashVideo(AppActivity mActivity,FrameLayout mSplashContainer,ImageView mImageView,RelativeLayout mFrameLayout){
            this.mActivity = mActivity;
            this.mSplashContainer = mSplashContainer;
            this.mImageView = mImageView;
            this.mFrameLayout = mFrameLayout;
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    };

    public void loadSplashAd(){
        // The width comes from UIUtils in dp and the height from UIUtils.getHeight; both go to the
        // slot as the accepted express size.
        float expressViewWidth = UIUtils.getScreenWidthDp(mActivity);
        float expressViewHeight = UIUtils.getHeight(mActivity);
       AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.splashId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                showToast(message);
               goToMainActivity();
            }
            @MainThread
            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns here, before any view or listener is set.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only when it and the container exist and the activity is
                // not finishing; otherwise the game layout is shown at once, yet the listeners
                // below are still bound.
                if (view != null && mSplashContainer != null && !mActivity.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // The image view is hidden while the ad view is in the container.
                    mImageView.setVisibility(View.GONE);
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                // Skip and countdown end both leave the splash; click and show only log.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("开屏广告点击");
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("开屏广告展示");
                    }
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }
                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
            });
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    // A per-listener flag, so the downloading message is logged once however often
                    // progress is reported.
                    boolean hasShow = false;
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShow) {
                            showToast("下载中...");
                            hasShow = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        showToast("下载暂停...");
                    }

                    @Override

                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        showToast("下载失败...");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        showToast("下载完成...");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        showToast("安装完成...");
                    }

                    @Override
                    public void onIdle() {
                    }
                });
            }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Can run more than once, for example after an error and then a skip. Each call clears the
     * splash container, switches to landscape if the device is in portrait, and sets mFrameLayout
     * as the content view again.
     */
    public void goToMainActivity() {
        mSplashContainer.removeAllViews();
        // Only portrait is switched; in landscape the requested orientation is left as it is.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.setContentView(mFrameLayout);
    }
    /**
     * Despite its name, this only logs at info level under TAG, and no toast is shown.
     */
    private void showToast(String msg) {
        Log.i(TAG,msg);
    }
};
