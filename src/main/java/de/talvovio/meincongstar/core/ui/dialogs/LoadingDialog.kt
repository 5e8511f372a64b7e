package de.talvovio.meincongstar.core.ui.dialogs

import androidx.lifecycle.LifecycleOwner
import de.talvovio.meincongstar.core.ui.MainActivity
import kotlinx.coroutines.flow.StateFlow

/** The app's progress dialog, shown while a loading flag is true. */
object LoadingDialog {

    /**
     * Shows the progress dialog while [isLoading] is true, for as long as [lifecycleOwner] lives.
     * A [cancelable] dialog can be dismissed by the user (back), a plain one only by the flag.
     */
    fun show(
        activity: MainActivity,
        isLoading: StateFlow<Boolean>,
        lifecycleOwner: LifecycleOwner,
        cancelable: Boolean = false,
    ) {
        TalvovioProgressDialog.showProgressDialog(activity, isLoading, lifecycleOwner, null, cancelable)
    }
}
