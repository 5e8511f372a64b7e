package de.talvovio.meincongstar.features.simcard.book.overview

import android.os.Bundle
import android.view.View
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import obfuscated.ConfirmationCodeResultViewModel
import obfuscated.TalvovioToast
import javax.inject.Inject

/**
 * Route `book_sim_card`: what a MultiSIM offers and costs, the delivery address, and the way into
 * the confirmation code that the booking needs. The view model's navigation events are turned into
 * navigation by [BookSimCardOverviewScreenNavigationHandler].
 */
class BookSimCardOverviewScreen(arguments: Bundle) : BaseScreen(arguments) {

    /** What the validated confirmation code is for; handed through the code screens and back. */
    enum class RequestConfirmationCodeTarget {
        BOOK_MULTI_SIM,
        CHANGE_ADDRESS,
    }

    private val viewModelDelegate = viewModels<BookSimCardOverviewViewModel>()

    val confirmationCodeResultViewModel: ConfirmationCodeResultViewModel by viewModels(
        name = "confirmation code result viewmodel"
    )

    @Inject
    lateinit var talvovioToast: TalvovioToast

    fun viewModel(): BookSimCardOverviewViewModel = viewModelDelegate.value

    /**
     * The arguments of the confirmation code request for [target]; the target comes back with the
     * validated code in the result's custom arguments.
     */
    fun createTargetArguments(target: RequestConfirmationCodeTarget): Bundle = Bundle().apply {
        putString(
            "confirmation code title",
            getString(
                if (target == RequestConfirmationCodeTarget.BOOK_MULTI_SIM) R.string.book_sim_card_title
                else R.string.change_contact_data_title
            )
        )
        putParcelable(
            "view event request confirmation code",
            Tracking.ContentGroupView(
                listOf("vertrag", "sim-karten-und-esim", "multisim-buchen", "bestaetigungscode-anfordern")
            )
        )
        putParcelable(
            "view event validate confirmation code",
            Tracking.ContentGroupView(
                listOf("vertrag", "sim-karten-und-esim", "multisim-buchen", "bestaetigungscode-eingeben")
            )
        )
        putBoolean("confirmation code use public api", false)
        putBundle(
            "confirmation code custom arguments",
            Bundle().apply { putSerializable("confirmation code target", target) }
        )
    }

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val viewModel = viewModel()
        viewModel.navigation.observe(viewLifecycleOwner, BookSimCardOverviewScreenNavigationHandler(this))
        confirmationCodeResultViewModel.result.observe(backStackEntry.entry) { result ->
            viewModel.onEvent(BookSimCardOverviewEvent.OnConfirmationCodeResult(result))
        }
        viewModel.refreshData()
        return createComposeView {
            BookSimCardOverviewView(viewModel)
        }
    }

    override fun onResume() {
        tracking.trackView(listOf("vertrag", "sim-karten-und-esim", "multisim-buchen"))
    }
}
