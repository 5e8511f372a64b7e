/*
 * Fetches the message board from the backend service and turns it into MessageBoardData. Each read
 * of messageBoardData builds a fresh observable that requests the messages on the io scheduler,
 * checks the HTTP result and converts the response list. clearCache asks WipeDataModel to clear
 * cached HTTP data for the /messages path.
 */
package de.talvovio.meincongstar.features.messageboard

import de.talvovio.meincongstar.features.messageboard.mars.MessageBoardResponse
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.WipeDataModel
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable
import rx.schedulers.Schedulers

@Singleton
@ApplicationScope
class MessageBoardModel @Inject constructor(
    private val marsService: MarsService,
    private val wipeDataModel: WipeDataModel
) {

    val messageBoardData: Observable<MessageBoardData>
        get() = fetchMessages()
            .subscribeOn(Schedulers.io())
            .map { messageBoardResponses -> MessageBoardResponseConverter.convert(messageBoardResponses) }


    private fun fetchMessages(): Observable<List<MessageBoardResponse>> {
        return marsService.getMessages(buildCacheControlHeader(600))
            .subscribeOn(Schedulers.io())
            .map { responseResult ->
                responseResult.response().also {
                    // A missing response or a non-2xx status becomes an error emitted downstream
                    // that wraps the result's error, so subscribers see onError instead of an
                    // empty board.
                    if (it == null || !it.isSuccessful) {
                        throw RuntimeException(responseResult.error())
                    }
                }
                // The earlier check guarantees a response here. A successful response without a
                // body maps to an empty list.
                responseResult.response()!!.body() ?: listOf()
            }
    }

    fun clearCache() {
        wipeDataModel.clearHttpCache("/messages")
    }
}
