// Stand-in for the Airship SDK's push message (Airship is served by no registry). Own code: the
// message is the push's string data; alert, title and the deep link action are read from the keys
// Airship pushes carry.
package com.urbanairship.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";
    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public PushMessage(Bundle bundle) {
        this.data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                data.put(key, String.valueOf(value));
            }
        }
    }

    public String getAlert() {
        return data.get(EXTRA_ALERT);
    }

    public String getTitle() {
        return data.get(EXTRA_TITLE);
    }

    public String getSendId() {
        return data.get(EXTRA_SEND_ID);
    }

    public String getExtra(String key) {
        return data.get(key);
    }

    public String getExtra(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    /** The deep link of the push's "^d" / "deep_link_action" action, or null. */
    public String getDeepLink() {
        String actions = data.get(EXTRA_ACTIONS);
        if (actions == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(actions);
            String link = json.optString("^d", null);
            return link != null ? link : json.optString("deep_link_action", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public Map<String, String> toMap() {
        return Collections.unmodifiableMap(data);
    }

    public Bundle getPushBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "PushMessage" + data;
    }
}
