/*
 * Adds the app's package name, read once from the given Context when the event is made, to the
 * JSON that Event.toJson builds, under the key "package".
 */
package com.cocos.analytics.model;

import android.content.Context;

import com.cocos.analytics.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event that the heartbeat sends, naming the app that is alive.
 */
public class HeartbeatEvent extends Event {
    private final String packageName;

    public HeartbeatEvent(Context context) {
        super("heartbeat");
        packageName = context.getPackageName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("package", packageName);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
        return json;
    }
}
