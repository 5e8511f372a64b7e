package obfuscated

/**
 * A part that takes part in the image loading client's requests; [prepare] runs once, before
 * Glide's OkHttp client is built ([de.talvovio.meincongstar.core.util.OkHttpGlideModule]).
 */
interface ClientInterceptor {
    fun prepare()
}
