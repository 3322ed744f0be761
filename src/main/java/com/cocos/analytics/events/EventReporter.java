/*
 * Collects analytics events in an in-memory JSON array and moves them into EventDatabase from a
 * single scheduler thread. addEvent appends each event under the static LOCK and queues a
 * FlushTask. PeriodicFlushTask does the same flush every 30 seconds, and either task then submits
 * an UploadTask when the database holds records. A HeartbeatTask is scheduled every 60 seconds,
 * and sendHeartbeat adds a HeartbeatEvent only while heartbeatEnabled is set.
 */
package com.cocos.analytics.events;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;
import com.cocos.analytics.model.Event;
import com.cocos.analytics.model.HeartbeatEvent;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 事件上报接口，实例化后会做两件事：
 * (1) 定期检查是否有缓存事件，写入数据库并上传
 * (2) 定期发送心跳事件
 */
public final class EventReporter {

    /**
     * Static, so every EventReporter instance guards its cache with the same monitor.
     */
    private static final Object LOCK = new Object();
    private ScheduledExecutorService scheduler = null;

    /**
     * Single thread, so uploads submitted by the tasks run one after another; uploadFuture tracks
     * the latest one.
     */
    ExecutorService uploadExecutor = null;
    Future uploadFuture = null;
    private JSONArray cachedEvents = new JSONArray();
    /**
     * False until enableHeartbeat is called, so by default no heartbeat event is added.
     */
    boolean heartbeatEnabled = false;

    /**
     * 启动定期上传任务与心跳任务
     */
    public EventReporter() {
        // Both periodic tasks and every FlushTask share this one thread, so flushes never overlap;
        // with a fixed delay, each next run starts 30 or 60 seconds after the previous one ends.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new PeriodicFlushTask(this), 30L, 30L, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 60L, 60L, TimeUnit.SECONDS);
        uploadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 添加上报记录到数据库
     *
     * @param db     记录类型
     * @param record 上报记录
     */
    private synchronized void addRecordToDatabase(String db, String record) {
        if (!EventDatabase.isOpen()) {
            Logger.error("addRecordToDataBase, database init failed!");
            return;
        }
        EventDatabase.insert(db, toUtf8Bytes(record));
    }


    /**
     * 将字符串转换为utf-8编码的byte数组
     *
     * @param str 字符串
     * @return byte数组
     */
    private static byte[] toUtf8Bytes(String str) {
        // Returns null for null input, or when the UTF-8 charset is reported unsupported.
        byte[] ret = null;
        if (str != null) {
            try {
                ret = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 开启心跳时发送心跳事件
     */
    final void sendHeartbeat() {
        if (heartbeatEnabled) {
            Logger.debug("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                addEvent(new HeartbeatEvent(context));
            }
        }
    }

    /**
     * 将缓存的事件写入数据库，并重新初始化事件缓存
     */
    final void flushCachedEvents() {
        if (null != cachedEvents) {
            synchronized (LOCK) {
                for (int i = 0; i < cachedEvents.length(); i++) {
                    try {
                        // A JSONException on one entry is logged and the loop goes on, so the
                        // other entries are still written.
                        addRecordToDatabase("userEvent", cachedEvents.get(i).toString());
                    } catch (JSONException ex) {
                        Logger.logException(ex);
                    }
                }
                // The cache is cleared even for entries that failed or were not stored because the
                // database was closed, so no entry is written twice.
                cachedEvents = new JSONArray();
            }
        }
    }

    /**
     * 上报收尾工作
     */
    public final void destroy() {
        Logger.debug("destroy...");
        flushCachedEvents();
    }

    /**
     * 添加日志事件到数据库
     *
     * @param event 上报事件
     */
    public final void addEvent(Event event) {
        if (null != cachedEvents) {
            synchronized (LOCK) {
                cachedEvents.put(event.toJson());
                // Each added event queues its own flush, so it reaches the database without
                // waiting for the 30-second cycle.
                scheduler.execute(new FlushTask(this));
            }
        }
    }

    public final void disableHeartbeat() {
        heartbeatEnabled = false;
    }

    public final void enableHeartbeat() {
        heartbeatEnabled = true;
    }
}
