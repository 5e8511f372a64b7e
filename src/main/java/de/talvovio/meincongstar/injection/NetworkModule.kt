package de.talvovio.meincongstar.injection

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import com.google.android.gms.security.ProviderInstaller
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.byteunits.DecimalByteUnit

import dagger.Module

import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest
import de.talvovio.meincongstar.features.contracts.MissingCustomerIdInterceptor
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Salutation
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.features.oauth.AuthAPI
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.features.oauth.OauthInterceptor
import de.talvovio.meincongstar.features.oauth.TokenAuthenticator
import de.talvovio.meincongstar.features.oauth.mars.OauthErrorResponse
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.network.CacheControlInterceptor
import de.talvovio.meincongstar.shared.network.TalvovioCallAdapterFactory
import de.talvovio.meincongstar.shared.network.DefaultRequestHeadersInterceptor
import de.talvovio.meincongstar.shared.network.ForcedUpdateInterceptor
import de.talvovio.meincongstar.shared.network.MarsAPI
import de.talvovio.meincongstar.shared.network.NonAdministrableContractInterceptor
import de.talvovio.meincongstar.shared.network.OkHttpClientMod
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.network.TenantInterceptor
import de.talvovio.meincongstar.shared.network.typeadapter.ChangeContactDataRequestTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.InstantTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.LocalDateTimeTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.LocalDateTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.MSISDNTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.OptionGroupTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.SalutationTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.StatusTypeAdapter
import de.talvovio.meincongstar.shared.network.typeadapter.ZonedDateTimeTypeAdapter

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The [Module] that provides all the network stuff.
 */
@Module
class NetworkModule {

    /**
     * Provides the [AuthAPI] to be used for calls to the auth service.
     *
     * @return The used [AuthAPI].
     */
    @Provides
    @Singleton
    fun provideAuthAPI(
        cache: Cache,
        gson: Gson,
        cacheControlInterceptor: CacheControlInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
        tenantInterceptor: TenantInterceptor,
        defaultRequestHeadersInterceptor: DefaultRequestHeadersInterceptor,
        clientMods: Set<@JvmSuppressWildcards OkHttpClientMod>
    ): AuthAPI {

        // Install security provider.
        installSecurityProvider()

        // Built separately from the MarsAPI client, so nothing set on this builder carries over.
        // Both clients still share the same singleton Cache.
        val client = createHttpClientBuilder(cache)
            .apply {
                // Interceptors
                addInterceptor(defaultRequestHeadersInterceptor)
                addInterceptor(tenantInterceptor)
                // Apply mods
                clientMods.forEach { clientMod -> clientMod.modify(this) }
                // Interceptors
                addNetworkInterceptor(cacheControlInterceptor)
                addInterceptor(forcedUpdateInterceptor)
            }.build()

        // Auth Retrofit instance
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(AuthAPI::class.java)
    }

    /**
     * Provides a set of [OkHttpClientMod] to be applied by the calling module.
     *
     * @return A set of [OkHttpClientMod].
     */
    @Provides
    @Singleton
    fun provideClientMods(): Set<@JvmSuppressWildcards OkHttpClientMod> {
        // Empty by default, so the forEach in both API providers does nothing unless another
        // binding supplies this set.
        return emptySet()
    }

