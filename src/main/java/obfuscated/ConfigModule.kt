package obfuscated

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * How the app is distributed and configured at run time: the app store's in-app update and review
 * services (Google Play).
 */
class ConfigModule {

    @Provides
    @RetainedMarker
    fun provideAppUpdateManager(context: Context): AppUpdateManager = AppUpdateManagerFactory.create(context)

    @Provides
    @RetainedMarker
    fun provideReviewManager(context: Context): ReviewManager = ReviewManagerFactory.create(context)
}
