package com.cocos.analytics.model;

import com.cocos.analytics.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics event: the name that its caller gives it and the time it was made.
 */
public class Event {
    private final String name;
    private final long time = System.currentTimeMillis();

    public Event(String name) {
        this.name = name;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("time", time);
        } catch (JSONException ex) {
            Logger.logException(ex);
        }
        return json;
    }
}
