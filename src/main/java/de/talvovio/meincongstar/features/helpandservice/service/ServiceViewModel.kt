package de.talvovio.meincongstar.features.helpandservice.service

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.util.RemoteConfig
import de.talvovio.meincongstar.core.util.emitIn
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.Clock
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import obfuscated.UrlItem
import obfuscated.UrlItemList.ItemSelectedListener
import androidx.lifecycle.ViewModel
import rx.schedulers.Schedulers
import android.view.View
import androidx.lifecycle.MutableLiveData
import de.talvovio.meincongstar.features.helpandservice.UrlListAdapter
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.features.feedback.FeedbackType
import de.talvovio.meincongstar.features.helpandservice.UrlItem as ServiceUrlItem

class ServiceViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    customerRepository: CustomerRepository,
    private val selectedContractRepository: SelectedContractRepository,
    private val remoteConfig: RemoteConfig,
    private val resources: Resources,
    private val clock: Clock
) : ViewModel(), ItemSelectedListener, UrlListAdapter.UrlClickListener {
    val items: MutableStateFlow<List<HelpItem>> = MutableStateFlow(emptyList())

    val actionEvents: MutableSharedFlow<HelpItem> = MutableSharedFlow()

    val chatUnavailableEvents: MutableSharedFlow<String> = MutableSharedFlow()

    // The kind of feedback picked in the feedback dialog
    val feedbackEvents: MutableSharedFlow<FeedbackType> = MutableSharedFlow()
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val subscriptions = CompositeSubscription()

    private val customerFlow = customerRepository.customerFlow()

    // Older version (ServiceActivity): the list of url items and the action chosen from it
    val urlItems: MutableLiveData<List<ServiceUrlItem>> =
        MutableLiveData(AvailableServiceActions.availableActions.map { it.urlItem })

    val navigationEvent: MutableLiveData<NextActionWrapper> = MutableLiveData()

    // The logged-in customer, whose names and e-mail fill the recommendation URL
    val customer: Customer?
        get() = customerFlow.value?.let {
            Customer(firstName = it.firstName, lastName = it.lastName, email = it.emailAddress)
        }

    enum class NextAction {
        CALL_HOTLINE,
        SHOW_FEEDBACK,
        NAVIGATE_TO_URL,
        NAVIGATE_TO_URL_EXTERNALLY,
        START_WHATSAPP_CLIENT,
        NAVIGATE_TO_LEGAL
    }

    // Each service entry of the older screen with the action its tap starts
    enum class NextActionWrapper(val urlItem: ServiceUrlItem, val nextAction: NextAction) {
        HOTLINE(ServiceUrlItem(R.string.call_hotline_title), NextAction.CALL_HOTLINE),
        FEEDBACK(ServiceUrlItem(R.string.feedback_title), NextAction.SHOW_FEEDBACK),
        WHATSAPP(ServiceUrlItem(R.string.whatsapp_title), NextAction.START_WHATSAPP_CLIENT),
        LEGAL(ServiceUrlItem(R.string.service_legal), NextAction.NAVIGATE_TO_LEGAL),
        RECOMMEND(
            ServiceUrlItem(R.string.service_recommend, R.string.service_recommend_url),
            NextAction.NAVIGATE_TO_URL
        );

        companion object {
            fun fromTitleRes(titleRes: Int): NextActionWrapper =
                entries.first { it.urlItem.titleRes == titleRes }
        }
    }

    override fun onUrlClicked(v: View, url: ServiceUrlItem) {
        navigationEvent.value = NextActionWrapper.fromTitleRes(url.titleRes)
    }

    // Remote config key and default value that decide whether an item is shown
    data class NextActionRemoteConfig(val key: String, val defaultValue: Boolean)

    // Service entries; entries with a NextActionRemoteConfig depend on the remote config
    sealed class HelpItem(val content: UrlItem, val nextAction: NextActionRemoteConfig? = null) {
        var message: String? = null

        data object SupportForum :
            HelpItem(UrlItem(R.string.service_support_forum, R.string.service_support_forum_url))

        data object AskSophie :
            HelpItem(UrlItem(R.string.service_sophie, R.string.service_sophie_url))

        data object Chat : HelpItem(
            content = UrlItem(R.string.service_chat, R.string.service_chat_url),
            nextAction = NextActionRemoteConfig("talvovioHelpChat", true),
        )

        data object WhatsApp : HelpItem(
            UrlItem(R.string.whatsapp_title),
            nextAction = NextActionRemoteConfig("showWhatsAppHotline", false)
        )

        data object Feedback : HelpItem(UrlItem(R.string.feedback_title))
        data object Legal : HelpItem(UrlItem(R.string.service_legal))
        data object CallHotline : HelpItem(UrlItem(R.string.call_hotline_title))
    }

    init {
        viewModelScope.launch {
            addServiceItems()
        }

        // Every item with a NextActionRemoteConfig is shown or hidden
        // once the remote config value for its key arrives.
        HelpActions.actions
            .filter { it.nextAction != null }
            .forEach { helpItem ->
                helpItem.nextAction?.also { nextActionRemoteConfig ->
                    val subscriptionProcess = remoteConfig.getBooleanAsObservable(
                        nextActionRemoteConfig.key,
                        nextActionRemoteConfig.defaultValue
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            applyRemoteConfigCallback(helpItem),
                            { throwable ->
                                Log.w("ServiceViewModel", "Remote config for $helpItem could not be loaded", throwable)
                            }
                        )
                    subscriptions.add(subscriptionProcess)
                }
            }
    }

    private suspend fun addServiceItems() {
        items.value = HelpActions.actions.toMutableList()
    }

    // Called with the remote config value of the given item:
    // the item is kept or added when enabled, otherwise removed from the list.
    private fun applyRemoteConfigCallback(currentHelpItem: HelpItem) =
        fun(isEnabled: Boolean?) {
            val activeItems = items.value
            items.value = if (isEnabled == true) {
                if (currentHelpItem in activeItems) activeItems else activeItems + currentHelpItem
            } else {
                activeItems - currentHelpItem
            }
        }

    override fun onServiceItemSelected(urlItem: UrlItem) {
        // Find first HelpItem in ServiceActions list that matches
        // the current urlItem, so the click action can be handled.
        val helpItem = HelpActions.actions.find { it.content == urlItem }
        if (helpItem != null) {
            openItem(helpItem)
        }
    }

    override fun onCleared() {
        subscriptions.unsubscribe()
    }

    // The dialog's rows follow FeedbackType's order, so the row index is the type's ordinal.
    fun onFeedbackItemSelected(index: Int) {
        feedbackEvents.emitIn(viewModelScope, FeedbackType.values()[index])
    }

    // Emits the selected item as action event; the chat is only offered during its opening hours.
    fun openItem(helpItem: HelpItem) {
        if (helpItem == HelpItem.Chat) {
            // All times are in the Europe/Berlin timezone.
            val time = Instant.now(clock).atZone(ZoneId.of("Europe/Berlin"))
            val day = time.dayOfWeek

            val isOpen = when (day) {
                DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY, DayOfWeek.SATURDAY -> {
                    time.hour in 8..21 // from 08:00:00 to 21:59:59
                }

                else -> {
                    time.hour in 9..17 // from 09:00:00 to 17:59:59
                }
            }
            if (!isOpen) {
                chatUnavailableEvents.emitIn(viewModelScope, resources.getString(R.string.service_chat_not_available))
                return
            }
        }

        // resolve the item's URL into its message
        val event = when (helpItem) {
            HelpItem.AskSophie, HelpItem.SupportForum -> {
                helpItem.apply {
                    message = resources.getString(helpItem.content.urlRes)
                }
            }

            is HelpItem.CallHotline,
            HelpItem.Chat,
            HelpItem.Feedback,
            HelpItem.Legal,
            HelpItem.WhatsApp -> helpItem
        }

        actionEvents.emitIn(viewModelScope, event)
    }

}
