/*
 * Drives the reporter that AppActivity's start creates against a local AnalyticsCollector,
 * checking upload and delete, failed uploads, the heartbeat switch and behaviour before init. Each
 * test begins with an empty records table and a new collector on a free port. Uploads finish off
 * the test thread, so the tests poll for their results.
 */
package com.cocos.analytics.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.model.Event;

import collector.AnalyticsCollector;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private AnalyticsCollector collector;
    private EventReporter reporter;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; UploadTask reads serverUrl on every run, so
        // setting it here redirects each upload.
        collector = new AnalyticsCollector(0);
        UploadTask.serverUrl = collector.url();
        Robolectric.buildActivity(AppActivity.class).setup();
        reporter = CAAgent.sharedInstance().getEventReporter();
        // A new install: no records are left from an earlier test.
        EventDatabase.open();
        // Long.MAX_VALUE as the bound deletes every row.
        EventDatabase.deleteRecords(Long.MAX_VALUE);
    }

    @After
    public void stop() {
        collector.server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s, then one last check that fails the test on
        // timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the upload that the reporter's flush started has ended. */
    private void awaitUpload() throws InterruptedException {
        waitFor(() -> reporter.uploadFuture != null && reporter.uploadFuture.isDone());
    }

    @Test
    public void addedEventReachesCollectorAndLeavesDatabase() throws Exception {
        reporter.addEvent(new Event("level_start"));
        waitFor(() -> collector.received.size() == 1);
        awaitUpload();
        assertTrue(collector.received.get(0).contains("\"name\":\"level_start\""));
        assertEquals(0, EventDatabase.getRecordCount());
    }

    @Test
    public void failedUploadKeepsRecords() throws Exception {
        // With the server stopped, the POST can't connect, so the row is expected to remain.
        collector.server.stop(0);
        reporter.addEvent(new Event("level_start"));
        awaitUpload();
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void heartbeatAddsEventOnlyWhileEnabled() throws Exception {
        // run is called directly rather than waiting 60 s; disabled, enabled, then disabled again
        // should add exactly one heartbeat.
        HeartbeatTask heartbeat = new HeartbeatTask(reporter);
        heartbeat.run();
        reporter.enableHeartbeat();
        heartbeat.run();
        reporter.disableHeartbeat();
        heartbeat.run();
        waitFor(() -> collector.received.size() > 0);
        awaitUpload();
        assertEquals(0, EventDatabase.getRecordCount());
        assertEquals(1, collector.received.size());
        assertTrue(collector.received.get(0).contains("\"name\":\"heartbeat\""));
    }

    @Test
    public void flushBeforeInitStoresNothingAndDestroyStoresWithoutUpload() throws Exception {
        // sInited is set false through reflection to act as an agent not yet inited, and set back
        // in finally so later tests see it inited.
        Field inited = CAAgent.class.getDeclaredField("sInited");
        inited.setAccessible(true);
        inited.set(null, false);
        try {
            reporter.addEvent(new Event("level_start"));
            new FlushTask(reporter).run();
            assertEquals(0, EventDatabase.getRecordCount());

            reporter.destroy();
            assertEquals(1, EventDatabase.getRecordCount());
            // The pause gives any upload that destroy might start time to reach the collector
            // before checking that none did.
            Thread.sleep(200);
            assertEquals(0, collector.received.size());
        } finally {
            inited.set(null, true);
        }
    }
}
