// Stand-in for the Airship SDK's key-value store (Airship is served by no registry). Own code: the
// values live in the app's SharedPreferences file "com.urbanairship.preferences".
package com.urbanairship;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values go to a SharedPreferences file here, whereas the Airship SDK keeps its preference store
 * in a database.
 */
public final class PreferenceDataStore {
    private final SharedPreferences preferences;

    public PreferenceDataStore(Context context) {
        preferences = context.getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
