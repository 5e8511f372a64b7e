package obfuscated

import android.app.Application
import java.io.File

/**
 * What the app keeps on disk besides its key-value stores: the HTTP response cache (50 MB in the
 * cache directory's "http" folder), from which the repositories fill their in-memory caches at
 * start and which is pruned on logout.
 */
class DatabaseModule {

    @Provides
    @RetainedMarker
    fun provideHttpCache(application: Application): okhttp3.Cache =
        okhttp3.Cache(File(application.cacheDir, HTTP_CACHE_DIRECTORY), HTTP_CACHE_SIZE)

    companion object {
        const val HTTP_CACHE_DIRECTORY = de.talvovio.meincongstar.shared.util.FileCacheManager.HTTP_CACHE_DIRECTORY
        const val HTTP_CACHE_SIZE = 50L * 1000 * 1000
    }
}
