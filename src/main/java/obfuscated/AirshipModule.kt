package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.core.push.AirshipInitializer]: the push service's
 * configuration. Like [AppConfig], each value is a setting that a system property
 * ("talvovio.airship.<name>") can set. The app's start takes off Airship, which refuses an empty
 * app key or secret; without "production" it runs in the development environment.
 */
class AirshipModule {

    @Provides
    @RetainedMarker
    fun providePushConfig(): PushConfig = PushConfig(
        appKey = System.getProperty("talvovio.airship.appKey") ?: "",
        appSecret = System.getProperty("talvovio.airship.appSecret") ?: "",
        isDebug = System.getProperty("talvovio.airship.production")?.toBoolean() != true,
    )
}
