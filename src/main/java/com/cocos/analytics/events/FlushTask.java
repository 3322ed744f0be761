/*
 * Queued by addEvent for each new event and run on the reporter's scheduler thread. When CAAgent
 * is initialised and the database is open or can be opened, it writes the cached events into the
 * database. If records then exist, it submits an UploadTask unless one is still pending.
 */
package com.cocos.analytics.events;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;

final class FlushTask implements Runnable {

    private EventReporter reporter;

    FlushTask(EventReporter repo) {
        this.reporter = repo;
    }

    @Override
    public final void run() {
        Logger.debug("checkAndUploadLog");
        do {
            if (!CAAgent.isInited()) {
                break;
            }

            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
                if (!EventDatabase.isOpen()) {
                    Logger.error("checkAndUploadLog, database is not open!");
                    break;
                }
            }

            
            reporter.flushCachedEvents();

            if (0 != EventDatabase.getRecordCount()) {
                // Read and set only on the scheduler thread, so two flushes cannot both submit an
                // upload.
                if (null == reporter.uploadFuture || reporter.uploadFuture.isDone()) {
                    reporter.uploadFuture = reporter.uploadExecutor.submit(new UploadTask(reporter));
                }
            }
        } while (false);
    }
}
