/*
 * Implements a screen that loads a LegiPin through its view model, lets the user switch into edit
 * mode from the toolbar, then validates and saves the typed value. The view model's
 * isLegiPinStored and isEditing flags rebuild the toolbar menu whenever either changes.
 * nextViewAction works as a one-shot command channel that both the screen and the view model write
 * to, and the screen consumes it and resets it. errorPopUp drives the error dialogs, and progress
 * is shared by the progress dialog and the save action. binding is set only in
 * onCreateContentView, so toolbar and the menu code must not run before it.
 */
package de.talvovio.meincongstar.features.legipin

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.ActionWithProgress
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.tracking.trackViewWithGroups
import obfuscated.TalvovioToast
import obfuscated.ExternalUrls
import javax.inject.Inject
import obfuscated.LegiPinBinding
import obfuscated.getLifecycleOf

class LegiPinScreen(arguments: Bundle) : BaseScreen(arguments) {

    private val viewModel: LegiPinViewModel by viewModels()

    private lateinit var binding: LegiPinBinding

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var externalUrls: ExternalUrls

    // The error dialog currently shown, so that at most one is open at a time
    private var alertDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = LegiPinBinding.inflate(layoutInflater, null, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@LegiPinScreen.viewModel
        }

        val toolbar: Toolbar = binding.legiPinToolbar
        binding.legiPinAttention.setOnButtonClickListener {
            externalUrls.openCustomTab(activity, getString(R.string.contact_url), getString(R.string.data_locked_contact_page_title))
        }

        // Shows the progress dialog from viewModel.progress, the same progress value the save
        // action at 165 reports to, so saving shows this dialog.
        TalvovioProgressDialog.showProgressDialog(
            activity,
            viewModel.progress,
            viewLifecycleOwner,
            keepAlive = true
        )

