/*
 * Shows the privacy policy text in the bound layout and tells a waiting caller when the user
 * accepts it. In onCreate it binds the view model, tells it whether a caller awaits a result, and
 * observes two events: acceptance sets RESULT_OK and finishes, and an error shows a retry dialog.
 * onResume then loads the policy into the binding's privacyText view. The dataBinding field is
 * therefore set before any load or retry uses it.
 */
package de.talvovio.meincongstar.features.helpandservice.privacy

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.PrivacyBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder.TalvovioDialogCallback

class PrivacyActivity : BaseActivity() {
    /**
     * The [PrivacyViewModel] for this [PrivacyActivity].
     */
    val viewModel: PrivacyViewModel by viewModels()

    lateinit var dataBinding: PrivacyBinding

    override fun isAuthRequired() = false

    private var errorDialog : TalvovioAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView<PrivacyBinding>(this, R.layout.privacy).apply {
            lifecycleOwner = this@PrivacyActivity
            viewModel = this@PrivacyActivity.viewModel
        }

        // callingActivity is non-null only when a caller awaits a result, as OptInActivity's
        // navigateToPrivacy does. The flag is set before the first load, which happens in
        // onResume.
        viewModel.startedForResult.value = callingActivity != null

        viewModel.privacyAcceptedEvent.observe(this, Observer {
            // OptInActivity confirms the privacy policy and finishes only on RESULT_OK, so this is
            // the single path that completes the opt-in from here.
            setResult(RESULT_OK)// Result Intent, success
            finish()// Finish Activity
        })

        val toolbar = dataBinding.toolbar
        setSupportActionBar(toolbar)// Setup Toolbar

        // Show the up button in the action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Toolbar navigation button should be responsive to clicks - finish the activity.
        toolbar.setNavigationOnClickListener { finish() }

        viewModel.errorEvent.observe(
            this@PrivacyActivity,
            Observer {
                // The dialog is built once and then reused, so repeated error events do not create
                // new dialogs. The isShowing check below also keeps one that is already open from
                // being shown again.
                if (errorDialog == null) {
                    errorDialog = TalvovioAlertDialogBuilder(this@PrivacyActivity).apply {
                        setTitleRes(R.string.error_dialog_header)
                        setMessageRes(R.string.error_dialog_message)
                        setPositiveButtonText(
                            getString(R.string.dialog_retry),
                            object : TalvovioDialogCallback {
                                override fun onResult(dialogInterface: DialogInterface) {
                                    // A retry loads into the same text view. If it fails again,
                                    // errorEvent fires again and the same dialog reappears.
                                    viewModel.loadPrivacyPolicy(dataBinding.privacyText)
                                }
                            })
                        setNegativeButtonText(
                            getString(R.string.dialog_negative),
                            object : TalvovioDialogCallback {
                                override fun onResult(dialogInterface: DialogInterface) {
                                    // Cancelling leaves without setting a result, so a waiting
                                    // OptInActivity does not confirm privacy.
                                    finish()
                                }
                            })
                    }.create()
                }

                errorDialog?.apply {
                    if (!isShowing) {
                        show()
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The policy is loaded on each return to the foreground, not only once.
        viewModel.loadPrivacyPolicy(dataBinding.privacyText)
    }
}
