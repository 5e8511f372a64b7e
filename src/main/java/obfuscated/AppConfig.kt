package obfuscated

import javax.inject.Inject

/**
 * The app's build settings as the network layer and screens read them: application id, version
 * name and code, and the key sent as X-API-Key. Each can be overridden by a system property
 * ("talvovio.<name>"), e.g. for tests.
 */
class AppConfig @Inject constructor() {
    val applicationId: String = System.getProperty("talvovio.applicationId") ?: "de.talvovio.ja"
    val version: String = System.getProperty("talvovio.version") ?: "1.0.7"
    val appVersion: String get() = version
    val versionCode: Int = System.getProperty("talvovio.versionCode")?.toIntOrNull() ?: 10007
    val apiKey: String = System.getProperty("talvovio.apiKey") ?: "talvovio-app"
    /** A debug build (the default here): services run against their development environments. */
    val debug: Boolean = System.getProperty("talvovio.debug")?.toBoolean() ?: true

    companion object {
        private val shared by lazy { AppConfig() }

        @JvmStatic
        fun get(): AppConfig = shared

        @JvmStatic
        fun getInstance(): AppConfig = shared
    }
}
