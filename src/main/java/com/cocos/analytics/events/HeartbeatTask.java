package com.cocos.analytics.events;

/**
 * Runs every 60 s; the reporter sends a heartbeat event only while the heartbeat is enabled.
 */
final class HeartbeatTask implements Runnable {

    private EventReporter reporter;

    HeartbeatTask(EventReporter repo) {
        this.reporter = repo;
    }

    @Override
    public final void run() {
        reporter.sendHeartbeat();
    }
}
