/*
 * Shows and hides one Compose progress dialog inside the activity's progress_dialog_parent view,
 * driven by a boolean LiveData or StateFlow and an optional message. Each showProgressDialog
 * overload pairs visibility with a message and feeds the pairs to a ProgressDialogObserver. It
 * also registers that observer on the lifecycle, so the dialog is hidden on stop and restored on
 * start. The observer creates TalvovioProgressDialog instances lazily and hands them to the
 * companion's showOrHide, which sets or clears the view's content. The companion-wide
 * activeCallbacks holds the callbacks of the dialog on screen; showing another dialog first runs
 * the previous one's dismiss callbacks.
 */
package de.talvovio.meincongstar.core.ui.dialogs

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.talvovio.ja.R
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavController
import de.talvovio.livedata.combineLatest
import androidx.lifecycle.map
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.findActivity
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.observe
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.StateFlow
import obfuscated.DependencyInjector
import obfuscated.DistinctMutableLiveData
import obfuscated.Logger
import androidx.compose.ui.window.DialogProperties

class TalvovioProgressDialog(val context: Context) {
    val callbacks = Callbacks()
    var showing = false
    var keepAlive = false
    /**
     * Backed by Compose state, so changing it recomposes the dialog that is already shown without
     * another setContent call.
     */
    var message: String by mutableStateOf(context.getString(R.string.progress_dialog_message))

    /**
     * startCallbacks run when the user dismisses a keep-alive dialog; dismissCallbacks run when it
     * is hidden in code or replaced by another dialog.
     */
    class Callbacks {
        val startCallbacks = mutableListOf<() -> Unit>()
        val dismissCallbacks = mutableListOf<() -> Unit>()
    }

