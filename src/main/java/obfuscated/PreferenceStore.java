/*
 * Process-wide store in front of a PrefsHolder. The single instance is created lazily under the
 * class lock, and on creation it loads stored state and then config. clearAll wipes every
 * preference while holding the holder's lock.
 */
package obfuscated;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class PreferenceStore {
    public static PreferenceStore instance;
    public final PrefsHolder store;

    public PreferenceStore(Context context) {
        PrefsHolder prefs = PrefsHolder.getInstance(context);
        this.store = prefs;
        prefs.loadStoredState();
        prefs.loadStoredConfig();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        // Using the application context keeps the singleton from holding onto a shorter-lived
        // context such as an activity.
        return getOrCreate(context.getApplicationContext());
    }

    /**
     * The context only matters on the first call; later calls get the existing instance whatever
     * context they pass.
     */
    public static synchronized PreferenceStore getOrCreate(Context context) {
        PreferenceStore existing = instance;
        if (existing != null) {
            return existing;
        }
        existing = new PreferenceStore(context);
        instance = existing;
        return existing;
    }

    /**
     * Takes the holder's lock as well as this object's monitor, so other users of that lock cannot
     * interleave with the clear; apply commits in memory and writes to disk in the background.
     */
    public synchronized final void clearAll() {
        PrefsHolder holder = this.store;
        ReentrantLock lock = holder.lock;
        lock.lock();
        try {
            holder.prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }
}
