/*
 * Routes Glide's URL image loads through an OkHttp client whose read and write timeouts come from
 * NetworkModule.REQUEST_TIMEOUT. When Glide registers components, the module first injects its own
 * fields, then calls prepare on each injected interceptor, then builds the client and installs it
 * as the loader from GlideUrl to InputStream.
 */
package de.talvovio.meincongstar.core.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import com.bumptech.glide.module.AppGlideModule
import java.util.concurrent.TimeUnit
import obfuscated.ClientInterceptor
import obfuscated.DependencyInjector
import javax.inject.Inject
import obfuscated.NetworkModule
import okhttp3.OkHttpClient

/**
 * Glide module that loads images through OkHttp and prepares the injected interceptors.
 */
@GlideModule
class OkHttpGlideModule : AppGlideModule() {

    @Inject
    private var interceptors: Set<ClientInterceptor>? = null

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient
            .Builder()
            .writeTimeout(NetworkModule.REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
            .readTimeout(NetworkModule.REQUEST_TIMEOUT.inWholeSeconds, TimeUnit.SECONDS)
            .connectionSpecs(
                NetworkModule.interceptors()
            )

        // Fills the interceptors field. It must run before the loop below, which forces the set to
        // be non-null and would throw if injection left it null.
        DependencyInjector.root.injectFields(this)
        interceptors!!.forEach {
            it.prepare()
        }

        val client = builder.build()
        // Replace rather than append, so this OkHttp loader takes over GlideUrl handling from any
        // loader already registered for that pair.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
