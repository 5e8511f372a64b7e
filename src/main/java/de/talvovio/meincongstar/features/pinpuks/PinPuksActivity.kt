/*
 * Shows a secured screen that lists PinPuk entries from PinPuksViewModel through data binding and
 * carries out the one-shot actions the view model emits. The view model loads on its own, and the
 * activity only turns HIDE_KEYBOARD, FINISH and SHOW_ERROR into keyboard, close and dialog steps.
 * The error dialog's retry button calls back into refreshPinPuks. Whether that dialog was visible
 * is saved with the instance state and restored in onCreate, because the event that opened it is
 * not delivered again after recreation.
 */
package de.talvovio.meincongstar.features.pinpuks

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.PinpuksBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder.TalvovioDialogCallback

class PinPuksActivity : BaseActivity() {

    val viewModel: PinPuksViewModel by viewModels()

    private var alertDialog: TalvovioAlertDialog? = null

    /**
     * The when covers all three NextViewAction values, so a new enum value must get a branch here.
     */
    private fun handleNextViewAction(action: PinPuksViewModel.NextViewAction) {
        when (action) {
            PinPuksViewModel.NextViewAction.HIDE_KEYBOARD -> hideKeyboard()
            PinPuksViewModel.NextViewAction.FINISH -> finish()
            PinPuksViewModel.NextViewAction.SHOW_ERROR -> showErrorDialog()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick retry, which reloads through the view
     * model that survives recreation, or the negative button, which closes the screen. It is kept
     * in alertDialog so that onSaveInstanceState and onDestroy can reach it.
     */
    fun showErrorDialog() {
        val builder = TalvovioAlertDialogBuilder(this)
        builder.setMessage(getString(R.string.error_dialog_message))
        builder.setTitle(getString(R.string.error_dialog_header))
        builder.setCancelable(false)
        builder.setPositiveButtonText(getString(R.string.dialog_retry), object : TalvovioDialogCallback {
            override fun onResult(di: DialogInterface?) {
                viewModel.refreshPinPuks()
            }
        })
        builder.setNegativeButtonText(getString(R.string.dialog_negative), object : TalvovioDialogCallback {
            override fun onResult(di: DialogInterface?) {
                finish()
            }
        })

        alertDialog = builder.create()
        if (alertDialog != null && !alertDialog!!.isShowing) {
            alertDialog?.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableSecureScreen()

        val binding = DataBindingUtil.setContentView<PinpuksBinding>(
                this, R.layout.pinpuks)

        with(binding) {
            setLifecycleOwner(this@PinPuksActivity)
            setViewModel(this@PinPuksActivity.viewModel)
            pinpuksList.addItemDecoration(TalvovioDividerItemDecoration(this@PinPuksActivity))

            initToolbar(toolbar)
        }

        // Observing with the activity as owner stops delivery once it is destroyed, and LiveEvent
        // hands each action out once, so an old SHOW_ERROR is not replayed after recreation.
        viewModel.nextViewEvents.observe(this@PinPuksActivity, Observer {
            handleNextViewAction(it)
        })

        // On first launch the bundle is null, and the comparison with true is false, so nothing is
        // shown.
        if (savedInstanceState?.getBoolean(KEY_ERROR_DIALOG_SHOWING) == true) {
            showErrorDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no dialog was ever created, the null check writes false.
        outState.putBoolean(KEY_ERROR_DIALOG_SHOWING, alertDialog?.isShowing == true)
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is destroyed so its window does not outlive
        // the activity, and the reference is cleared so it is not kept.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroy()
    }

    private companion object {
        const val KEY_ERROR_DIALOG_SHOWING = "pinpuks_error_dialog_showing"
    }
}
