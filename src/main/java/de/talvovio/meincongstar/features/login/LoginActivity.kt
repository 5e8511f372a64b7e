/*
 * The login screen binds its layout to LoginViewModel and reacts to a stream of NextViewAction
 * values, which onCreate observes before asking the view model to load its initial state. Known
 * actions map to UI steps: setting up the input fields and fingerprint icon, offering to store
 * credentials, showing update, reset-hint or unsupported-OS dialogs, or leaving for the main or
 * contracts screen. Stored credentials come back through loginWithStoredCredential, which fills
 * the form and may submit it through the view model. Rx subscriptions and dialogs are kept in
 * fields so that navigation and onDestroy can clear or dismiss them.
 */
package de.talvovio.meincongstar.features.login

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding.widget.RxTextView
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ActivityLoginBinding
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.biometrics.FingerprintIconHandler
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.forceupdate.ForceUpdateDialogBuilder
import de.talvovio.meincongstar.features.login.LoginViewModel.NextViewAction
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.features.ossupport.OsSupportChecker
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordFirstStepActivity
import de.talvovio.meincongstar.features.smartlock.SmartLockHelper
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder
import de.talvovio.meincongstar.shared.util.TalvovioToast
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.Intents
import de.talvovio.meincongstar.shared.util.SuppressWhiteSpaceInputFilter
import javax.inject.Inject
import rx.Observable
import rx.functions.Action0
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

class LoginActivity : BaseActivity() {

    @Inject lateinit var toast: TalvovioToast
    @Inject lateinit var externalUrls: ExternalUrls
    @Inject lateinit var biometricsHelper: BiometricsHelper
    @Inject lateinit var smartLockHelper: SmartLockHelper
    @Inject lateinit var credentialStore: CredentialStore
    @Inject lateinit var osSupportChecker: OsSupportChecker
    @Inject lateinit var forcedUpdateDialogBuilder: ForceUpdateDialogBuilder

    private lateinit var dataBinding: ActivityLoginBinding
    private var forcedUpdateDialog: TalvovioAlertDialog? = null
    private var resetHintDialog: TalvovioAlertDialog? = null

    /**
     * The viewModels() delegate scopes the view model to this activity, so it survives
     * configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Cleared both on navigation and in onDestroy; clear() unsubscribes everything added so far
     * and leaves the container usable.
     */
    private val subscriptions = CompositeSubscription()

    override fun shouldFinishOnLaunch(): Boolean
        = false

    override fun isAuthRequired(): Boolean
        = false

