package de.talvovio.meincongstar.shared.network

import okhttp3.OkHttpClient

/**
 * A change to the HTTP client builders of NetworkModule, applied between their interceptors
 * (e.g. a debug build's logging).
 */
interface OkHttpClientMod {
    fun modify(builder: OkHttpClient.Builder)
}
