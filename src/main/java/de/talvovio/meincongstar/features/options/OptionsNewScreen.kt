/*
 * Shows the options screen as a Compose view and turns the view model's nextAction values into
 * navigation, toasts or a footnote dialog. The view model is created lazily through ViewModelLazy,
 * with its store and factory taken from this screen's back stack entry and nav controller. Each
 * resume sends a tracking event and reloads data. Every handled action is followed by writing
 * Reset back to nextAction.
 */
package de.talvovio.meincongstar.features.options

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.options.OptionsViewModel.NextAction
import java.io.Serializable
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.NavigateToPath
import obfuscated.PopUpToAction
import obfuscated.chain
import obfuscated.prepareArguments
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups

/** Show a list of optional options. */
class OptionsNewScreen(
    arguments: Bundle
) : BaseScreen(arguments) {

    /**
     * This is a lateinit property, so it must be injected before handleAction reaches a toast
     * case, or reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var talvovioToast: TalvovioToast

    // Store and factory are resolved through the screen's navigation scope.
    private val viewModel: OptionsViewModel by ViewModelLazy(
        OptionsViewModel::class,
        {
            val name: String? = null
            // ViewModelLazy runs this lambda only when viewModel is first read, so the store is
            // resolved then rather than at construction.
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = null
            val screenArguments = this.arguments
            // The screen arguments are passed to prepareArguments before the same bundle is handed
            // to createScreen to build the factory.
            prepareArguments(this, screenArguments)
            val ownerClass: Serializable =
                if (name == null) MainActivity::class.java else backStackEntry.name
            createScreen(
                activity,
                resolveOwner(name, backStackEntry.entry, navController),
                screenArguments,
                ownerClass
            )
        }
    )

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        return createComposeView(
            content = {
                OptionsView(viewModel)
            }
        ).also {
            // The observer is tied to viewLifecycleOwner and registered each time the content view
            // is created, so each nextAction value reaches handleAction while that view exists.
            viewModel.nextAction.observe(viewLifecycleOwner, ::handleAction)
        }
    }

    /**
     * Both steps run on every resume, so returning from another screen tracks the view again and
     * refreshes the options.
     */
    override fun onResume() {
        tracking.trackViewWithGroups(listOf("vertrag", "optionen", "Optionsmanagement"))
        viewModel.reloadData()
    }

    private fun handleAction(nextAction: NextAction) {
        when (nextAction) {
            NextAction.NavigateUp -> navController.navigateUp()

            // The booked option and checkout cases both chain a PopUpToAction for options before
            // their NavigateToPath.
            NextAction.BookSimCard -> navController.navigateToPath("book_sim_card")

            is NextAction.ShowBookedOption -> navController.navigate(
                chain(
                    PopUpToAction("options"),
                    NavigateToPath(
                        Bundle().apply {
                            putString("optionId", nextAction.option.id)
                            putParcelable("optionGroupType", nextAction.option.groupType)
                        },
                        "booked_option_details"
                    )
                )
            )

            is NextAction.OrderCheckout -> navController.navigate(
                chain(
                    PopUpToAction("options"),
                    NavigateToPath(
                        Bundle().apply {
                            putParcelable("checkoutData", nextAction.checkoutData)
                        },
                        "option_order_checkout"
                    )
                )
            )

            // Reset is the value written back after every action, so receiving it does nothing.
            NextAction.Reset -> {
                // intentionally left empty
            }

            is NextAction.ShowToast -> talvovioToast.show(
                activity,
                getString(nextAction.message),
                Toast.LENGTH_LONG
            )

            is NextAction.ShowFootnotes -> {
                nextAction.footnotes.items.let { items ->
                    if (items != null) {
                        // Titles become h3 headings with no separator, for example items (A, x)
                        // and (B, y) give "<h3>A</h3>x<h3>B</h3>y".
                        val footnoteText =
                            items.joinToString(separator = "") { footnoteItem ->
                                "<h3>${footnoteItem.title}</h3>" + footnoteItem.description
                            }
                        val bundle = Bundle().apply {
                            putString(
                                "fullscreen dialog title",
                                resources.getString(R.string.footnotes_title)
                            )
                            putString("fullscreen dialog content", footnoteText)
                            // The footnote title and "Fußnote" go in front of the current groups,
                            // so title T with groups [vertrag, optionen] gives [T, Fußnote,
                            // vertrag, optionen].
                            val contentGroupView = listOf(
                                nextAction.footnotes.title,
                                "Fußnote"
                            ) + tracking.currentContentGroups
                            putParcelable(
                                "fullscreen dialog tracked view event",
                                Tracking.ContentGroupView(contentGroupView)
                            )
                        }
                        // If items is null, nothing is opened and the action is still reset.
                        navController.navigateToPath("full_screen_dialog", bundle)
                    }
                }
            }

            NextAction.OptionManagementNotAvailable -> {
                talvovioToast.show(
                    activity,
                    getString(R.string.option_management_not_available),
                    Toast.LENGTH_LONG
                )
                // The toast is shown before popping the back stack, which leaves the screen.
                popBackStack()
            }
        }

        // This marks the action as consumed, so the same action is not handled again if
        // nextAction's value is delivered a second time.
        viewModel.nextAction.value = NextAction.Reset
    }
}
