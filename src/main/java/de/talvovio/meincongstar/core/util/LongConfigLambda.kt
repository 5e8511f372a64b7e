/*
 * Adapts one fixed remote config key to a (String) -> Any function: each call ignores its
 * argument, reads the Long value (or errorValue) and returns it in a new BehaviorSubject.
 */
package de.talvovio.meincongstar.core.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.subjects.BehaviorSubject

class LongConfigLambda(
    private val config: RemoteConfig,
    private val remoteConfig: FirebaseRemoteConfig,
    private val errorValue: Long
): (String) -> Any {

    @Suppress("PrivatePropertyName")
    private val key = "widgetAlarmManagerIntervalMillis"

    override fun invoke(ignored: String): Any {
        val value = config.readConfigValue(remoteConfig, key, Long::class) as Long? ?: errorValue
        return BehaviorSubject.create(value)
    }
}
