/*
 * Launches a BaseActivity subclass for a deep link URI, copying every query parameter into the
 * intent as a string extra. The protected launchActivity either rebuilds the declared parent back
 * stack or starts the activity directly, depending on the pushToStack parameter.
 */
package de.talvovio.meincongstar.features.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.AbstractTrackedEvent
import rx.Completable

open class DeepLinkOpener @JvmOverloads constructor(
    val activityClass: Class<out BaseActivity>,
    val trackedEvent: AbstractTrackedEvent<Void>? = null
) {
    open fun open(context: Context, deepLink: Uri, taskStackBuilder: TaskStackBuilder): Completable {
        val intent = Intent(context, activityClass)

        // for all query parameters we will put the keys as key-value pairs into the intent which is forwarded to the target activity
        deepLink.queryParameterNames.forEach {
            // getQueryParameter returns the decoded first value, so for ?a=1&a=2 the extra a holds
            // 1.
            val value = deepLink.getQueryParameter(it)
            intent.putExtra(it, value)
        }

        launchActivity(context, deepLink, taskStackBuilder, activityClass, intent)

        // The launch has already happened synchronously, so the returned Completable is already
        // complete.
        return Completable.complete()
    }

    protected fun launchActivity(
        context: Context,
        uri: Uri,
        taskStackBuilder: TaskStackBuilder,
        activityClass: Class<out BaseActivity>,
        intent: Intent
    ) {
        // Any pushToStack value, even an empty one, counts as present; without it, the parent
        // chain declared for activityClass is placed below the target.
        if (uri.getQueryParameter(pushToStackParam) == null) {
            taskStackBuilder.addParentStack(activityClass)
            taskStackBuilder.addNextIntent(intent)
            taskStackBuilder.startActivities()
        } else {
            context.startActivity(intent)
        }
    }

    companion object {
        private val pushToStackParam = "pushToStack"
    }
}
