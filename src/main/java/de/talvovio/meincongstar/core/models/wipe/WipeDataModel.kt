/*
 * Clears per-contract state on logout. clearContractRelatedData cancels running network calls,
 * removes two internal store keys, evicts HTTP cache entries and deletes the cache directory on
 * the IO dispatcher, then disposes every Disposable binding of the root injector on the main
 * thread. wipeOnLogout wraps this in a Completable and afterwards resets the objects supplied by
 * ResettablesCallable on the main thread. removeCacheEntriesBySuffix evicts entries from the same
 * OkHttp cache by URL suffix.
 */
package de.talvovio.meincongstar.core.models.wipe

import android.os.Looper
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.network.retrofit.adapter.RunningCallManager
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import okhttp3.Cache
import obfuscated.DependencyInjector
import obfuscated.Disposable
import obfuscated.FileCacheManager
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import obfuscated.ResettablesCallable
import obfuscated.RetainedMarker
import javax.inject.Singleton
import rx.Completable
import rx.Observable

@RetainedMarker
@Singleton
class WipeDataModel @Inject constructor(
    private val systemDataStore: SystemDataStore,
    private val fileCacheManager: FileCacheManager,
    private val cache: Cache
) {

    fun wipeOnLogout(): Completable {
        // runBlocking runs on the subscribing thread, so this must be subscribed on the main
        // thread, or the main-looper check in clearContractRelatedData throws. The reset step only
        // starts after the wipe completes, and a null result from the callable fails the
        // Completable with a NullPointerException.
        return Completable
            .create { subscriber ->
                runBlocking { clearContractRelatedData() }
                subscriber.onCompleted()
            }
            .andThen(
                Completable.fromObservable(
                    Observable.fromCallable(ResettablesCallable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { resettables -> resettables!!.forEach { it.reset() } }
                )
            )
    }

    suspend fun clearContractRelatedData() {
        withContext(Dispatchers.IO) {
            try {
                // A failure to cancel is only logged, so the wipe still goes on.
                RunningCallManager.instance.cancelAll(CancellationException())
            } catch (exception: Exception) {
                AppLogger.e(exception, "Unable to cancel running network requests!")
            }

            val internalDataStore = systemDataStore.internalDataStore

            internalDataStore.remove(key = "dashboard_consumption_last_update_timestamp")
            internalDataStore.remove(key = "force_load_request")

            try {
                val iterator = cache.urls()
                while (iterator.hasNext()) {
                    val entryUrl = iterator.next()
                    // Only customer and contract URLs stay in the cache
                    if (!Regex(".*/customers/\\d+(/contracts(/\\d+/.*)?)?").matches(entryUrl)) {
                        // For example, .../customers/7/contracts and
                        // .../customers/7/contracts/3/usage stay, while .../customers/7/invoices
                        // and .../customers/7/contracts/3 are evicted, because a contract id must
                        // be followed by a slash.
                        iterator.remove()
                    }
                }
            } catch (e: IOException) {
                AppLogger.d(e)
            }

            val cacheDir = fileCacheManager.context.cacheDir

            if (cacheDir.exists() || cacheDir.isDirectory) {
                FileCacheManager.deleteDirectory(cacheDir, FileCacheManager.FILTER)
            }
        }

        // This runs after withContext has returned to the caller's thread and throws
        // IllegalStateException unless that thread is the main thread.
        check(Looper.getMainLooper().isCurrentThread)
        // Dispose every registered binding whose type is a Disposable
        DependencyInjector.root.providers.values
            .filter { binding ->
                binding.type is Class<*> && Disposable::class.java.isAssignableFrom(binding.type as Class<*>)
            }
            .mapNotNull { binding -> binding.get() as Disposable? }
            .toTypedArray()
            .forEach { it.dispose() }
    }

    /**
     * Only the first cached URL ending with urlSuffix is evicted before the loop stops. With no
     * match, the cache is left unchanged, and an IOException is only logged.
     */
    fun removeCacheEntriesBySuffix(urlSuffix: String) {
        try {
            val iterator = cache.urls()
            while (iterator.hasNext()) {
                val entryUrl = iterator.next()
                if (entryUrl.endsWith(urlSuffix)) {
                    iterator.remove()
                    break
                }
            }
        } catch (e: IOException) {
            AppLogger.d(e)
        }
    }

}
