/*
 * Background job, run by WorkManager, that fetches the win-back info for the selected contract.
 * doWork looks up the WinBackRepository from the root injector and calls getWinBack with a
 * cache-control header built from 0; getWinBack also stores the result in the repository's state.
 * Any exception becomes a failure result, not a retry. getForegroundInfo supplies a low-importance
 * channel and notification for when the work runs in the foreground.
 */
package de.talvovio.meincongstar.core.models.winback

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.DependencyInjector
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

class LoadWinBackInfoWork(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val NOTIFICATION_ID = 123
        private const val NOTIFICATION_CHANNEL_ID = "load_winback_info_worker_notification_id"
    }

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun doWork(): ListenableWorker.Result {
        // The lookup runs on the main dispatcher, and getWinBack switches to IO for the network
        // call itself.
        return withContext(Dispatchers.Main.immediate) {
            // Resolves the repository from the injector, creating it if no provider is registered
            val injector = DependencyInjector.root
            val type = typeOf<WinBackRepository>().javaType
            val key = Keys.keyFor(type)
            val winBackRepository =
                (injector.providers[key]?.get() ?: injector.resolve(type, key)) as WinBackRepository
            try {
                // Passes 0 to buildCacheControlHeader, unlike the default that
                // initInMemoryCacheFromHttpCache uses. The fetched info is also written to the
                // repository's state.
                winBackRepository.getWinBack(cacheControl = buildCacheControlHeader(0))
                ListenableWorker.Result.success()
            } catch (e: Exception) {
                // Failure rather than retry means WorkManager does not rerun this request, so only
                // a later enqueue from WinBackInfoAutoUpdater loads the info again.
                ListenableWorker.Result.failure()
            }
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .build()
        )
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(IconCompat.createWithResource(context, R.drawable.ic_notification))
            .build()
        // The fixed NOTIFICATION_ID means every run reuses the same notification slot, and the
        // foreground service type is passed as 0.
        return ForegroundInfo(NOTIFICATION_ID, notification, 0)
    }

}