    // not @Provides: the app's root modules provide this key already
    @Singleton
    fun provideConnectivityManager(application: Application): ConnectivityManager {
        // The cast fails with an exception if the service is unavailable, rather than yielding
        // null.
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * @return a [Converter] used for converting response bodies to [StandardErrorResponse].
     */
    @Provides
    @Singleton
    fun provideGenericMarsErrorResponseConverter(
        gson: Gson
    ): Converter<ResponseBody, StandardErrorResponse> {
        // Called outside Retrofit, so no annotations and no Retrofit instance are passed. The cast
        // is unchecked and only holds because the converter is requested for
        // StandardErrorResponse.
        return GsonConverterFactory.create(gson)
            .responseBodyConverter(StandardErrorResponse::class.java, arrayOfNulls(0), null) as Converter<ResponseBody, StandardErrorResponse>
    }

    /**
     * @return The [Gson] instance used for JSON parsing.
     */
    // not @Provides: the app's root modules provide this key already
    @Singleton
    fun provideGson(): Gson {
        return createGsonBuilder().create()
    }

    /**
     * @return a [Converter] used for converting response bodies to [OauthErrorResponse].
     */
    // not @Provides: the app's root modules provide this key already
    @Singleton
    fun provideOauthErrorResponseConverter(
        gson: Gson
    ): Converter<ResponseBody, OauthErrorResponse> {
        // Same pattern as the StandardErrorResponse converter, built from the shared Gson so error
        // bodies use the same type adapters.
        return GsonConverterFactory.create(gson)
            .responseBodyConverter(OauthErrorResponse::class.java, arrayOfNulls(0), null) as Converter<ResponseBody, OauthErrorResponse>
    }

    /**
     * Provides the "50MB" [Cache] to be used for the [OkHttpClient] cache.
     *
     * @return The Cache to be used.
     */
    // not @Provides: the app's root modules provide this key already
    @Singleton
    fun provideHttpCache(app: Application): Cache {
        // Both clients receive this single instance, because two Cache objects over the same
        // "http" directory would conflict. The files live in cacheDir, which Android may clear
        // when storage runs low.
        return Cache(File(app.cacheDir, "http"), cacheSize.toLong())
    }

    /**
     * Provides the [MarsAPI] to be used for calls to the mars service.
     *
     * @return The used [MarsAPI].
     */
    @Provides
    @Singleton
    fun provideMarsAPI(
        cache: Cache,
        gson: Gson,
        cacheControlInterceptor: CacheControlInterceptor,
        forcedUpdateInterceptor: ForcedUpdateInterceptor,
        tenantInterceptor: TenantInterceptor,
        defaultRequestHeadersInterceptor: DefaultRequestHeadersInterceptor,
        authenticator: TokenAuthenticator,
        missingCustomerIdInterceptor: MissingCustomerIdInterceptor,
        nonAdministrableContractInterceptor: NonAdministrableContractInterceptor,
        oauthInterceptor: OauthInterceptor,
        authModel: AuthModel,
        clientMods: Set<@JvmSuppressWildcards OkHttpClientMod>
    ): MarsAPI {

        // Install security provider.
        installSecurityProvider()

        // The calls inside apply run in the order written. Every mod in clientMods runs after the
        // first group of calls and before the rest, so moving a call across the forEach changes
        // what a mod sees on the builder. Here forcedUpdateInterceptor comes before the mods,
        // while the AuthAPI client puts it after them.
        val client = createHttpClientBuilder(cache)
            .apply {
                // Interceptors
                addInterceptor(defaultRequestHeadersInterceptor)
                addInterceptor(forcedUpdateInterceptor)
                addInterceptor(oauthInterceptor)
                addInterceptor(tenantInterceptor)
                // Apply mods
                clientMods.forEach { clientMod -> clientMod.modify(this) }
                // Authenticators
                authenticator(authenticator)
                // Interceptors
                addNetworkInterceptor(missingCustomerIdInterceptor)
                addNetworkInterceptor(nonAdministrableContractInterceptor)
                addNetworkInterceptor(cacheControlInterceptor)
            }.build()

        // Mars Retrofit instance
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .addCallAdapterFactory(TalvovioCallAdapterFactory(authModel, client))
            .build()
            .create(MarsAPI::class.java)
    }

    companion object {
        /**
         * The app's base URL setting, read as each API is built. Retrofit rejects a base URL that
         * does not end in "/", and relative endpoint paths resolve below "app/".
         */
        private val baseUrl: HttpUrl get() = obfuscated.AppEnvironment.get().baseUrl.toHttpUrl()

        /**
         * Narrowed to Int here and widened again with toLong() when the Cache is built, so the
         * size must stay within Int range.
         */
        private val cacheSize = DecimalByteUnit.MEGABYTES.toBytes(50).toInt()

        /**
         * Creates a [GsonBuilder] using all custom type adapters. This is required for Retrofit calls
         * as well as for persisting models in a JSON format.
         *
         * @return The [GsonBuilder].
         */
        @JvmStatic
        fun createGsonBuilder(): GsonBuilder {
            // Both Retrofit and JSON persistence use these adapters, so stored models keep the
            // same format as network payloads. Each adapter is wrapped with nullSafe(), so a JSON
            // null reads as null and a null value writes as JSON null without reaching the
            // adapter.
            return GsonBuilder().apply {
                serializeNulls()
                registerTypeAdapter(
                    Status::class.java,
                    StatusTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    Instant::class.java,
                    InstantTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    Salutation::class.java,
                    SalutationTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    LocalDate::class.java,
                    LocalDateTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    LocalDateTime::class.java,
                    LocalDateTimeTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    ZonedDateTime::class.java,
                    ZonedDateTimeTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    MSISDN::class.java,
                    MSISDNTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    OptionGroupType::class.java,
                    OptionGroupTypeAdapter()
                        .nullSafe()
                )
                registerTypeAdapter(
                    ChangeContactDataRequest::class.java,
                    ChangeContactDataRequestTypeAdapter()
                        .nullSafe()
                )
            }
        }

        /**
         * Returns a new builder on each call, so the two clients share only the cache and the
         * settings applied here.
         */
        fun createHttpClientBuilder(cache: Cache): OkHttpClient.Builder {
            return OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
        }
    }

    private fun installSecurityProvider() {
        // Updates the security provider via Google Play services; any failure is ignored.
        try {
            // Runs before either client is built, so connections opened afterwards can use the
            // updated provider. It is called once per API provider.
            ProviderInstaller.installIfNeeded(
                AppInitializer.appContext
            )
        } catch (e: Exception) {
        }
    }
}
