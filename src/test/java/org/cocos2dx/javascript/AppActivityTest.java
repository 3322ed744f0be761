/*
 * Launches AppActivity under Robolectric, where ad loads answer on the main looper, and checks the
 * splash-to-game switch, the banner container, the interstitial's render-before-show rule and the
 * reward callback into the game scripts. Several tests blank an id in Constant so that the
 * matching load gets onError, and restore it in finally because those fields are static and shared
 * by every test in the run. Log lines read through ShadowLog are the evidence for ad events and
 * for the JavaScript that Cocos2dxJavascriptJavaBridge evaluates.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cocos.analytics.CAAgent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.javascript.chuanshanjia.BannerVideo;
import org.cocos2dx.javascript.chuanshanjia.Constant;
import org.cocos2dx.javascript.chuanshanjia.InteractionExpress;
import org.cocos2dx.javascript.chuanshanjia.RewardVideo;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every message posted so far to the main looper, which is where the ad loads'
        // answers arrive.
        shadowOf(getMainLooper()).idle();
    }

    private static View content(AppActivity activity) {
        // Child 0 of android.R.id.content is the view last given to setContentView, which tells
        // the splash layout from the game layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void startShowsSplashAdThenGameLayoutInLandscape() {
        AppActivity activity = launch();
        assertTrue(CAAgent.isInited());
        FrameLayout splash = (FrameLayout) content(activity);
        ImageView image = (ImageView) splash.getChildAt(0);
        FrameLayout adContainer = (FrameLayout) splash.getChildAt(1);
        // By the end of setup the splash ad is expected to have replaced the placeholder: the
        // picture hidden and one ad view in the container.
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(1, adContainer.getChildCount());

        // Advancing the looper clock by 3 s lets the splash end; then the game layout, an emptied
        // ad container and landscape orientation are expected.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(content(activity) instanceof RelativeLayout);
        assertEquals(0, adContainer.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void splashErrorShowsGameLayoutAtOnce() {
        String splashId = Constant.splashId;
        // An empty code id makes the load call onError, so the game layout is expected after one
        // idle, with no timer to wait for.
        Constant.splashId = "";
        try {
            AppActivity activity = launch();
            idle();
            assertTrue(content(activity) instanceof RelativeLayout);
        } finally {
            Constant.splashId = splashId;
        }
    }

    @Test
    public void bannerLoadsIntoContainerThenCloses() {
        AppActivity activity = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // AppActivity.onCreate adds the banner container as the game layout's only child, at index
        // 0.
        RelativeLayout container = (RelativeLayout) ((RelativeLayout) content(activity)).getChildAt(0);
        assertEquals(View.GONE, container.getVisibility());

        BannerVideo.loadBanner();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        BannerVideo.closeBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());

        // Loaded again after a close, the new banner replaces the old one.
        BannerVideo.loadBanner();
        idle();
        // One child after a second load shows that the new banner replaced the old view instead of
        // being added beside it.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialShowsOnlyAfterRenderAndReloadsAfterDismiss() throws Exception {
        // A new process: no interstitial has rendered yet.
        Field slotHasRender = InteractionExpress.class.getDeclaredField("slotHasRender");
        // slotHasRender is static and can still be true from an earlier test in the same process.
        slotHasRender.setAccessible(true);
        slotHasRender.set(null, false);
        String adslotId = Constant.adslotId;
        // A blank slot id during launch makes the load at init fail, so the first showAd finds no
        // rendered ad.
        Constant.adslotId = "";
        AppActivity activity;
        try {
            activity = launch();
        } finally {
            Constant.adslotId = adslotId;
        }
        InteractionExpress.showAd();
        assertTrue(logged("插屏广告", "请先加载广告"));

        // Init again with the real id loads an ad; the expected count of two for the render
        // message covers this load and the reload after the shown ad is dismissed.
        InteractionExpress.init(activity, activity);
        idle();
        InteractionExpress.showAd();
        idle();
        assertTrue(logged("插屏广告", "广告展示"));
        assertTrue(logged("插屏广告", "广告关闭"));
        assertEquals(2, ShadowLog.getLogsForTag("插屏广告").stream().filter(log -> log.msg.equals("渲染成功")).count());

        // After a dismissal whose next load fails, the dismissed ad is not shown again.
        Constant.adslotId = "";
        // With the id blank, the reload after this dismissal fails, so the second showAd must not
        // show the dismissed ad again.
        try {
            InteractionExpress.showAd();
            idle();
            InteractionExpress.showAd();
            idle();
        } finally {
            Constant.adslotId = adslotId;
        }
        // Two shows in all: the one before and the first call in the try block.
        assertEquals(2, ShadowLog.getLogsForTag("插屏广告").stream().filter(log -> log.msg.equals("广告展示")).count());
    }

    @Test
    public void rewardCallsBackIntoGameOncePerLoadedAd() throws Exception {
        AppActivity activity = launch();
        idle();
        String rewardId = Constant.rewardId;
        try {
            // The next load fails, so the second show finds no ad.
            Constant.rewardId = "";
            // The first show uses the ad loaded at launch and calls back with 2; its reload fails
            // on the blank id, so the show with 3 finds no ad.
            AppStart.script(activity, () -> RewardVideo.showAd(2));
            AppStart.script(activity, () -> RewardVideo.showAd(3));
            // An empty script only idles the main looper again, running what the calls before it
            // posted.
            AppStart.script(activity, () -> { });
        } finally {
            Constant.rewardId = rewardId;
        }
        assertTrue(logged(Cocos2dxJavascriptJavaBridge.TAG, "window.GameJava.watchVideoCallBack(2);"));
        assertFalse(logged(Cocos2dxJavascriptJavaBridge.TAG, "window.GameJava.watchVideoCallBack(3);"));
        assertTrue(logged("ad_video", "请先加载广告"));

        // Once the ad network answers again, a show that finds no ad loads one for the next.
        AppStart.script(activity, () -> RewardVideo.showAd(3));
        AppStart.script(activity, () -> RewardVideo.showAd(3));
        AppStart.script(activity, () -> { });
        assertTrue(logged(Cocos2dxJavascriptJavaBridge.TAG, "window.GameJava.watchVideoCallBack(3);"));
    }
}
