package com.cocos.analytics;

import android.content.Context;

import com.cocos.analytics.events.EventReporter;

/**
 * The analytics agent: init keeps the application context and creates the EventReporter, through
 * which the game side adds events and turns the heartbeat on and off.
 */
public final class CAAgent {
    private static final CAAgent sInstance = new CAAgent();
    private static volatile boolean sInited = false;
    private Context mContext;
    private EventReporter mEventReporter;

    public static CAAgent sharedInstance() {
        return sInstance;
    }

    public static boolean isInited() {
        return sInited;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mEventReporter = new EventReporter();
        sInited = true;
    }

    public Context getContext() {
        return mContext;
    }

    public EventReporter getEventReporter() {
        return mEventReporter;
    }
}
