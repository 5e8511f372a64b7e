/*
 * Hosts an overlay screen that starts a product change and otherwise only reacts to its view
 * model. A progress dialog follows the view model's progress flow. Navigation events either pop
 * this screen, or open a target path and then pop it. Dialog events show either a Compose
 * tariff-change error or a generic error dialog with retry. The view model is told when the screen
 * is destroyed.
 */
package de.talvovio.meincongstar.features.productchange.productchangestarter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelLazy
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.ui.components.fairtheme.dialog.ComposeErrorDialog
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.observe
import obfuscated.CSCTrackingData
import obfuscated.EmptyOverlayWithErrorBinding
import obfuscated.ExternalUrls
import androidx.lifecycle.lifecycleScope
import obfuscated.NavigateToPath
import obfuscated.prepareArguments
import javax.inject.Inject
import java.io.Serializable

class ProductChangeStarterScreenOld(arguments: Bundle) :
    BaseScreen(arguments) {

    /**
     * Created lazily in the same way as the in-progress screen. The store comes from the back
     * stack entry, and because name is null the factory always gets MainActivity::class.java as
     * the owner class.
     */
    val viewModel: ProductChangeStarterViewModelOld by ViewModelLazy(
        ProductChangeStarterViewModelOld::class,
        {
            val name: String? = null
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = null
            prepareArguments(this, this.arguments)
            val ownerClass: Serializable =
                if (name == null) MainActivity::class.java else backStackEntry.name
            createScreen(
                activity,
                resolveOwner(name, backStackEntry.entry, navController),
                this.arguments,
                ownerClass
            )
        }
    )

    /**
     * Assigned in onCreateContentView, and reading it earlier throws. The Compose error content is
     * rendered into its composeErrorView.
     */
    lateinit var dataBinding: EmptyOverlayWithErrorBinding

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Holds the last generic error dialog. A new Error state can then dismiss it before showing
     * another, so at most one is on screen.
     */
    var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = EmptyOverlayWithErrorBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        // Uses the back stack entry as lifecycle owner, not the view lifecycle owner that the
        // observers below use. keepAlive is set to true.
        TalvovioProgressDialog.showProgressDialog(
            activity = activity,
            field = viewModel.progressFlow,
            lifecycleOwner = backStackEntry.entry,
            keepAlive = true,
        )

        viewModel.navigationState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProductChangeStarterViewModelOld.NavigationState.Back -> {
                    popBackStack()
                }

                is ProductChangeStarterViewModelOld.NavigationState.OpenPath -> {
                    // The pop is posted to the main looper and runs 200 ms later instead of inside
                    // this observer. So the navigate call completes before this screen leaves the
                    // back stack.
                    navController.navigate(NavigateToPath(event.parameter, event.path))
                    // Leave this screen shortly after the target screen was opened.
                    Handler(Looper.getMainLooper()).postDelayed({
                        popBackStack()
                    }, 200L)
                }
                ProductChangeStarterViewModelOld.NavigationState.None -> {
                    // Nothing to do
                }
            }

            // Reset so that the event is handled only once.
            viewModel.navigationState.value = ProductChangeStarterViewModelOld.NavigationState.None
        }

        viewModel.dialogState.observe(viewLifecycleOwner) { event ->
            when (event) {
                ProductChangeStarterViewModelOld.DialogState.None -> {
                    // Do nothing
                }
                is ProductChangeStarterViewModelOld.DialogState.TariffChangeNotAllowed -> {
                    val errorState = event as ProductChangeStarterViewModelOld.DialogState.TariffChangeNotAllowed

                    // A message or URL sent with the state is used first. A null value falls back
                    // to a string resource, so the dialog text and the link are never null.
                    val errorMessage = errorState.message ?: getString(R.string.product_change_error_pop_up_message)
                    val errorMoreInformationURL = errorState.additionalInformationUrl ?: getString(R.string.product_change_more_information)

                    setComposeContent(dataBinding.composeErrorView) {
                        // showError is Compose state remembered by this content. Only the negative
                        // button clears it, which removes the dialog before the screen is popped.
                        var showError by remember {
                            mutableStateOf(true)
                        }
                        if (showError) {
                            // The positive button opens the more-information URL with tracking
                            // data made of that URL and the product-change title. It leaves
                            // showError as it is, so whether the dialog closes depends on
                            // dismissOnClick.
                            ComposeErrorDialog(
                                title = R.string.product_change_error_pop_up_title,
                                message = errorMessage,
                                positiveLabel = R.string.product_change_error_pop_up_positive_button,
                                negativeLabel = R.string.product_change_error_pop_up_negative_button,
                                onNegativeButtonClick = {
                                    showError = false
                                    popBackStack()
                                },
                                onPositiveButtonClick = {
                                    externalUrls.open(
                                        activity = activity,
                                        url = errorMoreInformationURL,
                                        trackingData = CSCTrackingData(
                                            listOf(errorMoreInformationURL),
                                            getString(R.string.product_change_title)
                                        )
                                    )
                                },
                                dismissOnClick = true
                            )
                        }
                    }
                }
                ProductChangeStarterViewModelOld.DialogState.Error -> {
                    // Dismissing a previous dialog that is still showing keeps repeated Error
                    // states from stacking dialogs.
                    errorDialog?.let {
                        if (it.isShowing()) {
                            it.dismiss()
                        }
                    }
                    errorDialog = TalvovioAlertDialogBuilder(
                        activity,
                        viewLifecycleOwner.lifecycleScope
                    ).apply {
                        setTitleRes(R.string.error_dialog_header)
                        setMessageText(getString(R.string.error_dialog_message))
                        // The dialog cannot be cancelled, so the user must pick a button. The
                        // negative button leaves the screen, and the positive one asks the view
                        // model to retry.
                        setCancelable(false)
                        setNegativeButton(getString(R.string.dialog_negative)) {
                            popBackStack()
                        }
                        setPositiveButtonRes(R.string.dialog_retry) {
                            viewModel.retry()
                        }
                    }.create().apply {
                        show()
                    }
                }
            }
        }
        return dataBinding.root
    }

    /**
     * Passes the destroy callback on to the view model, so it can react when this screen goes
     * away.
     */
    override fun onDestroy() {
        viewModel.onScreenDestroyed()
    }

    /**
     * Both toolbar and title return null, so this screen supplies neither one to BaseScreen.
     */
    override val toolbar: Toolbar? get() = null

    override val title: String? get() = null

}
