/*
 * Starts an in-app Play review request from the dashboard and exposes a flow that decides whether
 * the dialog applies. showScreen sets the loading state, gets a ReviewManager from the injector
 * and calls requestReviewFlow. It hands the resulting task to ReviewDialogListener together with
 * this holder, the manager and the screen, so work continues once the request completes.
 * getCondition wraps emitPlayStoreRatingActive in a cold flow.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import com.google.android.play.core.review.ReviewManager
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import obfuscated.DashboardStateHolder
import obfuscated.DependencyInjector
import obfuscated.ReviewDialogListener

class PlayStoreRatingDialog : DashboardStateHolder() {
    /**
     * While true, showScreen skips the whole request, including setting the loading state.
     */
    var reviewRequested: Boolean = false

    @OptIn(ExperimentalStdlibApi::class)
    override fun showScreen(screen: DashboardScreen) {
        if (!reviewRequested) {
            loadingState.value = true
            val injector = screen.injector
            // Look up the review manager in the injector, creating it if no provider is bound
            val reviewManagerType = typeOf<ReviewManager>().javaType
            val reviewManagerKey = Keys.keyFor(reviewManagerType)
            val reviewManager = (
                injector.providers[reviewManagerKey]?.get()
                    ?: injector.resolve(reviewManagerType, reviewManagerKey)
                ) as ReviewManager

            // The request is asynchronous, so nothing more happens here until the completion
            // listener fires.
            val requestTask = reviewManager.requestReviewFlow()

            requestTask.addOnCompleteListener(
                ReviewDialogListener(
                    requestTask,
                    this,
                    reviewManager,
                    screen,
                ),
            )
        }
    }

    companion object {
        fun getCondition(injector: DependencyInjector): Flow<Boolean> = flow {
            emitPlayStoreRatingActive(injector)
        }
    }
}
