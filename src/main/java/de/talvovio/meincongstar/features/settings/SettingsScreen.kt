/*
 * Shows the settings screen and turns the one-shot actions emitted by SettingsViewModel into
 * dialogs, permission requests and system-settings intents. The binding receives the view model,
 * and onCreateContentView registers one observer on nextViewAction that branches on each action
 * value. Dialog handles are kept in fields so that a repeated action does not open a second copy
 * of a dialog that is already visible. Cancel buttons and denial callbacks write back to the
 * switches, so the UI shows the outcome the user actually chose.
 */
package de.talvovio.meincongstar.features.settings

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.core.util.PermissionHelper
import de.talvovio.meincongstar.features.settings.SettingsViewModel.NextViewAction
import javax.inject.Inject
import obfuscated.FeatureFlags
import obfuscated.SettingsBinding
import obfuscated.pageName
import de.talvovio.meincongstar.core.ui.viewModels

class SettingsScreen(arguments: Bundle) :
    BaseScreen(arguments) {

    private val viewModel: SettingsViewModel by viewModels()

    @Inject
    internal lateinit var featureFlags: FeatureFlags

    @Inject
    internal lateinit var permissionHelper: PermissionHelper

    /**
     * Each handle stays null until its action first arrives; the handles are checked with
     * isShowing before a dialog is shown again.
     */
    private var loginDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var fingerprintDialog: TalvovioAlertDialogBuilder.DialogHandle? = null
    private var pushSettingsDialog: TalvovioAlertDialogBuilder.DialogHandle? = null

    private lateinit var biometricsSwitch: SwitchCompat
    private lateinit var binding: SettingsBinding
    /**
     * Set just before notification permission is requested and read in the last denial callback to
     * measure how quickly the denial came back.
     */
    private var pushRequestTime: Long? = null

    override val toolbar: Toolbar get() = binding.settingsToolbar
    override val title: String get() = getString(R.string.settings_title)

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = SettingsBinding.inflate(layoutInflater)
        // Gives the binding the view lifecycle owner and the view model, so the layout can read
        // from the view model only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and registered again when the view is recreated.
        viewModel.nextViewAction.observe(viewLifecycleOwner) { nextAction ->
            when (nextAction) {
                NextViewAction.FINGERPRINT -> {
                    // A new dialog is built only when none exists or the last one is no longer
                    // showing, so the action is ignored while the dialog is visible.
                    if (fingerprintDialog == null || !fingerprintDialog!!.isShowing()) {
                        // The positive button opens system biometric enrollment and leaves the
                        // switch alone; the negative button unchecks the biometrics switch because
                        // no enrollment happened.
                        fingerprintDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        )
                            .setTitle(getString(R.string.settings_fingerprint_nav_to_settings_title))
                            .setMessageText(getString(R.string.settings_fingerprint_nav_to_settings_message))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.settings_fingerprint_nav_to_settings_pos_btn),
                                onClick = {
                                    activity.startActivity(Intent(Settings.ACTION_BIOMETRIC_ENROLL))
                                }
                            )
                            .setNegativeButton(
                                getString(R.string.dialog_negative),
                                onClick = {
                                    binding.settingsBiometricsSwitch.isChecked = false
                                }
                            )
                            .create()
                            .also {
                                it.show()
                            }
                    }
                }

                NextViewAction.REQUEST_PUSH_PERMISSION -> {
                    // Worked example: a request at 10000 ms and a denial at 10120 ms give 120,
                    // which is below 175, so the settings dialog opens; a denial at 10300 ms gives
                    // 300, and no dialog appears.
                    pushRequestTime = System.currentTimeMillis()
                    // The first callback reports a grant; the second and third both report a
                    // denial and uncheck the push switch, and only the third also checks the
                    // elapsed time.
                    PermissionHelper.askPermissions(
                        permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        requestCode = 4,
                        activity,
                        {
                            viewModel.pushNotificationSetting.onPermissionGranted()
                        },
                        {
                            viewModel.pushNotificationSetting.onPermissionDenied()
                            binding.pushSwitch.isChecked = false
                        },
                        {
                            viewModel.pushNotificationSetting.onPermissionDenied()
                            binding.pushSwitch.isChecked = false
                            // Denied right after the request: point the user to the system settings
                            pushRequestTime?.let {
                                if (System.currentTimeMillis() - it < 175) {
                                    // Passing true selects the "activate" message, and cancelling
                                    // that dialog leaves the push switch unchecked.
                                    showPushSettingsDialog(true)
                                }
                            }
                        }
                    )
                }

                NextViewAction.SHOW_NAVIGATE_TO_APP_SETTINGS_DIALOG -> {
                    // The default false selects the "deactivate" message, and cancelling that
                    // dialog sets the push switch back to checked.
                    showPushSettingsDialog()
                }
                NextViewAction.CONFIRM_DISABLE_PERMANENT_LOGIN -> {
                    // Unlike the other dialogs, this one is built once and reused for later
                    // actions; its only button has no click handler, so it just acknowledges the
                    // message.
                    if (loginDialog == null) {
                        loginDialog = TalvovioAlertDialogBuilder(
                            activity,
                            viewLifecycleOwner.lifecycleScope
                        )
                            .setMessageText(getString(R.string.settings_login_alert_dialog_message))
                            .setTitle(getString(R.string.settings_login_alert_dialog_title))
                            .setPositiveButton(getString(R.string.dialog_positive), null)
                            .setCancelable(false)
                            .create()
                    }

                    // Prevents the same handle from being shown again while it is still on screen.
                    if (loginDialog?.isShowing() != true) {
                        loginDialog?.show()
                    }
                }
                // A null action fails fast with an exception instead of being silently skipped.
                null -> throw IllegalArgumentException("NextViewAction cannot be null in SettingsScreen!")
            }
        }

        biometricsSwitch = binding.settingsBiometricsSwitch

        return binding.root
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item navigates back, and the method returns false whatever the item
        // is.
        if (item.itemId == android.R.id.home) goBack()
        return false
    }

    override fun onResume() {
        // Records the page view on every resume, so coming back from system settings counts as a
        // new view.
        tracking.trackView(pageName("Einstellungen"))
    }

    private fun showPushSettingsDialog(showDetailError: Boolean = false) {
        // Returns early while a push dialog is visible, so each caller never stacks a second one.
        if (pushSettingsDialog?.isShowing() == true) return
        val message = getString(
            if (showDetailError) {
                R.string.settings_push_notification_nav_to_settings_message_activate
            } else {
                R.string.settings_push_notification_nav_to_settings_message_deactivate
            }
        )
        // The negative button sets the switch to !showDetailError: false gives checked, and true
        // gives unchecked.
        pushSettingsDialog = TalvovioAlertDialogBuilder(activity, viewLifecycleOwner.lifecycleScope)
            .setTitle(getString(R.string.settings_push_notification_nav_to_settings_title))
            .setMessageText(message)
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.settings_push_notification_nav_to_settings_pos_btn),
                onClick = {
                    navigateToSettings()
                }
            )
            .setNegativeButton(
                getString(R.string.dialog_negative),
                onClick = {
                    binding.pushSwitch.isChecked = !showDetailError
                }
            )
            .create()
            .also {
                it.show()
            }
    }

    /** Opens the system's notification settings of this app. */
    private fun navigateToSettings() {
        // The package extra names this app, so the system opens this app's own notification page.
        navigateToIntent(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }
}
