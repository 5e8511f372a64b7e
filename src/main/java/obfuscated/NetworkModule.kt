package obfuscated

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.TalvovioCallAdapterFactory
import de.talvovio.meincongstar.core.network.typeadapter.InstantTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.LocalDateTimeTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.LocalDateTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.StatusTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.ZonedDateTimeTypeAdapter
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.io.File
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Installed by [de.talvovio.meincongstar.AppInitializer]: the JSON setup, the HTTP client with the
 * app's interceptors, and the Retrofit services of the current program. The base URL comes from
 * [AppEnvironment] (a setting; the start command and the tests point it at the stand-in backend).
 */
class NetworkModule {

    @Provides
    @RetainedMarker
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Status::class.java, StatusTypeAdapter().nullSafe())
        .registerTypeAdapter(Instant::class.java, InstantTypeAdapter().nullSafe())
        .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter().nullSafe())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter().nullSafe())
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeTypeAdapter().nullSafe())
        .create()

    /**
     * The HTTP cache (50 MB in the app's cache folder) both clients share; the repositories ask
     * for cached answers with Cache-Control (max-age, only-if-cached).
     */
    @Provides
    @RetainedMarker
    fun provideHttpCache(application: Application): Cache = Cache(File(application.cacheDir, "http"), 50L * 1000 * 1000)

    /**
     * The client of the customer's own resources: device and version headers first, then the
     * access token; a 401 with a "refresh" challenge goes to [TokenRefreshAuthenticator], which refreshes
     * the tokens and repeats the request.
     */
    @Provides
    @RetainedMarker
    fun provideOkHttpClient(
        cache: Cache,
        deviceHeadersInterceptor: DeviceHeadersInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
        authInterceptor: AuthInterceptor,
        authenticator: TokenRefreshAuthenticator,
    ): OkHttpClient = createHttpClientBuilder(cache, deviceHeadersInterceptor, forcedUpdateInterceptor)
        .addInterceptor(authInterceptor)
        .authenticator(authenticator)
        .build()

    /**
     * Observable<Result<T>> and Call<T> service methods go through the app's own adapters
     * (calls with the same request key share one network call); the others through
     * adapter-rxjava and Retrofit itself.
     */
    @Provides
    @RetainedMarker
    fun provideRetrofit(client: OkHttpClient, gson: Gson, authModel: AuthModel, application: Application): Retrofit =
        createRetrofit(client, gson, TalvovioCallAdapterFactory(authModel, client, application))

    @Provides
    @RetainedMarker
    fun provideMarsApi(retrofit: Retrofit): MarsApi = retrofit.create(MarsApi::class.java)

    /**
     * Login, token refresh, logout and the password calls need no access token, and AuthModel
     * (which the authenticator needs) uses this API itself: its client carries only the device
     * and version headers.
     */
    @Provides
    @RetainedMarker
    fun providePublicMarsApi(
        cache: Cache,
        deviceHeadersInterceptor: DeviceHeadersInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
        gson: Gson,
    ): PublicMarsApi = createRetrofit(createHttpClientBuilder(cache, deviceHeadersInterceptor, forcedUpdateInterceptor).build(), gson)
        .create(PublicMarsApi::class.java)

    @Provides
    @RetainedMarker
    fun provideDataPassesApi(retrofit: Retrofit): DataPassesApi = retrofit.create(DataPassesApi::class.java)

    @Provides
    @RetainedMarker
    fun provideMessageBoardApi(retrofit: Retrofit): MessageBoardApi = retrofit.create(MessageBoardApi::class.java)

    /**
     * Error bodies are read with the same Gson outside Retrofit; built from Gson alone, since
     * AuthModel needs the OAuth one and the authenticated client needs AuthModel.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @RetainedMarker
    fun provideStandardErrorConverter(gson: Gson): Converter<ResponseBody, StandardErrorResponse> =
        GsonConverterFactory.create(gson)
            .responseBodyConverter(StandardErrorResponse::class.java, arrayOfNulls(0), null) as Converter<ResponseBody, StandardErrorResponse>

    @Suppress("UNCHECKED_CAST")
    @Provides
    @RetainedMarker
    fun provideOauthErrorConverter(gson: Gson): Converter<ResponseBody, OauthErrorResponse> =
        GsonConverterFactory.create(gson)
            .responseBodyConverter(OauthErrorResponse::class.java, arrayOfNulls(0), null) as Converter<ResponseBody, OauthErrorResponse>

    private fun createHttpClientBuilder(
        cache: Cache,
        deviceHeadersInterceptor: DeviceHeadersInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
    ): OkHttpClient.Builder = OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .readTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .writeTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .connectionSpecs(interceptors())
        .addInterceptor(deviceHeadersInterceptor)
        .addInterceptor(forcedUpdateInterceptor)

    /**
     * The base URL is read from [AppEnvironment] (a setting). Single<Result<T>> and the other
     * RxJava types are adapted by adapter-rxjava.
     */
    private fun createRetrofit(client: OkHttpClient, gson: Gson, vararg appAdapters: retrofit2.CallAdapter.Factory): Retrofit =
        Retrofit.Builder()
            .client(client)
            .baseUrl(AppEnvironment.get().baseUrl.toHttpUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .apply { appAdapters.forEach { addCallAdapterFactory(it) } }
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()

    companion object {
        /** Connect, read and write timeout of the app's HTTP clients (the REST client and Glide's). */
        val REQUEST_TIMEOUT: Duration = 10.seconds

        /**
         * The connection specs the app's HTTP clients accept: TLS 1.2/1.3 with modern ciphers,
         * and plain HTTP for a backend on this machine (the stand-in one).
         */
        @JvmStatic
        fun interceptors(): List<ConnectionSpec> = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
    }
}
