package de.talvovio.meincongstar.shared.util

import android.content.Context
import de.talvovio.meincongstar.shared.CacheFile
import java.io.File
import java.io.FileFilter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The files the app caches itself (e.g. downloaded bill PDFs), kept in the app's cache directory.
 * The HTTP response cache lives there too, in [HTTP_CACHE_DIRECTORY]; it is pruned entry by entry
 * by its users and left alone here.
 */
@Singleton
class FileCacheManager @Inject constructor(val context: Context) {

    /** The cache file of that name (it may not exist yet). */
    fun getCacheFile(fileName: String): CacheFile = CacheFile(context, fileName)

    /** Deletes every cached file, leaving the HTTP response cache. */
    fun clear() {
        deleteDirectory(context.cacheDir, FILTER)
    }

    companion object {
        const val HTTP_CACHE_DIRECTORY = "http"

        /** Everything in the cache directory but the HTTP response cache. */
        @JvmField
        val FILTER = FileFilter { it.name != HTTP_CACHE_DIRECTORY }

        /** Deletes what [filter] accepts in [directory], directories with all their content. */
        @JvmStatic
        fun deleteDirectory(directory: File, filter: FileFilter) {
            directory.listFiles(filter)?.forEach { it.deleteRecursively() }
        }
    }
}
