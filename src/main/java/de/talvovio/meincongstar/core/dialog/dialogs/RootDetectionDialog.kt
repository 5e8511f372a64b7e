/*
 * Shows an alert on the dashboard about a rooted device and provides a flow that tells whether
 * that condition holds. showScreen returns early while the remembered dialog is showing or its
 * holder is marked shown. Otherwise it builds the alert from string resources, shows it and stores
 * it in a new DialogHolder. The button and the dismiss listener both reset a holder's flag and
 * dialog reference. getCondition wraps emitDeviceRooted in a cold flow.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.lifecycleScope
import obfuscated.DashboardStateHolder
import obfuscated.DependencyInjector
import obfuscated.DialogHolder

class RootDetectionDialog : DashboardStateHolder() {
    /**
     * Null until the first dialog is shown, and afterwards the holder of the most recently created
     * dialog.
     */
    var dialogHolder: DialogHolder? = null

    override fun showScreen(screen: DashboardScreen) {
        // This copy is the holder from before this call, and the positive button below resets that
        // older holder.
        val holder = dialogHolder
        holder?.let {
            if (it.dialog?.isShowing() == true) return
        }
        if (holder?.shown == true) return
        loadingState.value = true

        val resources = screen.resources

        val builder = TalvovioAlertDialogBuilder(
            context = screen.requireActivity(),
            screen.viewLifecycleOwner.lifecycleScope,
        )
        builder.setTitle(resources.getString(R.string.root_detection_dialog_title))
        builder.setMessageText(resources.getString(R.string.root_detection_dialog_description))
        builder.setCancelable(false)
        builder.setPositiveButtonRes(R.string.root_detection_dialog_button) {
            holder?.shown = false
            holder?.dialog = null
        }
        // Reads the field when the dialog is dismissed, so it resets the holder assigned at the
        // end of this call.
        builder.setOnDismissListener {
            dialogHolder?.shown = false
            dialogHolder?.dialog = null
        }

        val dialog = builder.create().apply { show() }
        dialogHolder = DialogHolder().apply { this.dialog = dialog }
    }

    companion object {
        fun getCondition(injector: DependencyInjector): Flow<Boolean> = flow {
            emitDeviceRooted(injector)
        }
    }
}