    companion object {
        /**
         * All dialogs render into the same view, so this holds the callbacks of whichever dialog
         * last took it over.
         */
        var activeCallbacks: TalvovioProgressDialog.Callbacks? = null

        /**
         * One instance per showProgressDialog call; it caches the last visibility and message so
         * onStart can restore them.
         */
        private class ProgressDialogObserver(val context: Context, val keepAlive: Boolean) :
            Observer<Pair<Boolean, CharSequence?>>,
            DefaultLifecycleObserver {
            var dialog: TalvovioProgressDialog? = null
            var visible: Boolean = false
            var message: CharSequence? = null

            override fun onChanged(value: Pair<Boolean, CharSequence?>) {
                val visible = value.first
                val message = value.second

                // Stored before acting so a later onStart can reapply the latest state.
                this.visible = visible
                this.message = message

                showOrHide(message, visible)
            }

            @OptIn(ExperimentalStdlibApi::class)
            private fun showOrHide(message: CharSequence?, visible: Boolean) {
                val activeDialog = this.dialog
                // A showing dialog is reused for both hide and text updates; otherwise a new one
                // is created only for visible, so (false, text) with no showing dialog creates
                // nothing.
                if (activeDialog != null && activeDialog.showing) {
                    showOrHide(visible, message, activeDialog)
                } else if (visible) {
                    dialog = TalvovioProgressDialog(context)
                    showOrHide(true, message, dialog!!)
                }

                if (visible) {
                    dialog?.keepAlive = keepAlive
                    // The emptiness check keeps repeated visible updates on the same dialog from
                    // adding the navigation callback twice.
                    if (keepAlive && dialog?.callbacks?.startCallbacks?.isEmpty() == true) {
                        // Leave the current screen once the user dismisses a keep-alive dialog
                        dialog?.callbacks?.startCallbacks?.add {
                            val injector = DependencyInjector.root
                            val type: Type = typeOf<NavController>().javaType
                            val key = Keys.keyFor(type)
                            // Uses the root injector's registered provider for the key when there
                            // is one, otherwise resolves by type.
                            val navController = (injector.providers[key]?.get()
                                ?: injector.resolve(type, key)) as NavController
                            // With one stack entry nothing is popped, so the root screen stays.
                            if (navController.currentStack.size > 1) {
                                navController.navigateUp()
                            }
                            dialog = null
                        }
                    }
                } else {
                    // The hidden dialog's showing is now false, so the next visible update builds
                    // a fresh instance.
                    dialog = null
                }
            }

            /**
             * Only the lifecycle registration is removed here; the data observation is bound to
             * the same owner.
             */
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
            }

            /**
             * Hides without touching visible or message, so onStart can bring the dialog back.
             */
            override fun onStop(owner: LifecycleOwner) {
                if (dialog != null) {
                    showOrHide(false, null, dialog!!)
                    dialog = null
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                // dialog was nulled in onStop, so this creates a new dialog with the cached
                // message.
                if (visible) {
                    showOrHide(message, true)
                }
            }
        }

        fun showProgressDialog(
            activity: MainActivity,
            field: LiveData<Boolean>,
            lifecycleOwner: LifecycleOwner,
            message: DistinctMutableLiveData<CharSequence?>,
        ) {
            val observer = ProgressDialogObserver(activity, false)
            // A null visibility counts as false; keepAlive is always false in this overload.
            combineLatest(field, message) { isVisible, text -> (isVisible ?: false) to text }.observe(lifecycleOwner, observer)
            lifecycleOwner.lifecycle.addObserver(observer)
        }
        fun showProgressDialog(
            context: Context,
            field: LiveData<Boolean>,
            lifecycleOwner: LifecycleOwner,
        ) {
            val observer = ProgressDialogObserver(context, false)
            // A null message makes showOrHide fall back to the default string.
            field.map { it to null }.observe(lifecycleOwner, observer)
            lifecycleOwner.lifecycle.addObserver(observer)
        }

        /** Shows the progress dialog while [field] is true, for as long as [lifecycleOwner] lives. */
        fun showForField(context: Context, field: LiveData<Boolean>, lifecycleOwner: LifecycleOwner) =
            showProgressDialog(context, field, lifecycleOwner)

        fun showProgressDialog(
            activity: MainActivity,
            field: StateFlow<Boolean>,
            lifecycleOwner: LifecycleOwner,
            message: StateFlow<CharSequence?>,
            keepAlive: Boolean,
        ) {
            // The observer is fed through the flow's observe callback, not registered as a
            // collector itself.
            val stateFlow = combineStates(field, message) { a, b -> a to b }
            val observer = ProgressDialogObserver(activity, keepAlive)
            stateFlow.observe(lifecycleOwner) {
                observer.onChanged(it)
            }
            lifecycleOwner.lifecycle.addObserver(observer)
        }

        fun showProgressDialog(
            activity: MainActivity,
            field: StateFlow<Boolean>,
            lifecycleOwner: LifecycleOwner,
            message: CharSequence? = null,
            keepAlive: Boolean = false,
        ) {
            // The message is captured once; only visibility changes after this call.
            val stateFlow = field.mapState { it to message }
            val observer = ProgressDialogObserver(activity, keepAlive)
            stateFlow.observe(lifecycleOwner) {
                observer.onChanged(it)
            }
            lifecycleOwner.lifecycle.addObserver(observer)
        }

        private fun showOrHide(
            visible: Boolean,
            text: CharSequence?,
            progressDialog: TalvovioProgressDialog
        ) {
            val context = progressDialog.context

            // Text is updated before the visibility check, so a call like (true, "Saving") on a
            // showing dialog only changes the text.
            progressDialog.message = text?.toString() ?: context.getString(R.string.progress_dialog_message)
            if (visible == progressDialog.showing) return

            val callbacks = progressDialog.callbacks

            if (visible) {
                Logger.log("Showing progress dialog")

                // Without an activity or view nothing is shown and showing stays false, so the
                // next visible update retries with a new dialog.
                val view = context.findActivity()?.findViewById<ComposeView>(R.id.progress_dialog_parent)
                if (view != null) {
                    val previousCallbacks = activeCallbacks
                    activeCallbacks = callbacks
                    // The previous dialog's content is about to be replaced, so its dismiss
                    // callbacks run first.
                    previousCallbacks?.let {
                        it.dismissCallbacks.forEach { c -> c.invoke() }
                    }

                    view.setContent {
                        // The properties allow dismissal by back press but not by tapping outside;
                        // a dialog that is not keep-alive ignores the dismiss request.
                        ProgressDialog(
                            {
                                // Only a keep-alive dialog reacts to being dismissed by the user
                                if (progressDialog.keepAlive) {
                                    activeCallbacks = null
                                    // The user-dismiss path runs startCallbacks, not
                                    // dismissCallbacks, then clears the view.
                                    progressDialog.callbacks.startCallbacks.forEach { callback ->
                                        callback()
                                    }
                                    progressDialog.showing = false
                                    progressDialog.context.findActivity()
                                        ?.findViewById<ComposeView>(R.id.progress_dialog_parent)
                                        ?.setContent {}
                                }
                            },
                            progressDialog.message,
                            DialogProperties(true, false),
                        )
                    }
                    // Set only after content was placed, which keeps showing in step with what is
                    // on screen.
                    progressDialog.showing = true
                }
            } else {
                Logger.log("Dismissing progress dialog")
                activeCallbacks = null
                progressDialog.showing = false
                context.findActivity()
                    ?.findViewById<ComposeView>(R.id.progress_dialog_parent)
                    ?.setContent {}
                // Runs after the view is cleared, so callbacks see the dialog already gone.
                progressDialog.callbacks.dismissCallbacks.forEach { callback ->
                    callback()
                }
            }
        }
    }
}
