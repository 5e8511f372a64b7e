package obfuscated

/**
 * Where the app's backend lives and which protocol version it speaks. The base URL is a setting:
 * the system property "talvovio.backend.url" (set by the start command and the tests, pointing at
 * the stand-in backend on this machine) wins; otherwise the code's placeholder is used.
 */
class AppEnvironment private constructor(
    val baseUrl: String,
    val marsProtocolVersion: Int,
) {
    companion object {
        const val BASE_URL_PROPERTY = "talvovio.backend.url"
        const val DEFAULT_BASE_URL = "https://api.mobile.example/rest-service/app/"

        /** The protocol version this app speaks; a backend answers with the range it accepts. */
        const val MARS_PROTOCOL_VERSION = 12

        @JvmStatic
        fun get(): AppEnvironment {
            val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
            // Retrofit needs a base URL that ends in "/".
            return AppEnvironment(if (url.endsWith("/")) url else "$url/", MARS_PROTOCOL_VERSION)
        }
    }
}
