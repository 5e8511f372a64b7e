/*
 * Wraps Firebase Remote Config behind Rx Singles. The shared instance is configured and given
 * in-app defaults when constructed, and then a fetch-and-activate is started. Each getter either
 * reads the active value at once or, when forced, waits for a fresh fetch first.
 */
package de.talvovio.meincongstar.shared.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.util.Open
import de.talvovio.meincongstar.shared.util.RxGmsTask
import javax.inject.Inject
import javax.inject.Singleton
import rx.Single

/**
 * Implements a wrapper around the FirebaseRemoteConfig class to enable access to the Firebase
 * Remote Config
 */
@ApplicationScope
@Open
@Singleton
class RemoteConfig @Inject constructor() {

    private val remoteConfig: FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance().apply {
            // With 900 seconds, any fetch within 15 minutes of the last one reuses cached values.
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(900)
                .build())
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

    init {
        remoteConfig.fetchAndActivate()
    }

    /**
     * accessor picks the typed conversion, such as asBoolean, that is applied to the value for
     * key.
     */
    private fun <T> getConfigValue(
        key: String,
        accessor: FirebaseRemoteConfigValue.() -> T,
        defaultValue: T,
        forceFetch: Boolean
    ): Single<T> {
        val config = remoteConfig.getValue(key)
        // Without forceFetch, defaultValue is ignored and the active or resource default value is
        // returned.
        return if (!forceFetch && config != null) {
            Single.just(config.accessor())
        } else {
            // Fetch and activate first, then read the value; fall back to the default on error
            RxGmsTask.asSingle(remoteConfig.fetchAndActivate())
                .flatMap {
                    return@flatMap Single.just(remoteConfig.getValue(key).accessor())
                }.onErrorReturn {
                    return@onErrorReturn defaultValue
                }
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean, forceFetch: Boolean = false): Single<Boolean> =
        getConfigValue(key, FirebaseRemoteConfigValue::asBoolean, defaultValue, forceFetch)

    /**
     * Unlike getBoolean, callers must choose forceFetch explicitly.
     */
    fun getLong(key: String, defaultValue: Long, forceFetch: Boolean): Single<Long> =
        getConfigValue(key, FirebaseRemoteConfigValue::asLong, defaultValue, forceFetch)
}
