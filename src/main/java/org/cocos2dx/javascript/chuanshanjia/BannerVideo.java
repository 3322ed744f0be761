/*
 * Shows one express banner at a time in a container supplied by init. loadBanner makes the
 * container visible, requests a banner sized from Constant, destroys any previous banner when a
 * new one arrives and renders the first ad returned. The interaction listener then puts the
 * rendered view into the container. closeBanner hides the container and destroys the current
 * banner. All state is static, so init must run before either method.
 */
package org.cocos2dx.javascript.chuanshanjia;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerVideo{
   private static Activity mActivity;
   private static TTAdNative mTTBannerAdNative;
   private static RelativeLayout mExpressContainer;
   /**
    * The banner most recently loaded; destroyed before each newer one takes its place.
    */
   private static TTNativeExpressAd mTTBanner;   
    
   public static void init(Activity mActivity,RelativeLayout mExpressContainer,TTAdNative mTTBannerAdNative){
        BannerVideo.mActivity = mActivity;
        BannerVideo.mExpressContainer = mExpressContainer;
        BannerVideo.mTTBannerAdNative = mTTBannerAdNative;
   };

   public static void loadBanner(){
     Log.e("andoird调用加载banner广告","loadBanner");
     // View changes are posted with runOnUiThread so they run on the UI thread whatever thread
     // calls loadBanner.
     mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            mExpressContainer.setVisibility(View.VISIBLE);
        }
    }); 
    //Banner广告尺寸
    int expressViewWidth = Constant.bannerWidth;
    int expressViewHeight = Constant.bannerHeight;
    AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(Constant.bannerId) //广告id
          .setSupportDeepLink(true)
          .setAdCount(Constant.bannerAdCount) //请求广告数量
          .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
          .setImageAcceptedSize(expressViewWidth, expressViewHeight)
          .build();
    // A load error is only logged and no retry follows, so the container stays visible with its
    // previous content or empty.
    mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
         @Override
         public void onError(int code, String message) {
            Log.e("加载banner出现错误", message);
         }
         @Override
         public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads ) {
             if(ads == null || ads.size() == 0){
                 return;
             }
             // The previous banner is destroyed before its reference is overwritten, since no
             // other field holds it.
             if (mTTBanner != null) {
                 mTTBanner.destroy();
             }
             // Only the first ad is used, even if bannerAdCount asks for more.
             mTTBanner = ads.get(0);
             bindBannerListener(mTTBanner);
             mTTBanner.render();
         }
    });
   };
   /**
    * Binds logging callbacks and the render-success handler that swaps the new view into the
    * container.
    */
   private static void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("Banner被点击", "点击");
            }
            @Override
            public void onAdShow(View view, int type) {
               Log.e("广告Banner展示成功", "successful");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
               Log.e("广告Banner渲染失败", "Fail");

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
               Log.e("广告Banner渲染成功", "successful");
                // The view replaces the old banner only after rendering succeeds, so a failed
                // render leaves the container as it was.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // Only download-type ads get a download listener, and its callbacks only log the app name
        // while a download is active.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
               Log.e("下载中",appName);
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
             
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }
            @Override
            public void onInstalled(String fileName, String appName) {

            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
   };
     
   public static void closeBanner(){
     mActivity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
             // GONE hides the container and also removes it from layout, unlike INVISIBLE.
             mExpressContainer.setVisibility(View.GONE);
         }
     });
     // Skipped when no banner has been loaded yet.
     if(mTTBanner!=null){
      mTTBanner.destroy();
     }
   };      
}
