/*
 * A singleton holds a FirebaseRemoteConfig instance that is set up once, with default settings and
 * with defaults read from a bundled XML resource. Callers get values as observables. The first
 * request for a key reads the current value into a BehaviorSubject, which is cached in
 * subjectsByKey, and later requests reuse that subject. refreshAllKeys and updateSubjects read the
 * values again and push them only into subjects that already exist. Keys that were never requested
 * are skipped.
 */
package de.talvovio.meincongstar.core.util

import android.util.Log
import de.talvovio.ja.R
import java.io.IOException
import java.util.TreeSet
import kotlin.reflect.KClass
import obfuscated.AppLogger
import rx.android.schedulers.AndroidSchedulers
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject

@RetainedMarker
@Singleton
class RemoteConfig @Inject constructor() {

    /**
     * The apply block runs once when the singleton is built. If parsing fails part way, the catch
     * blocks fall through to setDefaultsAsync, so any entries parsed before the error are still
     * set as defaults.
     */
    val remoteConfig: FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())

            // Read the bundled <entry><key/><value/></entry> defaults into a map
            val defaults = HashMap<String, String>()
            try {
                val resources = FirebaseApp.getInstance().applicationContext.resources
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                    var eventType = xml.eventType
                    // tagName records the open tag, so that each TEXT event can be assigned to key
                    // or value. entryKey and entryValue collect the parts of one entry.
                    var tagName: String? = null
                    var entryKey: String? = null
                    var entryValue: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.name
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xml.name == "entry") {
                                // An entry is stored only if both parts were seen. If a key
                                // appears twice, the later entry overwrites the earlier one.
                                if (entryKey != null && entryValue != null) {
                                    defaults[entryKey] = entryValue
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag."
                                    )
                                }
                                // The parts are reset after every entry, so a missing tag in the
                                // next entry cannot pick up a value left over from this one.
                                entryKey = null
                                entryValue = null
                            }
                            // Clearing on every closing tag means that text after </key> or
                            // </value> is ignored, not assigned to the last tag.
                            tagName = null
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            // For example, <entry><key>a</key><value>1</value></entry> gives
                            // defaults["a"] = "1".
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

            // All parsed values stay Strings; the cast only widens the map's value type.
            setDefaultsAsync(defaults as Map<String, Any>)
        }
    /**
     * Holds one subject per requested key. The element type is fixed by whichever T first
     * requested that key.
     */
    val subjectsByKey = LinkedHashMap<String, BehaviorSubject<Any>>()

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> getConfigValueAsObservable(key: String, errorValue: T): Observable<T> {
        // The read and the errorValue fallback happen only on the first request for a key. Later
        // calls get the cached subject, and their errorValue is ignored.
        val subject = subjectsByKey.computeIfAbsent(key) {
            // readConfigValue throws IllegalArgumentException for any T other than Long, String or
            // Boolean.
            val value = readConfigValue(remoteConfig, key, T::class) as T? ?: errorValue
            BehaviorSubject.create<Any>(value)
        } as BehaviorSubject<T>

        // Subscribers receive the current value right away, and later updates, on the Android main
        // thread.
        return subject.observeOn(AndroidSchedulers.mainThread())
    }

    fun getBooleanAsObservable(key: String, errorValue: Boolean): Observable<Boolean> {
        return getConfigValueAsObservable(key, errorValue)
    }

    fun getBoolean(key: String, errorValue: Boolean): Single<Boolean> {
        // A BehaviorSubject always holds a value here, so first() emits that current value once.
        return getConfigValueAsObservable(key, errorValue).first().toSingle()
    }

    fun getLong(key: String, errorValue: Long): Observable<Long> {
        return getConfigValueAsObservable(key, errorValue)
    }

    fun getStringAsObservable(key: String, errorValue: String): Observable<String> {
        return getConfigValueAsObservable(key, errorValue)
    }

    fun refreshAllKeys() {
        // The empty prefix matches every key, and the TreeSet passes them on in sorted order.
        val keys = TreeSet<String>(remoteConfig.getKeysByPrefix(""))
        updateSubjects(keys)
    }

    fun updateSubjects(keys: Set<String>) {
        keys.forEach { key ->
            subjectsByKey[key]?.let { subject ->
                try {
                    // The type to read is taken from the runtime class of the current value, so
                    // the update keeps the type chosen on the first request.
                    val clazz = subject.value!!::class
                    subject.onNext(readConfigValue(remoteConfig, key, clazz))
                } catch (throwable: Exception) {
                    AppLogger.e(throwable, "Unable to update remote config with key $key!!")
                }
            }
        }
    }

    // Active values win over the bundled defaults; a missing value is logged and falls back to 0L, "" or false
    fun readConfigValue(remoteConfig: FirebaseRemoteConfig, key: String, kClass: KClass<*>): Any? {
        return when (kClass) {
            Long::class -> remoteConfig.getLong(key)
            String::class -> remoteConfig.getString(key)
            Boolean::class -> remoteConfig.getBoolean(key)
            else -> throw IllegalArgumentException("Unexpected remote config value type $kClass")
        }
    }
}
