/*
 * Holds the collaborators of a remote config client: three config caches, a fetch handler, a
 * metadata store, settings, a realtime handler and request configuration. It offers parsing of
 * JSON arrays into string maps, parallel loading of the default and active caches, and switching
 * developer mode on the realtime handler.
 */
package obfuscated;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigController {

    public final Context context;
    public final InstallationsClient installations;
    public final AnalyticsBridge analyticsConnector;
    public final Executor executor;
    public final ConfigCache defaultCache;
    public final ConfigCache activeCache;
    public final ConfigCache fetchedCache;
    public final ConfigFetchHandler fetchHandler;
    public final ConfigMetadataStore metadataClient;
    public final com.google.firebase.remoteconfig.internal.c settings;
    public final RealtimeHandler realtimeHandler;
    public final RequestConfig requestConfig;

    public RemoteConfigController(Context context, InstallationsClient installations,
                        AnalyticsBridge analyticsConnector,
                        ScheduledExecutorService executorService,
                        ConfigCache defaultCache, ConfigCache activeCache,
                        ConfigCache fetchedCache, ConfigFetchHandler fetchHandler,
                        ConfigMetadataStore metadataClient, com.google.firebase.remoteconfig.internal.c settings, RealtimeHandler realtimeHandler,
                        RequestConfig requestConfig) {
        this.context = context;
        this.installations = installations;
        this.analyticsConnector = analyticsConnector;
        // The scheduled executor is kept only as a plain Executor; its scheduling methods are not
        // used here.
        this.executor = executorService;
        this.defaultCache = defaultCache;
        this.activeCache = activeCache;
        this.fetchedCache = fetchedCache;
        this.fetchHandler = fetchHandler;
        this.metadataClient = metadataClient;
        this.settings = settings;
        this.realtimeHandler = realtimeHandler;
        this.requestConfig = requestConfig;
    }

    // Turns an array of JSON objects into a list of string-to-string maps.
    public static ArrayList parseMaps(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        // For example, [{"a":"1"},{"b":"2"}] becomes a list of two maps, {a=1} and {b=2}, in array
        // order.
        for (int i = 0; i < array.length(); i++) {
            HashMap map = new HashMap();
            // getJSONObject throws JSONException if an element is not an object, and the partly
            // built list is then discarded.
            JSONObject object = array.getJSONObject(i);
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                map.put(key, object.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    public final Task3<Boolean> loadCachedConfigs() {
        // Both loads start before anything waits on them, so the two caches load concurrently.
        Task3<com.google.firebase.remoteconfig.internal.b> defaultConfig = defaultCache.load();
        Task3<com.google.firebase.remoteconfig.internal.b> activeConfig = activeCache.load();
        // whenAll completes once both tasks finish. The continuation runs on the stored executor
        // and is given both tasks, so it can read their results.
        return TaskUtils.whenAll(defaultConfig, activeConfig).continueWith(
                executor, new CacheLoadContinuation(this, defaultConfig, activeConfig)
        );
    }

    public final void setDeveloperMode(boolean enabled) {
        RealtimeHandler realtimeHandler = this.realtimeHandler;
        // Locking on the realtime handler makes the flag change and the reset happen together with
        // respect to other code that synchronizes on it.
        synchronized (realtimeHandler) {
            realtimeHandler.config.developerMode = enabled;
            if (!enabled) {
                // Reset runs only when developer mode is turned off; enabling it changes nothing
                // else.
                realtimeHandler.reset();
            }
        }
    }
}
