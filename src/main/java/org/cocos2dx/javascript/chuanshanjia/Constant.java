/*
 * Holds the ad slot ids, request sizes and app keys that the ad classes read as public static
 * fields.
 */
package org.cocos2dx.javascript.chuanshanjia;

public class Constant {
    public static String appId = "YOUR_APP_ID"; //应用id
    public static String splashId = "YOUR_SPLASH_CODE_ID"; //开屏广告id 
    public static String adslotId  = "YOUR_INTERACTION_CODE_ID"; //插屏广告
    public static String bannerId  = "YOUR_BANNER_CODE_ID"; //banner广告
    public static String rewardId = "YOUR_REWARD_CODE_ID"; //激励视频广告
    public static int bannerAdCount = 1; //banner广告请求的条数
    /**
     * BannerVideo passes these as both the express view size and the image size, so it asks for a
     * 540 by 81 banner.
     */
    public static int bannerWidth = 540; //banner广告的宽度
    public static int bannerHeight = 81; //banner广告的高度
    public static int slotAdWidth = 300; // 插屏广告的宽度
    public static int slotAdHeight = 300; // 插屏广告的高度
    public static String uemengAppid = "YOUR_UMENG_APP_KEY"; //友盟的appid
    public static String uemengChannel = "TAPTAP"; //友盟渠道
};
