/*
 * Binds AddSimCardViewModel to a data-binding layout and turns each nextStepEvent into a screen, a
 * dialog or the scanner. The scanner is started by class name for a result, and its MSISDN and PUK
 * extras are copied into the view model's phoneNumber and puk. Before that, the camera permission
 * is checked: the scanner starts, the settings dialog is shown, or the system is asked. The view
 * model's SIM flag is set on every create and cleared only when the Activity really finishes.
 */
package de.talvovio.meincongstar.features.activatesim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.AddSimCardBinding
import de.talvovio.meincongstar.features.contracts.ContractDetailsActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder

/**
 * Entry screen of the older SIM activation: the MSISDN and PUK of the new card are typed in (or
 * read by the scanner) and validated. Opened from MyDataActivity and the activate-sim deep links,
 * also without login. The validation result chooses the next step: the point-of-sale activation,
 * the contract details of the new contract, or the login.
 */
class AddSimCardActivity : BaseActivity() {

    /**
     * The form works logged out; login state only matters when the number belongs to another
     * customer, where authModel is checked.
     */
    override fun isAuthRequired(): Boolean = false

    private val viewModel: AddSimCardViewModel by viewModels()

    /**
     * Assigned in onCreate before any other use.
     */
    lateinit var dataBinding: AddSimCardBinding

