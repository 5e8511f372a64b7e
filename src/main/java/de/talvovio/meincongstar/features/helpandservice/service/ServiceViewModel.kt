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
import obfuscated.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription as SubscriptionBag
import obfuscated.UrlItem
import obfuscated.UrlItemList.ItemSelectedListener
import androidx.lifecycle.ViewModel
import rx.schedulers.Schedulers

class ServiceViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    customerRepository: CustomerRepository,
    private val selectedContractRepository: SelectedContractRepository,
    private val remoteConfig: RemoteConfig,
    private val resources: Resources,
    private val clock: Clock
) : ViewModel(), ItemSelectedListener {
    val items: MutableStateFlow<List<HelpItem>> = MutableStateFlow(emptyList())

    val actionEvents: MutableSharedFlow<HelpItem> = MutableSharedFlow()

    val chatUnavailableEvents: MutableSharedFlow<String> = MutableSharedFlow()
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val subscriptions = SubscriptionBag()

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
