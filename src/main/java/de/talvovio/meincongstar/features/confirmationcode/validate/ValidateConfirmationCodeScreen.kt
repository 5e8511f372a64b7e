/*
 * Drives a screen where a confirmation code is entered, filling it automatically from an incoming
 * SMS or from the clipboard. onCreateContentView observes the view model's resultFlow, starts the
 * SMS retriever and builds the receiver. onResume registers that receiver and scans the clipboard,
 * and onPause unregisters it, so those two calls stay paired. Both sources write the code into
 * confirmationCodeInput on the shared view model, and only the clipboard path also sets Loading. A
 * Success state is published as a ScreenResult in a second view model stored under a fixed name.
 */
package de.talvovio.meincongstar.features.confirmationcode.validate

import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import com.google.android.gms.auth.api.phone.SmsRetriever
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.observe
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern
import androidx.core.content.ContextCompat
import obfuscated.TalvovioToast
import javax.inject.Inject
import obfuscated.ScreenResult
import obfuscated.prepareArguments
import obfuscated.SmsCodeReceiver
import obfuscated.SmsRetrieval
import obfuscated.ViewModelStateHolder

/**
 * The same arguments bundle feeds both view model factories and supplies the optional custom
 * bundle attached to the result.
 */
class ValidateConfirmationCodeScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    @Inject
    lateinit var smsRetrieval: SmsRetrieval

    /**
     * Null until onCreateContentView builds it, so onResume and onPause skip registering and
     * unregistering before then.
     */
    private var smsBroadcastReceiver: SmsCodeReceiver? = null

    /**
     * Created lazily on first access: the first lambda picks the store it lives in, and the second
     * prepares the arguments and builds the factory.
     */
    internal val confirmationViewModel: ValidateConfirmationCodeViewModel by ViewModelLazy(
        ValidateConfirmationCodeViewModel::class,
        {
            val name: String? = null
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = null
            val args = arguments
            prepareArguments(this, args)
            // Unnamed view models are scoped to the activity
            val ownerClass: Serializable = if (name == null) MainActivity::class.java else backStackEntry.name
            createScreen(activity, resolveOwner(name, backStackEntry.entry, navController), args, ownerClass)
        }
    )

    /**
     * Resolved under a fixed name instead of the unnamed default, so its owner class is the back
     * stack entry's name rather than MainActivity.
     */
    private val resultViewModel: ViewModelStateHolder by ViewModelLazy(
        ViewModelStateHolder::class,
        {
            val name: String? = "confirmation code result viewmodel"
            resolveViewModelStoreOwner(name, backStackEntry.entry, navController).viewModelStore
        },
        {
            val name: String? = "confirmation code result viewmodel"
            val args = arguments
            prepareArguments(this, args)
            val ownerClass: Serializable = if (name == null) MainActivity::class.java else backStackEntry.name
            createScreen(activity, resolveOwner(name, backStackEntry.entry, navController), args, ownerClass)
        }
    )

    companion object {}

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val value = confirmationViewModel
        val lifecycle = viewLifecycleOwner
        // Each emission is handled once and then overwritten with Viewed, so a later collection of
        // the same flow lands in the empty Viewed branch.
        value.resultFlow.observe(lifecycle) { validationState ->
            when (validationState) {
                is ValidateConfirmationCodeViewModel.ValidationState.Success -> {
                    // Pairs the caller's custom bundle, which may be null if none was passed, with
                    // the validated result.
                    val screenResult = ScreenResult(
                        arguments.getBundle("confirmation code custom arguments"),
                        validationState.result
                    )
                    resultViewModel.result.value = screenResult
                }
                is ValidateConfirmationCodeViewModel.ValidationState.Loading -> {
                    // Loading is set only by the clipboard path in onResume, so this toast follows
                    // a code taken from the clipboard.
                    talvovioToast.show(
                        activity,
                        getString(R.string.validate_confirmation_code_read_from_clipboard),
                        Toast.LENGTH_SHORT
                    )
                }
                // Idle closes the screen by navigating up.
                ValidateConfirmationCodeViewModel.ValidationState.Idle -> navController.navigateUp()
                ValidateConfirmationCodeViewModel.ValidationState.Viewed -> {}
            }
            confirmationViewModel.resultFlow.value = ValidateConfirmationCodeViewModel.ValidationState.Viewed
        }
        // Fails early when the SMS retrieval dependency was not injected
        smsRetrieval
        // Starts listening for one matching SMS; the code then arrives through the SMS_RETRIEVED
        // broadcast registered in onResume.
        SmsRetriever.getClient(activity).startSmsRetriever()
        // SMS codes go straight into the input without setting Loading, so no clipboard toast is
        // shown for them.
        val smsCodeReceiver = SmsCodeReceiver { code: String ->
            confirmationViewModel.confirmationCodeInput.update(code)
        }
        // Kept so onResume and onPause register and unregister the same instance.
        this.smsBroadcastReceiver = smsCodeReceiver
        return createComposeView { ValidateConfirmationCodeView() }
    }

    override val isLoginRequired: Boolean get() {
        return false
    }

    /**
     * Unregisters the SMS receiver, sends a pending view tracking event if there is one, and from
     * API 26 calls disableAutofillServices.
     */
    override fun onPause() {
        setScreenSecurity(true)
        val smsCodeReceiver = this.smsBroadcastReceiver
        if (smsCodeReceiver != null) {
            activity.unregisterReceiver(smsCodeReceiver)
        }
        val value = confirmationViewModel
        val context: Context = activity
        // When viewEvent is null, nothing is tracked.
        val contentGroupView = value.viewEvent
        if (contentGroupView != null) {
            value.tracking.trackViewEvent(contentGroupView)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autofillManager = ContextCompat.getSystemService(activity, AutofillManager::class.java)
            if (autofillManager != null) {
                autofillManager.disableAutofillServices()
            }
        }
    }

    override fun onResume() {
        setScreenSecurity(false)
        val smsCodeReceiver = this.smsBroadcastReceiver
        if (smsCodeReceiver != null) {
            // Broadcast action that Play services sends for a retrieved SMS.
            val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // Only senders holding the Play services SEND permission can deliver to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the exported flag is passed explicitly; the main-looper Handler
                // makes the receiver run on the main thread.
                ContextCompat.registerReceiver(activity, smsCodeReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", Handler(Looper.getMainLooper()), ContextCompat.RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(
                    smsCodeReceiver,
                    intentFilter,
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    Handler(Looper.getMainLooper())
                )
            }
        }
        // The clipboard is read when the user comes back to the screen, while it has the focus.
        val value = confirmationViewModel
        val context: Context = activity
        val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
        val primaryClip = clipboardManager.primaryClip
        // Only the first clip item is read; an empty clipboard, a non-text item or empty text
        // leaves the input untouched.
        if (primaryClip != null && primaryClip.itemCount > 0) {
            val text = primaryClip.getItemAt(0).text
            if (text != null) {
                val clip = text.toString()
                if (clip.length != 0) {
                    // The clipboard is only used when it mentions every keyword
                    val containsAllKeywords = value.keywords.all { keyword ->
                        val lowerCase = clip.lowercase(Locale.getDefault())
                        val lowerCase2 = keyword.lowercase(Locale.getDefault())
                        lowerCase.contains(lowerCase2, false)
                    }
                    // all() over an empty keyword list is true, so without keywords any non-empty
                    // clip is scanned.
                    if (containsAllKeywords) {
                        // Removing non-alphanumerics joins split codes: "Code: 123-456" becomes
                        // "Code123456", which then matches 123456.
                        val cleaned = Regex("[^A-Za-z0-9]").replace(clip, "")
                        val matcher = Pattern.compile("(\\d{6})").matcher(cleaned)
                        // find takes the first run of six digits, so a longer run such as 12345678
                        // yields 123456; group(0) is the whole match, equal to the single capture
                        // group here.
                        val code = if (matcher.find() && matcher.groupCount() == 1) {
                            matcher.group(0)
                        } else {
                            null
                        }
                        if (code != null && code.length > 0) {
                            value.confirmationCodeInput.update(code)
                            // Setting Loading makes the observer show the clipboard toast, after
                            // which it resets the state to Viewed.
                            value.resultFlow.value = ValidateConfirmationCodeViewModel.ValidationState.Loading
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing on start; receiver registration and clipboard reading happen in onResume.
     */
    override fun onStart() {
    }
}