    /**
     * Uses the biometric store from API 23 (M) upward and the plain store below it. Both callbacks
     * ignore the LoginType they get and just notify the view model. loginType must hold a value,
     * because the !! throws otherwise.
     */
    private fun askToStoreCredential(username: String, password: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            credentialStore.storeWithBiometrics(
                    this, username, password, viewModel.loginType.value!!, { _: LoginType -> viewModel.onCredentialStored() })
        } else {
            credentialStore.storeWithoutBiometrics(
                    username, password, viewModel.loginType.value!!, { _: LoginType -> viewModel.onCredentialStored() })
        }
    }

    /**
     * Deep link data is cleared first, then the view model's pending deep link is preferred over
     * the activity's own intent. The navigation intent is built from whichever of the two is
     * chosen.
     */
    private fun buildNavigationIntent(): Intent {
        clearDeepLinkData()

        val intentToSendWith = viewModel.consumeDeepLink() ?: intent

        return Intents.createIntentFrom(intentToSendWith)
    }

    /** Drops the deep link data of the current intent when the activity was launched from history. */
    private fun clearDeepLinkData() {
        val oldIntent = intent
        // Bitwise test: if the launched-from-history bit is set, the masked value is nonzero and
        // the data URI is removed.
        if (oldIntent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            this.intent.data = null
        }
    }

    private fun showFingerprintLogin() {
        credentialStore.requestStoredCredential(this, ::loginWithStoredCredential)
    }

    /**
     * Any action not listed falls into else and is ignored.
     */
    private fun handleNextAction(action: LoginViewModel.NextViewAction) {
        when (action) {
            // Only runs when a password is present, and then username must be non-null because of
            // the !!.
            NextViewAction.ASK_TO_ENCRYPT_AND_SAVE_PASSWORD -> viewModel.password.value?.let { password -> askToStoreCredential(viewModel.username.value!!, password) }
            NextViewAction.NAVIGATE_TO_SELECT_CONTRACT -> navigateToContracts(false)
            NextViewAction.NAVIGATE_TO_SELECT_CONTRACT_AND_FORCE_RELOAD -> navigateToContracts(true)
            NextViewAction.NAVIGATE_TO_CONSUMPTION -> navigateToMain()
            NextViewAction.INIT_UI_AND_LISTENERS -> initUIAndListeners()
            NextViewAction.NAVIGATE_TO_RESET_PASSWORD -> startActivity(Intent(this, ResetPasswordFirstStepActivity::class.java))
            NextViewAction.SHOW_FORCED_UPDATE_POPUP -> showForcedUpdatePopup()
            NextViewAction.SHOW_PASSWORD_RESET_HINT -> showPasswordResetHint()
            NextViewAction.DELETE_SMARTLOCK_CREDENTIALS -> deleteSmartLockCredentials()
            NextViewAction.SHOW_OS_NOT_SUPPORTED_DIALOG -> osSupportChecker.createNotSupportedDialog(this, false) {}.show()
            else -> Unit
        }
    }

    private fun initUIAndListeners() {
        trackView(TrackedViews.LOGIN)

        // Both fields drop whitespace as it is typed. The username is capped at 75 characters and
        // the password at 32.
        findViewById<EditText>(R.id.login_username_text).filters = arrayOf(SuppressWhiteSpaceInputFilter(), InputFilter.LengthFilter(75))

        findViewById<EditText>(R.id.login_password_text).filters = arrayOf(SuppressWhiteSpaceInputFilter(), InputFilter.LengthFilter(32))

        val mLoginPasswordEditText = findViewById<EditText>(R.id.login_password_text)

        // Takes a snapshot of the username at setup time. The fingerprint icon shows only while
        // the field still equals this snapshot. For example, a snapshot of "user1" edited to
        // "user12" gives false, and deleting back to "user1" gives true again.
        val usernameText = findViewById<EditText>(R.id.login_username_text).text.toString()
        val usernameHasSameValue = RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.login_username_text)).map {
            it.editable().toString() == usernameText
        }
        // The icon is visible only when biometrics can authenticate and the username is unchanged.
        // distinctUntilChanged passes on a new value only when the visibility actually flips.
        val showFingerPrintIcon = Observable.combineLatest(
                biometricsHelper.observeCanAuthenticate(),
                usernameHasSameValue,
                Func2<Boolean, Boolean, Boolean> { canAuthenticate, usernameSame -> canAuthenticate && usernameSame }
        ).distinctUntilChanged()

        // Kept in subscriptions so that navigating away or destroying the activity stops the icon
        // binding.
        subscriptions.add(
            FingerprintIconHandler.bindFingerprintIcon(
                    mLoginPasswordEditText,
                    Action0 {
                        showFingerprintLogin()
                    },
                    showFingerPrintIcon))


        setPasswordEditorAction()

        // prefill the login form from stored credentials
        credentialStore.requestStoredCredential(this, ::loginWithStoredCredential)
    }

    /**
     * An empty or null username leaves the current field text alone. loginType is set before
     * onEditorDone, so a login triggered by remember uses the stored type.
     */
    private fun loginWithStoredCredential(username: String?, password: String, remember: Boolean, type: LoginType) {
        if (!username.isNullOrEmpty()) findViewById<EditText>(R.id.login_username_text).setText(username)
        findViewById<EditText>(R.id.login_password_text).setText(password)
        viewModel.loginType.value = type
        if (remember) {
            viewModel.onEditorDone(findViewById<EditText>(R.id.login_username_text))
        }
    }

    private fun navigateToMain() {
        // Subscriptions are cleared before leaving so that the fingerprint binding does not
        // outlive this screen.
        subscriptions.clear()

        val intent = buildNavigationIntent()
        intent.component = ComponentName(this, MainActivity::class.java)
        // The assignment replaces any flags carried over from the built intent with CLEAR_TOP
        // alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun navigateToContracts(reload: Boolean) {
        subscriptions.clear()

        val intent = buildNavigationIntent()
        intent.component = ComponentName(this, ContractsActivity::class.java)
        // The reload choice travels as the SHOULD_RELOAD boolean extra. Unlike navigateToMain,
        // this keeps whatever flags the built intent already has.
        intent.putExtra("SHOULD_RELOAD", reload)
        startActivity(intent)

        finish()
    }

    private fun setPasswordEditorAction() {
        // Returning true consumes every editor action, but only IME_ACTION_SEND submits through
        // the view model.
        findViewById<EditText>(R.id.login_password_text).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.onEditorDone(view)
            }
            true
        }
    }

    private fun showForcedUpdatePopup() {
        // Does nothing while forcedUpdateInfo is null. The dialog is kept so onDestroy can dismiss
        // it.
        viewModel.forcedUpdateInfo.value?.let {
            forcedUpdateDialog = forcedUpdateDialogBuilder.createDialog(this, it)
            forcedUpdateDialog?.show()
        }
    }

    private fun showPasswordResetHint() {
        // The dialog is built once and reused on later calls.
        if (resetHintDialog == null) {
            resetHintDialog = TalvovioAlertDialogBuilder(this).apply {
                setTitleRes(R.string.login_password_reset_hint_dialog_title)
                setMessageRes(R.string.login_password_reset_hint_dialog_text)
                setPositiveButtonRes(R.string.login_password_reset_hint_dialog_positive_button_text, object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialog: DialogInterface) {
                        // Both buttons call resetNavigation(0) before dismissing, as onResume
                        // does.
                        viewModel.resetNavigation(0)
                        dialog.dismiss()
                        val intent = Intent(this@LoginActivity, ResetPasswordFirstStepActivity::class.java)
                        startActivity(intent)

                        this@LoginActivity.trackEvent(TrackedEvents.resetPasswordTriggeredBySuggestion)
                    }
                })
                setNegativeButtonRes(R.string.login_password_reset_hint_dialog_negative_button_text, object : TalvovioAlertDialogBuilder.TalvovioDialogCallback {
                    override fun onResult(dialog: DialogInterface) {
                        viewModel.resetNavigation(0)
                        dialog.dismiss()
                    }
                })
                // Because the dialog is not cancelable, it closes only through a button, so
                // resetNavigation always runs.
                setCancelable(false)
            }.create()
        }
        resetHintDialog?.show()
    }

    /**
     * Passes the current username and password to smartLockHelper.storeCredential only when both
     * are non-empty; otherwise nothing happens.
     */
    fun deleteSmartLockCredentials() {
        val username = viewModel.username.value
        val password = viewModel.password.value
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            smartLockHelper.storeCredential(username, password)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Setting the lifecycle owner lets the layout's binding expressions observe the view
        // model's live values.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel

        // The observer is tied to this activity's lifecycle and is registered before
        // loadInitialState starts producing actions.
        viewModel.nextViewAction
                .observe(this) {
                    handleNextAction(it)
                }

        viewModel.loadInitialState()
    }

    override fun onDestroy() {
        // Dismissing the held dialogs here keeps them from outliving the activity's window.
        forcedUpdateDialog?.dismiss()
        resetHintDialog?.dismiss()
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later calls to clearDeepLinkData and
        // buildNavigationIntent read the newest one.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Calls resetNavigation(0) every time the screen comes back to the foreground.
        viewModel.resetNavigation(0)
    }
}
