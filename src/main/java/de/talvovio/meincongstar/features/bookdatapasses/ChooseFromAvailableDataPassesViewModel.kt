/*
 * Loads the bookable data passes through BookDataPassModel and exposes them to the bound screen,
 * along with a title, a loading flag and one-off navigation actions. loadDataPasses cancels any
 * earlier request, then maps the result either to item view models or to an action. It also logs
 * which kind of overview was shown. A list click logs the choice and asks the screen to open
 * checkout. The subscription is released in onCleared.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.tracking.DataPassTracking
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassType
import de.talvovio.meincongstar.shared.ui.GenericRecyclerViewAdapter
import de.talvovio.meincongstar.shared.util.BindableField
import rx.Subscription
import rx.functions.Action1

class ChooseFromAvailableDataPassesViewModel @Inject constructor(
    private val context: Context,
    private val bookDataPassModel: BookDataPassModel,
    private val dataPassTracking: DataPassTracking
) : ViewModel(),
    GenericRecyclerViewAdapter.OnListItemViewClickListener<ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel> {

    enum class NextActionType {
        NAVIGATE_TO_CHECKOUT, SHOW_BOOKING_NOT_POSSIBLE_MESSAGE, SHOW_GENERAL_ERROR_MESSAGE
    }

    class NextAction(val type: NextActionType, val dataPass: DataPass? = null)

    private var subscription: Subscription? = null
    val title = BindableField(R.string.book_datapass_title)
    val loading = BindableField(false)
    val dataPasses = BindableField<List<DataPassItemViewModel>>()
    val dataPassList get() = dataPasses
    val nextAction = LiveEvent<NextAction>()

    /**
     * Only the clicked item's pass is used; position and view are ignored.
     */
    override fun onItemClick(view: View, position: Int, item: DataPassItemViewModel) {
        dataPassTracking.logSelectTap(item.dataPass)
        nextAction.value = NextAction(
            NextActionType.NAVIGATE_TO_CHECKOUT,
            item.dataPass
        )
    }

    fun loadDataPasses() {
        // Cleared first so that a reload never shows the previous list while waiting.
        dataPasses.value = emptyList()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
        loading.setValue(true)
        try {
            subscription = bookDataPassModel.getBookableDataPasses(
                context
            )
                .subscribe(Action1<List<DataPass>> { result ->
                    loading.value = false
                    if (result.isNotEmpty()) {
                        dataPasses.value = result.map { DataPassItemViewModel(it) }
                        // A single speed-on pass is enough to switch the title and tracking. For
                        // example, three passes with one isSpeedOn give the speed-on title and
                        // SPEED_ON logging.
                        if (result.find { it.isSpeedOn } == null) {
                            title.value = R.string.book_datapass_title
                            dataPassTracking.logOverview(FirebaseAnalyticsDataPassType.DATAPASS)
                        } else {
                            title.value = R.string.book_datapass_title_speedon
                            dataPassTracking.logOverview(FirebaseAnalyticsDataPassType.SPEED_ON)
                        }
                    } else {
                        // An empty list is not an error here; it means nothing can be booked.
                        nextAction.value =
                            NextAction(
                                NextActionType.SHOW_BOOKING_NOT_POSSIBLE_MESSAGE
                            )
                    }
                }, Action1<Throwable> {
                    loading.value = false
                    nextAction.value = NextAction(
                        NextActionType.SHOW_GENERAL_ERROR_MESSAGE
                    )
                })
        } catch (e: Throwable) {
            // Catches synchronous throws from building the request, such as a missing customer id
            // or contract, and reports them like a network failure.
            loading.value = false
            nextAction.value = NextAction(
                NextActionType.SHOW_GENERAL_ERROR_MESSAGE
            )
        }
    }

    /**
     * Unsubscribing stops a pending request from updating fields after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    class DataPassItemViewModel(val dataPass: DataPass) {
    }
}
