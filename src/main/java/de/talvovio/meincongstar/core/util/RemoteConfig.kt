package de.talvovio.meincongstar.core.util

import android.util.Log
import com.google.firebase.concurrent.FirebaseExecutors
import de.talvovio.ja.R
import java.io.IOException
import java.util.TreeSet
import kotlin.reflect.KClass
import obfuscated.AppLogger
import obfuscated.AppScheduler
import obfuscated.ConfigCacheManager
import obfuscated.ConfigSettings
import obfuscated.DefaultsSuccessListener
import com.google.firebase.FirebaseApp
import obfuscated.Inject
import com.google.firebase.remoteconfig.RemoteConfigComponent
import obfuscated.RemoteConfigManager
import obfuscated.RetainedMarker
import obfuscated.SettingsUpdateCallable
import javax.inject.Singleton
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject

@RetainedMarker
@Singleton
class RemoteConfig @Inject constructor() {

    /**
     * Built once per singleton: the settings update is queued on the executor, then the XML
     * defaults are parsed synchronously here.
     */
    val remoteConfig: RemoteConfigManager =
        FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).getDefault().apply {
            Tasks.call(executor, SettingsUpdateCallable(this, ConfigSettings(ConfigSettings.Builder())))

            // Read the bundled <entry><key/><value/></entry> defaults into a map
            val defaults = HashMap<String, String>()
            // On a parse or IO error, entries collected before the failure are still written as
            // defaults.
            try {
                val resources = context.resources
                // Without resources the map stays empty, so no keys have defaults.
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                    var eventType = xml.eventType
                    var tagName: String? = null
                    var entryKey: String? = null
                    var entryValue: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            // Only the most recent start tag matters; text is credited to it until
                            // the next end tag.
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xml.name == "entry") {
                                if (entryKey != null && entryValue != null) {
                                    // A repeated key overwrites the earlier entry's value.
                                    defaults[entryKey] = entryValue
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // Reset per entry so an entry lacking a key or value tag cannot
                                // reuse the previous entry's.
                                entryKey = null
                                entryValue = null
                            }
                            // Cleared on every end tag so whitespace after a closing tag is not
                            // read as a key or value.
                            tagName = null
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            when (tagName) {
                                "key" -> entryKey = xml.text
                                "value" -> entryValue = xml.text
                                else -> Log.w(
                                    "FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML."
                                )
                            }
                        }
                        eventType = xml.next()
                    }
                }
            } catch (e: XmlPullParserException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            } catch (e: IOException) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
            }

            val defaultConfigs = try {
                val builder = com.google.firebase.remoteconfig.internal.ConfigContainer.newBuilder()
                builder.replaceConfigsWith(JSONObject(defaults as Map<*, *>))
                builder.build()
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                Tasks.forResult(null)
                null
            }
            if (defaultConfigs != null) {
                defaultsCache.put(defaultConfigs).addOnSuccessListener(FirebaseExecutors.directExecutor(), DefaultsSuccessListener())
            }
        }
    /**
     * One subject per key, created on first request; every caller of that key shares it and sees
     * values pushed by refreshAllKeys.
     */
    val subjectsByKey = LinkedHashMap<String, BehaviorSubject<Any>>()

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> getConfigValueAsObservable(key: String, errorValue: T): Observable<T> {
        // The first request for a key fixes the value type; later refreshes re-read with the class
        // of the value held.
        val subject = subjectsByKey.computeIfAbsent(key) {
            // For Long, String and Boolean readConfigValue returns 0L, "" or false rather than
            // null. Any other T throws IllegalArgumentException.
            val value = readConfigValue(remoteConfig, key, T::class) as T? ?: errorValue
            BehaviorSubject.create<Any>(value)
        } as BehaviorSubject<T>

        return subject.e(AppScheduler.Holder.INSTANCE)
    }

    fun getBooleanAsObservable(key: String, errorValue: Boolean): Observable<Boolean> {
        return getConfigValueAsObservable(key, errorValue)
    }

    fun getBoolean(key: String, errorValue: Boolean): Single<Boolean> {
        return getConfigValueAsObservable(key, errorValue).b().toSingle()
    }

    fun getStringAsObservable(key: String, errorValue: String): Observable<String> {
        return getConfigValueAsObservable(key, errorValue)
    }

    fun refreshAllKeys() {
        val reader = remoteConfig.valueReader
        // The TreeSet removes keys present in both caches. The empty prefix selects every key.
        val keys = TreeSet<String>()
        val activeConfigs = ConfigCacheManager.getConfigsFromCache(reader.activeCache)
        if (activeConfigs != null) {
            keys.addAll(ConfigCacheManager.getKeysByPrefix(activeConfigs, ""))
        }
        val defaultConfigs = ConfigCacheManager.getConfigsFromCache(reader.defaultsCache)
        if (defaultConfigs != null) {
            keys.addAll(ConfigCacheManager.getKeysByPrefix(defaultConfigs, ""))
        }
        // Keys without a subject are skipped, so only values already requested are re-emitted.
        updateSubjects(keys)
    }

    fun updateSubjects(keys: Set<String>) {
        keys.forEach { key ->
            subjectsByKey[key]?.let { subject ->
                try {
                    // Subjects are always created with a value, so the current value is non-null
                    // here.
                    val clazz = subject.value!!::class
                    subject.onNext(readConfigValue(remoteConfig, key, clazz))
                } catch (throwable: Exception) {
                    AppLogger.e(throwable, "Unable to update remote config with key $key!!")
                }
            }
        }
    }

    // Active values win over the bundled defaults; a missing value is logged and falls back to 0L, "" or false
    fun readConfigValue(remoteConfig: RemoteConfigManager, key: String, kClass: KClass<*>): Any? {
        return when (kClass) {
            Long::class -> {
                val reader = remoteConfig.valueReader
                val activeCache = reader.activeCache
                val activeConfigs = ConfigCacheManager.getConfigsFromCache(activeCache)
                val activeValue: Long? = if (activeConfigs != null) {
                    try {
                        // A stored value getLong cannot convert throws and counts as absent, so
                        // the default is tried next.
                        activeConfigs.b_4.getLong(key)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (activeValue != null) {
                    // Listeners are notified only when the active value is used, never for a
                    // default or the fallback.
                    reader.notifyListeners(ConfigCacheManager.getConfigsFromCache(activeCache), key)
                    activeValue
                } else {
                    val defaultConfigs = ConfigCacheManager.getConfigsFromCache(reader.defaultsCache)
                    var defaultValue: Long? = null
                    if (defaultConfigs != null) {
                        try {
                            defaultValue = defaultConfigs.b_4.getLong(key)
                        } catch (e: JSONException) {
                            // treated as a missing value below
                        }
                    }
                    if (defaultValue != null) {
                        defaultValue
                    } else {
                        // Missing from both caches: logged and 0L returned.
                        ConfigCacheManager.logMissingValue(key, "Long")
                        0L
                    }
                }
            }
            String::class -> {
                val reader = remoteConfig.valueReader
                val activeCache = reader.activeCache
                val activeValue = ConfigCacheManager.getStringFromCache(activeCache, key)
                if (activeValue != null) {
                    reader.notifyListeners(ConfigCacheManager.getConfigsFromCache(activeCache), key)
                    activeValue
                } else {
                    ConfigCacheManager.getStringFromCache(reader.defaultsCache, key) ?: run {
                        ConfigCacheManager.logMissingValue(key, "String")
                        ""
                    }
                }
            }
            Boolean::class -> {
                val reader = remoteConfig.valueReader
                val activeCache = reader.activeCache
                val activeValue = ConfigCacheManager.getStringFromCache(activeCache, key)
                // An active value matching neither pattern is ignored and the default is
                // consulted.
                if (activeValue != null && ConfigCacheManager.TRUE_PATTERN.matcher(activeValue).matches()) {
                    reader.notifyListeners(ConfigCacheManager.getConfigsFromCache(activeCache), key)
                    true
                } else if (activeValue != null && ConfigCacheManager.FALSE_PATTERN.matcher(activeValue).matches()) {
                    reader.notifyListeners(ConfigCacheManager.getConfigsFromCache(activeCache), key)
                    false
                } else {
                    val defaultValue = ConfigCacheManager.getStringFromCache(reader.defaultsCache, key)
                    if (defaultValue != null) {
                        if (ConfigCacheManager.TRUE_PATTERN.matcher(defaultValue).matches()) {
                            true
                        } else {
                            // A default that matches neither pattern is logged and read as false.
                            if (!ConfigCacheManager.FALSE_PATTERN.matcher(defaultValue).matches()) {
                                ConfigCacheManager.logMissingValue(key, "Boolean")
                            }
                            false
                        }
                    } else {
                        ConfigCacheManager.logMissingValue(key, "Boolean")
                        false
                    }
                }
            }
            else -> throw IllegalArgumentException("Unexpected remote config value type $kClass")
        }
    }
}
