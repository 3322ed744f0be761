/*
 * Bridges rewarded video ads to the Cocos JavaScript side. The game calls showAd with a reward
 * type and the ad plays on the UI thread. When the reward is verified, sendReward calls back into
 * JavaScript on the GL thread with that type. init must run first, since mActivity and the loader
 * are set there.
 */
package org.cocos2dx.javascript.chuanshanjia;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Keeps one rewarded video at a time. A new one is loaded at init, after each close and when showAd
 * finds none.
 */
public class RewardVideo {
    private static String TAG = "ad_video";
    public static AppActivity mActivity;
    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by each showAd call and read when the reward arrives, so the callback carries the type
     * from the latest show request.
     */
    private static int mRewardType;
   
    public static void init(AppActivity mActivity,Context mContext){
      RewardVideo.mActivity = mActivity;
      TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
      mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
      loadAd();
   };

   public static void sendReward(){
     mActivity.runOnGLThread(new Runnable() {  
      @Override  
      public void run() {  
         // After showAd(3), this runs window.GameJava.watchVideoCallBack(3); in the game's
         // JavaScript context, posted to the GL thread.
         Cocos2dxJavascriptJavaBridge.evalString("window.GameJava.watchVideoCallBack("+mRewardType+");");
         Log.e(TAG,"rewardVideoAd evalString");
      }  
    });  
   };

   public static void loadAd() {
      // Requests a vertical 1080 by 1920 ad with a reward amount of 1 and an empty user id; a
      // loaded ad replaces mttRewardVideoAd.
      AdSlot adSlotRV = new AdSlot.Builder()
              .setCodeId(Constant.rewardId) //广告代码位Id
              .setSupportDeepLink(true) //是否支持DeepLink
              .setImageAcceptedSize(1080, 1920)
              .setRewardAmount(1)  //奖励的数量
              .setUserID("")//用户id
              .setOrientation(TTAdConstant.VERTICAL) //横竖屏控制
              .build();
          //请求广告，调用激励视频广告异步请求接口
          mTTAdNative.loadRewardVideoAd(adSlotRV, new TTAdNative.RewardVideoAdListener() {
              @Override
              public void onError(int code, String message) {
                  // A failed load schedules no retry. loadAd runs again from init, onAdClose or
                  // a showAd that finds no ad.
                  Log.e("广告加载出错",message);
              }

              @Override
              public void onRewardVideoCached() {
                Log.e(TAG,"rewardVideoAd video cached");
              }
              @Override
              public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG,"rewardVideoAd loaded");
                mttRewardVideoAd = ad;
                // The listener is bound as soon as the ad arrives, so every loaded ad reports its
                // close and reward events.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                  Log.e(TAG,"rewardVideoAd show");
                }
                @Override
                public void onAdVideoBarClick() {
                  Log.e(TAG,"rewardVideoAd bar click");
                }
                @Override
                public void onAdClose() {
                  Log.e(TAG,"rewardVideoAd close");
                  // Without this, the next showAd would find no ad and could only start a load.
                  loadAd();
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                  Log.e(TAG,"rewardVideoAd complete");
                }
                @Override
                public void onVideoError() {
                  Log.e(TAG,"rewardVideoAd error");
                }
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                  Log.e(TAG,"rewardVideoAd rewardVerify");
                  // The reward is sent only when the ad network verified it.
                  if (rewardVerify) {
                    sendReward();
                  }
                }
                @Override
                public void onSkippedVideo() {

                }
            });
          }
        });
   }

   public static void showAd(int rewardType){
      // Stored before the UI thread runs, so even a request that finds no ad overwrites the type.
      mRewardType = rewardType;
      mActivity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
             if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(mActivity);
                // Cleared right after showing, so the same ad is never shown twice.
                mttRewardVideoAd = null;
             } else {
                // Nothing is shown for this request; the game must call showAd again once the new
                // load finishes.
                Log.e(TAG,"请先加载广告");
                loadAd();
             }
         }
     }); 
   };
};
