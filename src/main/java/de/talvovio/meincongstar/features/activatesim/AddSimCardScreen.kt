/*
 * Shows the form for entering a SIM card's phone number and PUK, binds it to AddSimCardViewModel,
 * and acts on that view model's signals. Each nextAction value goes through handleNextAction,
 * which navigates to POS activation, the contract page or the scanner, or shows the error dialog,
 * then resets the value to NONE. On first use, when scanning is possible, the scanner is launched
 * automatically after the screen animation. Values scanned there come back through the scanner
 * route's view model and are written into the input fields. The mismatch and error dialogs are
 * built once per screen instance and shown again on later signals.
 */
package de.talvovio.meincongstar.features.activatesim

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.PermissionHelper
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters
import de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardViewModel
import java.io.Serializable
import obfuscated.AddSimCardBinding
import javax.inject.Inject
import obfuscated.ResultContract
import androidx.activity.result.ActivityResultLauncher
import obfuscated.prepareArguments
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.tracking.trackView

class AddSimCardScreen(
    arguments: Bundle
) : BaseScreen(arguments) {

    /**
     * The screen is usable without login, so onResume reports whether the user is signed in.
     */
    override val isLoginRequired: Boolean get() {
        return false
    }

    /**
     * This reads binding and is only valid after onCreateContentView has assigned it.
     */
    override val toolbar: Toolbar
        get() = binding.addSimToolbar

    private lateinit var scanLauncher: ActivityResultLauncher<Unit>

    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    @Inject
    private lateinit var permissionHelper: PermissionHelper

    @Inject
    lateinit var authModel: AuthModel

    /**
     * State variable. Makes sure that we only display one msisdn mismatch dialog
     */
    private var msisdnMismatchDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    /**
     * State variable. Makes sure that we only display one error dialog
     */
    private var errorDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    /**
     * The store and factory come from the owner resolved for this back stack entry with a null
     * route, and the screen's prepared arguments and MainActivity's class are passed to
     * createScreen.
     */
    private val viewModel: AddSimCardViewModel by ViewModelLazy(
        AddSimCardViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            val args = this.arguments
            prepareArguments(this, args)
            val ownerClass: Serializable = MainActivity::class.java
            createScreen(requireActivity(), resolveOwner(null, backStackEntry.entry, navController), args, ownerClass)
        }
    )

    private lateinit var binding: AddSimCardBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = AddSimCardBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The field checks' messages under their fields, the backend's under the PUK.
        DataBindingAdapters.setValidation(binding.mboundView4, viewModel.phoneNumber, viewModel.validationController)
        DataBindingAdapters.setValidation(binding.mboundView5, viewModel.puk, viewModel.validationController)
        viewModel.errorMessage.observe(viewLifecycleOwner) { binding.mboundView7.error = it }

        // The progress dialog follows viewModel.showProgress and is tied to the view's lifecycle.
        TalvovioProgressDialog.showProgressDialog(
            requireActivity(),
            viewModel.showProgress,
            viewLifecycleOwner
        )

        // After each action, handleNextAction sets the value back to NONE, which falls into its
        // else branch, so a repeated delivery of the current value triggers nothing.
        viewModel.nextAction.observe(viewLifecycleOwner) {
            handleNextAction(it)
        }

        viewModel.popupAction.observe(viewLifecycleOwner) {
            when (it) {
                AddSimCardViewModel.PopupAction.MsisdnMismatch -> {
                    // The dialog is only built on the first mismatch signal, and later signals
                    // show the same handle again.
                    if (msisdnMismatchDialog == null) {
                        msisdnMismatchDialog = TalvovioAlertDialogBuilder(
                            requireActivity(),
                            viewLifecycleOwner.lifecycleScope
                        ).apply {
                            setTitle(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_title))
                            setMessageText(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_message))
                            // Without cancel, the user has to choose a button: positive leaves the
                            // screen through goBack, and negative only closes the dialog.
                            builder.setCancelable(false)
                            setPositiveButton(
                                getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_positive_btn),
                                { _ ->
                                    goBack()
                                }
                            )

                            setNegativeButton(
                                getString(R.string.dialog_negative),
                                { dialog ->
                                    dialog.dismiss()
                                }
                            )
                        }.create()
                    }

                    msisdnMismatchDialog?.show()
                }
                else -> Unit
            }
        }

        // Wait for the animation to end
        if (viewModel.canScan(requireActivity()) && !viewModel.preferences.scannerShown.value) {
            val contentResolver = requireActivity().contentResolver
            // The delay scales 500 ms by the system animator setting, which defaults to 1.0 when
            // unset. A scale of 1.0 gives 500 ms, 0.5 gives 250 ms, and 0 (animations off) gives 0
            // ms.
            val duration =
                (Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f) * 500).toLong()
            // The launch is posted, so even with a zero delay it runs after this method has
            // assigned scanLauncher below. It only happens while scannerShown is false, and the
            // launcher's result sets that flag.
            Handler(Looper.getMainLooper()).postDelayed({
                scanLauncher.launch(Unit)
            }, duration)

        }

        // The scanner screen's view model provides the scanned values
        val scanSimCardScreenViewModel = ViewModelLazy(
            ScanPrepaidActivationCardViewModel::class,
            { resolveViewModelStoreOwner("scan_sim_card", backStackEntry.entry, navController).viewModelStore },
            {
                // Unlike the screen's own view model, this store is resolved for the
                // "scan_sim_card" route, whose screen provides the scanned values.
                val args = this.arguments
                prepareArguments(this, args)
                val ownerClass: Serializable = backStackEntry.name
                createScreen(requireActivity(), resolveOwner("scan_sim_card", backStackEntry.entry, navController), args, ownerClass)
            }
        ).value

        scanSimCardScreenViewModel.scannedMsisdn.observe(viewLifecycleOwner) {
            // A null scan result clears the field by writing an empty string.
            viewModel.msisdnField.updateInput(it ?: "")
        }

        scanSimCardScreenViewModel.scannedPuk.observe(viewLifecycleOwner) {
            viewModel.pukField.updateInput(it ?: "")
        }

        // The result content is ignored, and any return from the scanner only marks it as shown,
        // so it is not auto-launched again.
        scanLauncher = registerForActivityResult(ResultContract()) {
            viewModel.preferences.scannerShown.value = true
        }

        return binding.root
    }

    /**
     * Available [NextAction]s are handled here
     */
    private fun handleNextAction(nextAction: AddSimCardViewModel.NextAction) {
        when (nextAction) {
            AddSimCardViewModel.NextAction.POS_ACTIVATION -> {
                // The screen's own arguments are copied, and AddPosSimCardViewModel reads each of
                // the five keys added below with !!, so all five must be present.
                val args = Bundle(arguments)
                args.putString(
                    "EXTRA_ADD_POS_MSISDN",
                    viewModel.msisdnField.input.value
                )
                args.putString(
                    "EXTRA_ADD_POS_PUK",
                    viewModel.pukField.input.value
                )
                args.putString(
                    "EXTRA_ADD_POS_PRODUCT_ID",
                    viewModel.productId
                )
                args.putString(
                    "EXTRA_ADD_POS_FORWARD_TO_WEB_WITH_MNP_URL",
                    viewModel.forwardToWebWithMnpUrl
                )
                args.putString(
                    "EXTRA_ADD_POS_FORWARD_TO_WEB_URL",
                    viewModel.forwardToWebUrl
                )
                navController.navigateToPath("activate_pos_sim_card", args)
            }
            AddSimCardViewModel.NextAction.ESIM_PAGE -> {
                // A fresh bundle is used here, so none of this screen's arguments reach the
                // contract page, which is addressed by a path relative to this route.
                val bundle = Bundle()
                bundle.putString(
                    "contract id",
                    viewModel.contractId
                )
                bundle.putBoolean("trigger update", true)
                bundle.putBoolean("finish when /contracts failed ultimately", true)
                navController.navigateToPath(
                    "../contract_details",
                    bundle
                )
            }
            AddSimCardViewModel.NextAction.SCANNER -> {
                // The camera permission is requested with request code 1. The first callback opens
                // the scanner route, and the second does nothing.
                PermissionHelper.askPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    1,
                    requireActivity(),
                    {
                        navController.navigateToPath("scan_sim_card")
                    },
                    {
                    },
                    {

                        // The settings dialog only appears once cameraPermissionAsked is already
                        // true. On its first run this callback only records the flag below.
                        if (viewModel.preferences.cameraPermissionAsked.value) {
                            TalvovioAlertDialogBuilder(
                                requireActivity(),
                                viewLifecycleOwner.lifecycleScope
                            ).apply {
                                setTitleRes(R.string.add_sim_card_scan_permission_permanently_denied_title)
                                setMessageRes(R.string.add_sim_card_scan_permission_permanently_denied_text)

                                setPositiveButtonRes(
                                    R.string.add_sim_card_scan_open_settings,
                                    { _ ->
                                        requireActivity().startActivity(
                                            Intent().apply {
                                                // Opens the system details page for this app,
                                                // addressed by a package: URI built from its package
                                                // name, where the user can grant the camera
                                                // permission.
                                                action =
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                data = Uri.fromParts(
                                                    "package",
                                                    requireActivity().packageName,
                                                    null
                                                )
                                            }
                                        )
                                    }
                                )

                                setDefaultNegativeButton({ dialog ->
                                    dialog.dismiss()
                                })
                            }.create().show()
                        }

                        viewModel.preferences.cameraPermissionAsked.value = true
                    }
                )
            }
            AddSimCardViewModel.NextAction.ERROR_DIALOG -> {
                // Built once and reused, and retry hands control back to the view model, while the
                // negative button has no listener.
                if (errorDialog == null) {
                    errorDialog = TalvovioAlertDialogBuilder(
                        requireActivity(),
                        viewLifecycleOwner.lifecycleScope
                    ).apply {
                        setMessageText(getString(R.string.error_dialog_message))
                        setTitle(getString(R.string.error_dialog_header))
                        setCancelable(false)

                        setPositiveButton(
                            getString(R.string.dialog_retry),
                            { _ ->
                                viewModel.retry()
                            }
                        )
                        setNegativeButton(
                            getString(R.string.dialog_negative),
                            null
                        )
                    }.create()
                }

                errorDialog?.show()
            }
            else -> Unit
        }

        // This reset runs for every action, the unhandled ones included.
        viewModel.nextAction.value = AddSimCardViewModel.NextAction.NONE
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button leaves through goBack and consumes the event, and every
            // other item is left to the caller by returning false.
            android.R.id.home -> {
                goBack()
                return true
            }
            else -> false
        }
    }

    override fun onResume() {
        // The tracked page name ends with the login state, for example
        // "prepaid-legitimation-karten-daten-nicht-eingeloggt" when authModel reports no
        // authentication.
        val status = if (authModel.isAuthenticated())
            "eingeloggt"
        else
            "nicht-eingeloggt"
        tracking.trackView(
            listOf("sim-aktivierung", "prepaid-legitimation-karten-daten-$status")
        )
    }

    override val title: String
        get() = getString(R.string.add_sim_card_title)
}