        // Either flag changing rebuilds the whole menu, because onCreateMenu reads both values
        // afresh each time.
        viewModel.isLegiPinStored.observe(viewLifecycleOwner) { onCreateMenu(toolbar.menu) }
        viewModel.isEditing.observe(viewLifecycleOwner) { onCreateMenu(toolbar.menu) }
        viewModel.nextViewAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                LegiPinViewModel.NextViewAction.LEGI_PIN_CHANGED -> {
                    talvovioToast.show(
                        activity,
                        getString(R.string.legi_pin_change_pin_success),
                        Toast.LENGTH_LONG
                    )
                }
                LegiPinViewModel.NextViewAction.NAVIGATE_BACK -> popBackStack()
                LegiPinViewModel.NextViewAction.HIDE_KEYBOARD -> hideKeyboard()
                else -> Unit
            }

            // Resets the value to NONE, which the when ignores, so handling the current value
            // again later does nothing.
            viewModel.nextViewAction.value = LegiPinViewModel.NextViewAction.NONE
        }

        viewModel.errorPopUp.observe(viewLifecycleOwner) { state ->
            when (state) {
                LegiPinViewModel.ErrorPopUp.LEGI_PIN_LOADING_FAILED -> {
                    // Creates a dialog only when none is showing; with no handle, null != true
                    // holds and a dialog is created.
                    if (alertDialog?.isShowing() != true) {
                        alertDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.getLifecycleOf()
                        ).apply {
                            setTitle(getString(R.string.error_dialog_header))
                            setMessageText(getString(R.string.error_dialog_message))
                            // The dialog cannot be cancelled, so the user must either retry the
                            // load or leave the screen.
                            builder.setCancelable(false)
                            setPositiveButton(getString(R.string.dialog_retry)) {
                                viewModel.loadLegiPin()
                            }
                            setNegativeButton(getString(R.string.dialog_negative)) {
                                popBackStack()
                            }
                            setOnDismissListener {
                                alertDialog = null
                            }
                        }
                            .create()
                            .also { it.show() }
                    }
                }
                LegiPinViewModel.ErrorPopUp.LEGI_PIN_SAVING_FAILED -> {
                    if (alertDialog?.isShowing() != true) {
                        alertDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.getLifecycleOf()
                        ).apply {
                            setTitle(getString(R.string.legi_pin_error_dialog_title))
                            setMessageText(getString(R.string.legi_pin_error_dialog_message))
                            builder.setCancelable(false)
                            // Passing null for the action means the button only closes the dialog;
                            // the dismiss listener then clears the handle.
                            setPositiveButton(getString(R.string.dialog_positive), null)
                            setOnDismissListener {
                                alertDialog = null
                            }
                        }
                            .create()
                            .also { it.show() }
                    }
                }
                else -> Unit
            }
        }

        // Starts loading each time the content view is created; the loading-failure dialog's retry
        // calls this same method.
        viewModel.loadLegiPin()

        return binding.root
    }

    override fun onCreateMenu(menu: Menu) {
        // Clears the menu first so that repeated calls from the observers do not add the items
        // twice.
        menu.clear()

        menuInflater.inflate(R.menu.legi_pin, menu)
        val editItem = menu.findItem(R.id.action_edit_legi_pin)
        val saveItem = menu.findItem(R.id.action_save_legi_pin)

        val isLegiPinStored = viewModel.isLegiPinStored.value
        val isEditingLegiPin = viewModel.isEditing.value

        // The item shows its word (a phone's toolbar hides the word of an item with an icon), grey while stored
        if (isLegiPinStored && !isEditingLegiPin) {
            // Colours the whole title, from 0 to its length, with the inactive colour.
            editItem.title = SpannableString(editItem.title).apply { setSpan(ForegroundColorSpan(activity.getColor(R.color.option_status_inactive)), 0, length, 0) }
        }

        // Exactly one of the edit and save items is visible: edit when not editing, save while
        // editing.
        editItem.isVisible = !isEditingLegiPin
        saveItem.isVisible = isEditingLegiPin
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_legi_pin -> viewModel.setEditMode(true)
            R.id.action_save_legi_pin -> {
                // Invalid input does nothing more, so the screen stays in edit mode.
                if (viewModel.pinValidator.validate()) {
                    viewModel.nextViewAction.value = LegiPinViewModel.NextViewAction.HIDE_KEYBOARD

                    val storedLegiPin = viewModel.storedLegiPin.value
                    val newLegiPin = viewModel.legiPinInput.text.value
                    // When the input equals the stored value, no save call is made, but edit mode
                    // still ends and the change-success toast is still shown.
                    if (storedLegiPin == newLegiPin) {
                        viewModel.isEditing.value = false
                        viewModel.nextViewAction.value = LegiPinViewModel.NextViewAction.LEGI_PIN_CHANGED
                    } else {
                        val actionWithProgress: ActionWithProgress =
                            actionWithProgress(viewModel.progress) {
                                viewModel.saveLegiPin(newLegiPin)
                            }

                        // A failed save sets errorPopUp, and the observer at 80 turns that into
                        // the saving-failure dialog.
                        actionWithProgress.errorHandler = {
                            viewModel.errorPopUp.value = LegiPinViewModel.ErrorPopUp.LEGI_PIN_SAVING_FAILED
                        }
                        actionWithProgress.launchIn(
                            viewModel.viewModelScope,
                            delayProgress = false
                        )
                    }
                }
            }
            android.R.id.home -> popBackStack()
        }
        // Returns true for every item, including ids not matched above.
        return true
    }

    /**
     * Hides the keyboard before the screen leaves the foreground, and switches the screen security
     * setting.
     */
    override fun onPause() {
        hideKeyboard()
        setScreenSecurity(true)
    }

    override fun onResume() {
        setScreenSecurity(false)
        tracking.trackViewWithGroups(listOf("profil", "Legitimations-PIN"))
    }

    override val toolbar: Toolbar get() {
        return binding.legiPinToolbar
    }

    override val title: String get() {
        return getString(R.string.legi_pin_title)
    }

    override fun goBack() {
        // Back while editing only leaves edit mode; a second back then leaves the screen.
        if (viewModel.isEditing.value) {
            viewModel.setEditMode(false)
        } else {
            super.goBack()
        }
    }
}
