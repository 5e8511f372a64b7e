package obfuscated

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import rx.Observable
import rx.Subscriber

/**
 * The retry prompt of askUserToRetryOnError: shows the error dialog on the main thread; "retry"
 * emits one item (retryWhen then resubscribes to the source), "cancel" ends with the original
 * error. The dialog lives in the scope of [owner], so it is dismissed once the owner is destroyed
 * (when the error handling is unsubscribed).
 */
class RetryErrorObservable(
    private val message: (Throwable) -> String,
    private val error: Throwable,
    private val context: Context,
    private val owner: RegistryLifecycleOwner,
) : Observable.OnSubscribe<Any> {

    override fun call(subscriber: Subscriber<in Any>) {
        Handler(Looper.getMainLooper()).post {
            // Created, so that a later ON_DESTROY reaches the owner and cancels its scope.
            owner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            val builder = TalvovioAlertDialogBuilder(context, owner.lifecycleScope)
            builder.setTitleRes(R.string.error_dialog_header)
            builder.setMessageText(message(error))
            // Not cancelable, so the stream always gets an answer.
            builder.setCancelable(false)
            builder.setNegativeButton(context.getString(R.string.dialog_negative)) {
                if (!subscriber.isUnsubscribed) subscriber.onError(error)
            }
            builder.setPositiveButtonRes(R.string.dialog_retry) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(Unit)
                    subscriber.onCompleted()
                }
            }
            builder.create().show()
        }
    }
}