    /**
     * Built once and reused, so repeated events do not stack dialogs.
     */
    private var msisdnMismatchDialog: TalvovioAlertDialog? = null
    /**
     * Created lazily like msisdnMismatchDialog, so a repeated error shows the same dialog again.
     */
    private var errorDialog: TalvovioAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with this Activity as owner, so events arrive only while it is started and stop
        // after it is destroyed.
        viewModel.nextStepEvent.observe(this, Observer { handleNextStep(it) })

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_sim_card)
        // Without a lifecycle owner, the LiveData bound in the layout would not update the views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)

        initToolbar(findViewById<Toolbar>(R.id.add_sim_toolbar), getString(R.string.add_sim_card_title))

        // Set again on every re-creation; the matching reset happens in onDestroy.
        viewModel.setSimFlag(true)

        // The scanner opens on its own the first time, when the device can scan.
        if (savedInstanceState == null && viewModel.isSimDataMissing() && viewModel.isCameraSupported(this)) {
            viewModel.onScanSimCardClicked()
        }
    }

    override fun onDestroy() {
        // isFinishing is false on a configuration change, so the flag stays set across a rotation.
        if (isFinishing) {
            viewModel.setSimFlag(false)
        }
        super.onDestroy()
    }

    private fun handleNextStep(event: AddSimCardViewModel.NextStepEvent) {
        when (event.type) {
            // productInfo may be null; it is passed on unchanged as an extra.
            AddSimCardViewModel.NextStepType.PROCEED_TO_ADD_POS_SIM_CARD -> openAddPosSimCard(event.productInfo)
            AddSimCardViewModel.NextStepType.PROCEED_TO_CONTRACT_DETAILS -> openContractDetails()
            AddSimCardViewModel.NextStepType.PROCEED_TO_LOGIN -> {
                // Logged in, the number belongs to another customer: the user confirms the switch
                // first. Logged out, the login follows directly.
                if (authModel.hasAccessToken()) {
                    showMsisdnMismatchDialog()
                } else {
                    viewModel.submitActivation()
                }
            }
            AddSimCardViewModel.NextStepType.SHOW_GENERIC_ERROR -> showErrorDialog()
            AddSimCardViewModel.NextStepType.SCAN_SIM_ACTIVATION_CARD -> openScanner()
        }
    }

    private fun openAddPosSimCard(productInfo: POSCardProductInfo?) {
        val intent = Intent(this, AddPosSimCardActivity::class.java)
        // These are the current LiveData values and are null when the field was never set.
        intent.putExtra("EXTRA_ADD_POS_MSISDN", viewModel.phoneNumber.value)
        intent.putExtra("EXTRA_ADD_POS_PUK", viewModel.puk.value)
        intent.putExtra("EXTRA_ADD_POS_PRODUCT_ID", viewModel.productId)
        // A missing URL is sent as an empty string, never as a missing extra.
        intent.putExtra("EXTRA_ADD_POS_FORWARD_TO_WEB_WITH_MNP_URL", viewModel.forwardToWebWithMnpUrl ?: "")
        intent.putExtra("EXTRA_ADD_POS_FORWARD_TO_WEB_URL", viewModel.forwardToWebUrl ?: "")
        intent.putExtra("EXTRA_PRODUCT_INFO", productInfo)
        startActivity(intent)
    }

    private fun openContractDetails() {
        val intent = Intent(this, ContractDetailsActivity::class.java)
        intent.putExtra("contract id", viewModel.contractId)
        intent.putExtra("trigger update", true)
        intent.putExtra(ContractDetailsActivity.finishOnFailureExtra, true)
        startActivity(intent)
        // Finishing removes the form from the back stack, so Back from the contract details does
        // not return to it.
        finish()
    }

    private fun showMsisdnMismatchDialog() {
        // The dialog is not cancelable, so it closes only through its buttons: the positive button
        // submits, the negative one dismisses.
        if (msisdnMismatchDialog == null) {
            msisdnMismatchDialog = TalvovioAlertDialogBuilder(this)
                .setTitle(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_title))
                .setMessage(getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_message))
                .setCancelable(false)
                .setPositiveButtonText(
                    getString(R.string.add_sim_card_msisdn_doesnt_match_customer_error_positive_btn)
                ) { viewModel.submitActivation() }
                .setNegativeButtonText(getString(R.string.dialog_negative)) { it.dismiss() }
                .create()
        }
        msisdnMismatchDialog?.show()
    }

    private fun showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = TalvovioAlertDialogBuilder(this)
                .setTitle(getString(R.string.error_dialog_header))
                .setMessage(getString(R.string.error_dialog_message))
                .setCancelable(false)
                .setPositiveButtonText(getString(R.string.dialog_retry)) { viewModel.validateAndSubmit() }
                .setNegativeButtonText(getString(R.string.dialog_negative)) { it.dismiss() }
                .create()
        }
        errorDialog?.show()
    }

    private fun openScanner() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanner()
        } else if (viewModel.isFeatureEnabled() &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
        ) {
            // Asked before and denied for good: only the system settings can grant it now.
            showPermissionDeniedDialog()
        } else {
            // Reached on a first request, or when a rationale may still be shown. The flag is
            // stored and the system prompt opens, and the answer comes back in
            // onRequestPermissionsResult.
            viewModel.setDataStoreFlag(true)
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull handles the empty grantResults of an interrupted request. A denial does
        // nothing here, so the user can tap scan again.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            startScanner()
        }
    }

    private fun startScanner() {
        // Named, not linked: the scanner Activity needs the camera engine of CameraView, which this
        // screen does not, so this screen does not depend on it being built.
        val scanIntent = Intent().setClassName(this, SCANNER_ACTIVITY)
        // Only RESULT_OK copies data. A cancelled scan leaves the typed values as they are.
        startActivityForResultWithCallback(SCAN_REQUEST_CODE, scanIntent) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Each extra is applied on its own, so a result without a PUK keeps the PUK
                // already entered.
                result.data?.getStringExtra("MSISDN")?.let { viewModel.phoneNumber.value = it }
                result.data?.getStringExtra("PUK")?.let { viewModel.puk.value = it }
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        // Unlike the two cached dialogs, this one is built anew on each call.
        TalvovioAlertDialogBuilder(this)
            .setTitleRes(R.string.add_sim_card_scan_permission_permanently_denied_title)
            .setMessageRes(R.string.add_sim_card_scan_permission_permanently_denied_text)
            .setPositiveButtonRes(R.string.add_sim_card_scan_open_settings) {
                startActivity(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package" URI makes the settings screen open this app's details page.
                    data = Uri.fromParts("package", packageName, null)
                })
            }
            .setNegativeButtonText(getString(R.string.dialog_negative)) { it.dismiss() }
            .createAndShow()
    }

    /**
     * Up acts like Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's Up button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The two request codes differ, so the permission answer and the scan result cannot be
         * confused.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
        private const val SCAN_REQUEST_CODE = 2
        private const val SCANNER_ACTIVITY =
            "de.talvovio.meincongstar.features.activatesim.scan.ScanPrepaidActivationCardActivity"
    }
}
