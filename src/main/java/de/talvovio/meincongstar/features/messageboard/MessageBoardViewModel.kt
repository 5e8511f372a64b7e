package de.talvovio.meincongstar.features.messageboard

import de.talvovio.meincongstar.shared.util.BindableField
import javax.inject.Inject
import javax.inject.Singleton
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * One shared instance, so every observer of messages sees the same last value.
 */
@Singleton
class MessageBoardViewModel @Inject constructor(
    private val model: MessageBoardModel,
) {

    val messages: BindableField<MessageBoardData> = BindableField()

    /**
     * Loads messages, which triggers loading the model and then handles either the received data
     * or the error.
     *
     * @return an rx subscription object which can be used to unsubscribe
     */
    fun loadMessages(): Subscription = model
        .messageBoardData
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { data: MessageBoardData -> showMessages(data) },
            { e: Throwable -> handleError(e) }
        )

    /**
     * Runs on the main thread because of observeOn in loadMessages.
     */
    private fun showMessages(data: MessageBoardData) {
        messages.value = data
    }

    /**
     * Only logged; messages keeps its previous value after a failed load.
     */
    private fun handleError(e: Throwable) {
        Timber.e(e, "Error retrieving messages from mars")
    }

}
