/*
 * Drives the help-and-service screen. It inflates the view binding, fills a URL list from
 * ServiceViewModel, and turns the view model's action, feedback and chat-unavailable events into
 * intents, in-app navigation, a feedback dialog and toasts. Every observer is tied to
 * viewLifecycleOwner, so the wiring is redone for each new content view and dropped with it. The
 * view model is kept in the store resolved for this screen's back stack entry rather than in the
 * screen itself. When loading ends, a Compose hotline card is placed into the binding, and onStart
 * replays a pending UrlItem handed over through the saved state handle.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.tracking.TrackingEventType
import de.talvovio.meincongstar.core.tracking.trackEvent
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.WebTokenGenerator
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.HelpItem as Action
import obfuscated.AppLogger
import obfuscated.CSCTrackingData
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import de.talvovio.meincongstar.features.feedback.FeedbackActionsListAdapter as FeedbackListAdapter
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import obfuscated.ServiceBinding
import obfuscated.UrlItem
import obfuscated.UrlListAdapter
import obfuscated.asTracking
import javax.inject.Inject
import obfuscated.prepareArguments
import androidx.lifecycle.lifecycleScope
import de.talvovio.meincongstar.features.feedback.FeedbackType

class ServiceScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var selectedContractRepository: SelectedContractRepository

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Assigned only in onCreateContentView; toolbar reads it, so nothing may touch either before
     * the content view exists.
     */
    lateinit var binding: ServiceBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ServiceBinding.inflate(layoutInflater, null, false)

        val adapter = UrlListAdapter(viewModel)
        binding.urlList.let {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.addItemDecoration(TalvovioDividerItemDecoration(requireActivity()))
            it.adapter = adapter
        }

        // Each emission replaces the whole list, and notifyDataSetChanged redraws every row
        // instead of diffing.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }

        viewModel.actionEvents.observe(viewLifecycleOwner) {
            when (it) {
                Action.WhatsApp -> {
                    // The WhatsApp link is formatted from a string resource with the currently
                    // selected contract's number, read once at click time.
                    val uri = Uri.parse(
                        getString(
                            R.string.whatsapp_url,
                            selectedContractRepository.selectedContractFlow.value?.contractNumber
                        )
                    )
                    navigateToIntent(
                        Intent(Intent.ACTION_VIEW, uri)
                    )

                    tracking.trackEvent(
                        eventTag = "open_whatsapp_service_chat",
                        eventType = TrackingEventType.Action,
                        screenTag = "whatsapp_service_chat_oeffnen"
                    )
                }

                // For these two items the target URL travels in the item's message; without it the
                // click is logged and the user sees an "action not available" toast instead of an
                // empty page.
                Action.AskSophie, Action.SupportForum -> {
                    val url = it.message
                    if (url == null) {
                        AppLogger.log("handleNavigateToUrl: Url for NextAction $it is empty")
                        talvovioToast.show(requireActivity(), getString(R.string.action_not_available), Toast.LENGTH_SHORT)
                    } else {
                        // The item's title resource labels the tracking data together with the
                        // URL.
                        val title = getString(it.content.titleRes)
                        externalUrls.openUrl(
                            requireActivity(),
                            url,
                            CSCTrackingData(url.asTracking(), title)
                        )
                    }
                }

                // Unlike the items above, the chat URL comes from a fixed string resource on the
                // item's content.
                Action.Chat -> {
                    val title = getString(it.content.titleRes)
                    val webUrl = getString(it.content.urlRes)
                    externalUrls.openUrl(
                        requireActivity(),
                        webUrl,
                        CSCTrackingData(webUrl.asTracking(), title),
                    )
                }

                // Dials the number from resources, not the number shown on the hotline card.
                Action.CallHotline -> dialNumber(getString(R.string.hotline_number))

                Action.Feedback -> {
                    // The dialog is built once per screen instance and reused; a selection
                    // forwards only the clicked index to the view model.
                    if (feedbackDialog == null) {
                        feedbackDialog = TalvovioAlertDialogBuilder(
                            requireActivity(),
                            viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setTitle((resources.getString(R.string.feedback_dialog_title)))
                            setCancelable(true)
                            setAdapter(
                                FeedbackListAdapter(
                                    resources.getStringArray(R.array.feedback_list_items)
                                )
                            ) { _, which ->
                                viewModel.onFeedbackItemSelected(which)
                            }
                        }.create()
                    }
                    feedbackDialog?.let { talvovioAlertDialog ->
                        if (talvovioAlertDialog.isShowing()) {
                            // Leaves just this observer call, so a repeated Feedback event does
                            // not stack a second copy of an open dialog.
                            return@observe
                        }
                        talvovioAlertDialog.show()
                    }
                }

                Action.Legal -> navController.navigateToPath("legal")
            }
        }

        // Idea and problem open the feedback screen for that type, rating opens the store.
        viewModel.feedbackEvents.observe(viewLifecycleOwner) { type ->
            when (type) {
                // Only the enum ordinal is passed, so the feedback screen reads the type back by
                // position and the FeedbackType order must stay stable.
                FeedbackType.IDEA, FeedbackType.PROBLEM -> navController.navigateToPath(
                    "feedback",
                    Bundle().apply { putInt("intent_extra_feedback_type", type.ordinal) }
                )
                // Opens the Play Store URL and passes a "not installed" message for when it cannot
                // be opened.
                FeedbackType.RATING -> externalUrls.openUrlWithFallback(
                    requireActivity(),
                    getString(R.string.playstore_url),
                    getString(R.string.feedback_google_play_not_installed)
                )
            }
        }

        viewModel.chatUnavailableEvents.observe(viewLifecycleOwner) {
            talvovioToast.show(requireActivity(), it, Toast.LENGTH_SHORT)
        }

        // The card is (re)set each time loading turns false; while loading, the container keeps
        // whatever it already shows.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isLoading) {
                setComposeContent(binding.hotlineCard) {
                    // Tapping the card dials whatever number the card passes back.
                    HotlineCard(
                        onClick = { phoneNumber ->
                            dialNumber(phoneNumber)
                        }
                    )
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        tracking.trackView("hilfe-und-service".asTracking())
    }

    override fun onStart() {
        // remove consumes the handed-over item so it is replayed once; it is matched by title
        // resource only, so an item absent from ServiceActions.actions is silently ignored.
        viewModel.savedStateHandle.remove<UrlItem>("EXTRA SHOW URL ITEM")?.let { urlItem ->
            ServiceActions.actions.firstOrNull { it.content.titleRes == urlItem.titleRes }
                ?.let {
                    viewModel.openItem(it)
                }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    fun dialNumber(number: String) {
        // The number is inserted into a tel URI template from resources.
        val uri = Uri.parse(getString(R.string.uri_tel, number))
        val intent = Intent(Intent.ACTION_DIAL, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            navigateToIntent(intent)
        } catch (ex: ActivityNotFoundException) {
            talvovioToast.show(requireActivity(), getString(R.string.action_not_available), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Null until the first Feedback event builds it.
     */
    var feedbackDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    /**
     * The store comes from this screen's back stack entry, so recreating the content view reuses
     * the same view model while that store lives; the factory lambda runs prepareArguments before
     * createScreen builds it.
     */
    val viewModel: ServiceViewModel by ViewModelLazy(
        ServiceViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            prepareArguments(this, arguments)
            createScreen(
                requireActivity(),
                resolveOwner(null, backStackEntry.entry, navController),
                arguments,
                MainActivity::class.java
            )
        },
    )

    /**
     * Getter reads binding on every access, so it needs the content view to have been created.
     */
    override val toolbar: Toolbar get() = binding.toolbar

    override val title get() = getString(R.string.service_title_drawer)

    companion object
}
