/*
 * Scheduled every 30 seconds by EventReporter, with the same steps as FlushTask. It stops quietly
 * before CAAgent is initialised, tries once to open a closed database, then flushes the cache and
 * starts an upload when records remain.
 */
package com.cocos.analytics.events;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;

/**
 * 检查并上传日志任务
 */
final class PeriodicFlushTask implements Runnable {
    /**
     * 日志上报对象
     */
    private EventReporter reporter;

    /**
     * 设置缓存日志上报对象
     *
     * @param repo 上报对象
     */
    PeriodicFlushTask(EventReporter repo) {
        this.reporter = repo;
    }

    /**
     * 主要有2大功能：
     * （1）检查并添加cachedEvents到数据库；
     * （2）如果有数据库记录，启动日志上传线程。
     */
    @Override
    public final void run() {
        Logger.debug("checkAndUploadLog");
        // The do-while(false) lets each failed check break straight to the end without nested
        // branches.
        do {
            //先检查CAAgent有否被初始化
            if (!CAAgent.isInited()) {
                break;
            }

            //再检查数据库是否正常开启
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
                if (!EventDatabase.isOpen()) {
                    Logger.error("checkAndUploadLog, database is not open!");
                    break;
                }
            }

            //添加缓存事件到数据库
            reporter.flushCachedEvents();

            //如果数据库有记录，启动日志上传线程
            if (0 != EventDatabase.getRecordCount()) {
                // A new UploadTask is submitted only when none exists or the last one has
                // finished, so a slow upload is not queued twice.
                if (null == reporter.uploadFuture || reporter.uploadFuture.isDone()) {
                    reporter.uploadFuture = reporter.uploadExecutor.submit(new UploadTask(reporter));
                }
            }
        } while (false);
    }
}
