package obfuscated

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.typeadapter.InstantTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.LocalDateTimeTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.LocalDateTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.StatusTypeAdapter
import de.talvovio.meincongstar.core.network.typeadapter.ZonedDateTimeTypeAdapter
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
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
     * Device and version headers first, then the access token; a 401 with a "refresh" challenge
     * goes to [AuthInterceptor2], which refreshes the tokens and repeats the request.
     */
    @Provides
    @RetainedMarker
    fun provideOkHttpClient(
        deviceHeadersInterceptor: DeviceHeadersInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
        authInterceptor: AuthInterceptor,
        authenticator: AuthInterceptor2,
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .readTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .writeTimeout(REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
        .connectionSpecs(interceptors())
        .addInterceptor(deviceHeadersInterceptor)
        .addInterceptor(forcedUpdateInterceptor)
        .addInterceptor(authInterceptor)
        .authenticator(authenticator)
        .build()

    @Provides
    @RetainedMarker
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(AppEnvironment.get().baseUrl.toHttpUrl())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()

    @Provides
    @RetainedMarker
    fun provideMarsApi(retrofit: Retrofit): MarsApi = retrofit.create(MarsApi::class.java)

    @Provides
    @RetainedMarker
    fun providePublicMarsApi(retrofit: Retrofit): PublicMarsApi = retrofit.create(PublicMarsApi::class.java)

    @Provides
    @RetainedMarker
    fun provideDataPassesApi(retrofit: Retrofit): DataPassesApi = retrofit.create(DataPassesApi::class.java)

    @Provides
    @RetainedMarker
    fun provideMessageBoardApi(retrofit: Retrofit): MessageBoardApi = retrofit.create(MessageBoardApi::class.java)

    @Provides
    @RetainedMarker
    fun provideContactDataApi(retrofit: Retrofit, gson: Gson): ContactDataApi =
        ContactDataApiModule.provideContactDataApi(retrofit, gson)

    @Suppress("UNCHECKED_CAST")
    @Provides
    @RetainedMarker
    fun provideStandardErrorConverter(retrofit: Retrofit): Converter<ResponseBody, StandardErrorResponse> =
        retrofit.responseBodyConverter<StandardErrorResponse>(StandardErrorResponse::class.java, arrayOfNulls(0))

    @Provides
    @RetainedMarker
    fun provideOauthErrorConverter(retrofit: Retrofit): Converter<ResponseBody, OauthErrorResponse> =
        retrofit.responseBodyConverter(OauthErrorResponse::class.java, arrayOfNulls(0))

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
