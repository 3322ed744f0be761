package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.events.EventReporter;
import com.cocos.analytics.events.UploadTask;
import com.cocos.analytics.model.Event;

import collector.AnalyticsCollector;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.cocos2dx.javascript.chuanshanjia.BannerVideo;
import org.cocos2dx.javascript.chuanshanjia.InteractionExpress;
import org.cocos2dx.javascript.chuanshanjia.RewardVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test (surefire's default includes leave it out): launches AppActivity
 * under Robolectric with the stand-ins and the collector, then makes the game scripts' calls on the
 * GL thread, as the engine's bridge makes them, printing the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AnalyticsCollector collector = new AnalyticsCollector(new URL(UploadTask.serverUrl).getPort());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        script(activity, BannerVideo::loadBanner);
        script(activity, BannerVideo::closeBanner);
        script(activity, InteractionExpress::showAd);
        script(activity, InteractionExpress::closeAd);
        script(activity, () -> RewardVideo.showAd(1));
        script(activity, () -> RewardVideo.showAd(2));
        EventReporter reporter = CAAgent.sharedInstance().getEventReporter();
        script(activity, () -> reporter.addEvent(new Event("level_start")));
        script(activity, () -> reporter.addEvent(new Event("level_end")));
        for (int i = 0; i < 400 && collector.received.size() < 2; i++) {
            Thread.sleep(100);
        }
        script(activity, () -> { });
        controller.pause().stop().destroy();
        collector.server.stop(0);
    }

    /** Runs a script's call on the GL thread, then what it handed to the main thread. */
    static void script(AppActivity activity, Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        activity.runOnGLThread(task);
        task.get();
        shadowOf(getMainLooper()).idle();
    }
}
