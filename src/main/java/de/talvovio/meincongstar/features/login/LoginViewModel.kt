/*
 * Drives the login screen. Username, password, progress and error live in StateFlows, which are
 * combined into one LoginUiState and also copied into BindableFields and a NextViewAction LiveData
 * for the older LoginActivity. A login goes through validateCredentials: it checks the input and
 * the connection, then calls loginRepository.login inside a progress-counted action. After that,
 * either the Activity stores the credential or askToStoreCredential is called directly.
 * askToStoreCredential loads contract summaries and sets loginStatus, which the second init block
 * turns into navigation actions. OauthError messages become error strings, and repeated wrong
 * credentials raise the password-reset hint.
 */
package de.talvovio.meincongstar.features.login

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.ContractSummariesRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.models.optin.OptInRepository
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.actionWithProgressCounter
import de.talvovio.meincongstar.core.util.asStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.forceupdate.ForcedUpdateInfo
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordModel
import de.talvovio.meincongstar.shared.util.BindableField

import java.time.LocalDate

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import obfuscated.DateFormatter
import obfuscated.DialogButton
import kotlinx.coroutines.GlobalScope
import obfuscated.Logger
import de.talvovio.meincongstar.shared.network.MobileConnection
import obfuscated.LoginUiState
import obfuscated.ProductStateHolder
import obfuscated.XmasTimeMapper
import obfuscated.XmasTimeModel

import rx.Emitter

import unnamed.toObservable

class LoginViewModel @Inject constructor(
  private val loginRepository: LoginRepository,
  internal val authModel: AuthModel,
  private val resetPasswordModel: ResetPasswordModel,
  private val mobileConnection: MobileConnection,
  private val contractSummariesRepository: ContractSummariesRepository,
  internal val selectedContractRepository: SelectedContractRepository,
  private val resources: Resources,
  internal val optInRepository: OptInRepository,
  internal val credentialStore: CredentialStore,
  internal val navController: NavController,
  xmasTimeModel: XmasTimeModel,
  biometricsHelper: BiometricsHelper,
  savedStateHandle: SavedStateHandle,
  productStateHolder: ProductStateHolder
) : ViewModel() {

  /**
   * Emits whether the date in xmasTimeModel's dateSubject maps to true through
   * XmasTimeMapper.Default, and starts as false. A new formatted date is pushed into the subject
   * only when lastDate differs from today. Repeated creations on the same day therefore reuse the
   * value the subject last got.
   */
  val xmasTimeFlow = run {
    val clock = xmasTimeModel.clock
    val currentDate = LocalDate.now(clock)
    val dateSubject = xmasTimeModel.dateSubject
    // refresh the subject once the day has changed
    if (currentDate != xmasTimeModel.lastDate) {
      xmasTimeModel.lastDate = currentDate
      dateSubject.onNext(DateFormatter.format(clock))
    }
    dateSubject.map(XmasTimeMapper.Default)
      .asStateFlow(false, viewModelScope)
  }

  /**
   * Passed to actionWithProgressCounter in validateCredentials and askToStoreCredential. Any value
   * above zero shows the progress state and disables the login button.
   */
  private val progressCount = MutableStateFlow(DEFAULT_MARKER_VALUE)

  private val showProgressDialog = progressCount.mapState { count: Int -> count > 0 }

  private val progressDialogMessage =
    MutableStateFlow(resources.getString(R.string.login_progress_dialog_pending))

  /**
   * Kept in savedStateHandle under "username". When nothing is saved, it starts from the stored
   * login name.
   */
  val username = savedStateHandle.createMutableStateFlow<String?>("username", authModel.systemDataStore.loginName.value)
  internal val password = MutableStateFlow<String?>(null)

  /**
   * True only while no progress is shown and both fields are non-empty. For example, username "a"
   * with password "" gives false.
   */
  private val loginButtonEnabled =
    combineStates(showProgressDialog, username, password) { showProgress: Boolean,
                                                            currentUsername: String?,
                                                            currentPassword: String? ->
      !showProgress && !currentUsername.isNullOrEmpty() && !currentPassword.isNullOrEmpty()
    }

  val showPasswordResetHint = MutableStateFlow(false)

  /**
   * Read once at construction, so usernameSame turns false as soon as the name is edited and true
   * again only if it is typed back exactly.
   */
  private val initialUsername = username.value
  private val usernameSame = username.mapState { name: String? -> name == initialUsername }

  private val showAllButtons = savedStateHandle.createMutableStateFlow("showAllButtons", true)

  /**
   * The fingerprint icon needs both an unchanged username and biometric availability. The
   * availability flow starts eagerly and is false until it emits.
   */
  private val showFingerprintIcon = combineStates(
    usernameSame,
    biometricsHelper.fingerprintAvailableFlow()
      .stateIn(viewModelScope, SharingStarted.Eagerly, false)
  ) { sameUsername: Boolean, fingerprintAvailable: Boolean ->
    sameUsername && fingerprintAvailable
  }

  /**
   * Counts wrong-credential errors; the second one raises showPasswordResetHint. resetNavigation
   * overwrites this count with the value its caller passes.
   */
  internal var wrongCredentialCount = 0
  val loginType = MutableStateFlow(LoginType.CLASSIC)
  internal val errorMessage = MutableStateFlow<String?>(null)
  val allButtonsVisible = MutableStateFlow(true)
  val loginStatus = MutableStateFlow<LoginStatus>(LoginStatus.None)

  /**
   * Recomputed on any change of the eight inputs. The dialog is picked by priority: progress, then
   * the reset hint, else dismissed. A hint raised while progress is shown therefore appears only
   * after progress ends.
   */
  val uiState = combineStates(
    loginButtonEnabled,
    showAllButtons,
    username,
    password,
    showFingerprintIcon,
    errorMessage,
    showProgressDialog,
    showPasswordResetHint
  ) { loginButtonEnabled: Boolean,
      showAllButtons: Boolean,
      currentUsername: String?,
      currentPassword: String?,
      showFingerprintIcon: Boolean,
      currentErrorMessage: String?,
      showProgressDialog: Boolean,
      showPasswordResetHint: Boolean ->

    val uiState = when {
      showProgressDialog -> {
        UiState.Progress<LoginEvent>(
          message = resources.getString(R.string.login_progress_dialog_pending)
        )
      }

      // Both buttons send OnResetPasswordHintDismiss, true from the confirm button and false from
      // cancel, so the handler can tell them apart.
      showPasswordResetHint -> {
        UiState.Error(
          titleId = R.string.login_password_reset_hint_dialog_title,
          messageId = R.string.login_password_reset_hint_dialog_text,
          confirmButton = DialogButton(
            textId = R.string.login_password_reset_hint_dialog_positive_button_text,
            event = LoginEvent.OnResetPasswordHintDismiss(true)
          ),
          cancelButton = DialogButton(
            textId = R.string.login_password_reset_hint_dialog_negative_button_text,
            event = LoginEvent.OnResetPasswordHintDismiss(false)
          )
        )
      }

      else -> UiState.Dismissed
    }

    // A null username or password becomes an empty string for the UI. The error message stays
    // nullable, and null means no error.
    LoginUiState(
      uiState,
      loginButtonEnabled,
      showAllButtons,
      currentUsername.orEmpty(),
      currentPassword.orEmpty(),
      showFingerprintIcon,
      currentErrorMessage
    )
  }

  internal var isInitialized = false

  /**
   * Only SelectedContractKnown, ContractsLoadedButNoContractSelected and ContractsNotLoaded are
   * turned into NextViewAction values in this class. The other values only change loginStatus
   * itself.
   */
  sealed class LoginStatus {
    data object None : LoginStatus()
    data object NavigateToTerminateContractInBrowser : LoginStatus()
    data object NavigateToActivateSim : LoginStatus()
    data object ContractsNotLoaded : LoginStatus()
    data object ContractsLoadedButNoContractSelected : LoginStatus()
    data object SelectedContractKnown : LoginStatus()
    data object SelectedContractUnknown : LoginStatus()
    data class LoginError(val error: OauthError) : LoginStatus()
    data object LoginSuccess : LoginStatus()
    data object ShowDebugMenu : LoginStatus()
    data object ClearAllUnderlyingStacks : LoginStatus()
  }

  /**
   * Every value the stored login name emits is posted into username, so a change in the store
   * overwrites what the user typed.
   */
  init {
    isInitialized = true

    authModel.systemDataStore.loginName
      .toObservable(GlobalScope, Emitter.BackpressureMode.BUFFER)
      .asStateFlow("", viewModelScope)
      .observe(viewModelScope) { userName: String ->
        username.postValue(userName)
      }
  }

  // The older LoginActivity (data binding layout activity_login) works on the same state through
  // the members below: the fields mirror username, password, the progress and the error message,
  // and nextViewAction tells the Activity what to do next.

  enum class NextViewAction {
    NONE,
    INIT_UI_AND_LISTENERS,
    ASK_TO_ENCRYPT_AND_SAVE_PASSWORD,
    NAVIGATE_TO_SELECT_CONTRACT,
    NAVIGATE_TO_SELECT_CONTRACT_AND_FORCE_RELOAD,
    NAVIGATE_TO_CONSUMPTION,
    NAVIGATE_TO_RESET_PASSWORD,
    SHOW_FORCED_UPDATE_POPUP,
    SHOW_PASSWORD_RESET_HINT,
    DELETE_SMARTLOCK_CREDENTIALS,
    SHOW_OS_NOT_SUPPORTED_DIALOG
  }

  /**
   * Holds one pending command for the Activity. A newer value replaces an unread one, and
   * resetNavigation sets it back to NONE.
   */
  val nextViewAction = MutableLiveData(NextViewAction.NONE)

  /** The forced update announced by the backend (ForcedUpdateInterceptor), null when none. */
  val forcedUpdateInfo: LiveData<ForcedUpdateInfo> = productStateHolder.forcedUpdates

  /**
   * These initial values are read once. From then on, the second init block keeps the fields and
   * the flows in step.
   */
  val usernameField = BindableField(username.value, true)
  val passwordField = BindableField(password.value, true)
  val status = BindableField<String>(null, true)
  val enabled = BindableField(false, true)
  val counter = BindableField(R.string.login_progress_dialog_pending)
  val loading = BindableField(false, true)

  /** Set once the older LoginActivity logs in: it stores the credential itself, then calls onCredentialStored. */
  private var credentialStoredByActivity = false

  private var deepLink: Intent? = null

  /**
   * Field-to-flow half of the two-way mirror; the flow-to-field half is set up in the second init
   * block.
   */
  private val usernameFieldObserver = Observer<String?> { username.value = it }
  private val passwordFieldObserver = Observer<String?> { password.value = it }

  /**
   * The observers added with observeForever stay registered until onCleared removes them. Each
   * flow change is copied into its bindable field.
   */
  init {
    usernameField.observeForever(usernameFieldObserver)
    passwordField.observeForever(passwordFieldObserver)
    username.observe(viewModelScope) { usernameField.value = it }
    password.observe(viewModelScope) { passwordField.value = it }
    errorMessage.observe(viewModelScope) { status.value = it }
    loginButtonEnabled.observe(viewModelScope) { enabled.value = it }
    showProgressDialog.observe(viewModelScope) { loading.value = it }
    // Only sets SHOW_PASSWORD_RESET_HINT when the hint turns true. Clearing it is left to
    // resetNavigation.
    showPasswordResetHint.observe(viewModelScope) { show: Boolean ->
      if (show) nextViewAction.value = NextViewAction.SHOW_PASSWORD_RESET_HINT
    }
    loginStatus.observe(viewModelScope) { status: LoginStatus ->
      when (status) {
        LoginStatus.SelectedContractKnown -> nextViewAction.value = NextViewAction.NAVIGATE_TO_CONSUMPTION
        // The contracts were loaded into the current repository, not the older store that
        // ContractsActivity lists: it loads them again.
        LoginStatus.ContractsLoadedButNoContractSelected -> nextViewAction.value = NextViewAction.NAVIGATE_TO_SELECT_CONTRACT_AND_FORCE_RELOAD
        // Contracts that failed to load also need a forced reload in the contract list.
        LoginStatus.ContractsNotLoaded -> nextViewAction.value = NextViewAction.NAVIGATE_TO_SELECT_CONTRACT_AND_FORCE_RELOAD
        else -> Unit
      }
    }
  }

  /** A pending forced update is shown first; otherwise the Activity sets up its views. */
  fun loadInitialState() {
    nextViewAction.value = if (forcedUpdateInfo.value != null) {
      NextViewAction.SHOW_FORCED_UPDATE_POPUP
    } else {
      NextViewAction.INIT_UI_AND_LISTENERS
    }
  }

  /** Clears the pending action; wrongCredentialCount restarts the count behind the reset hint. */
  fun resetNavigation(wrongCredentialCount: Int) {
    // Passing 0 restarts the count, so two more wrong attempts are needed for the hint. Setting
    // showPasswordResetHint to false lets it trigger again.
    this.wrongCredentialCount = wrongCredentialCount
    showPasswordResetHint.value = false
    nextViewAction.value = NextViewAction.NONE
  }

  /** Keyboard "send" or a stored credential with auto sign-in: hides the keyboard and logs in. */
  fun onEditorDone(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
      ?.hideSoftInputFromWindow(view.windowToken, 0)
    // Never set back in this class. After the first call, every later successful login sets
    // ASK_TO_ENCRYPT_AND_SAVE_PASSWORD instead of calling askToStoreCredential directly, including
    // autofill and stored-credential logins.
    credentialStoredByActivity = true
    validateCredentials()
  }

  fun onPrimaryButtonClick(view: View) {
    onEditorDone(view)
  }

  fun onSecondaryButtonClick() {
    nextViewAction.value = NextViewAction.NAVIGATE_TO_RESET_PASSWORD
  }

  /** The credential is stored (or declined): clears the password and loads the contracts. */
  fun onCredentialStored() {
    // The password is cleared before askToStoreCredential runs. Its store request then sees an
    // empty password and only logs, but the contracts are still loaded.
    password.value = ""
    viewModelScope.launch { askToStoreCredential() }
  }

  /** Hands out the pending deep link once (the older LoginModel's pending intent is not wired here yet). */
  fun consumeDeepLink(): Intent? {
    val intent = deepLink
    deepLink = null
    return intent
  }

  override fun onCleared() {
    usernameField.removeObserver(usernameFieldObserver)
    passwordField.removeObserver(passwordFieldObserver)
    super.onCleared()
  }

  /**
   * Steps in order: offer the credential to credentialStore, clear the password, then load the
   * contracts under the progress counter and publish the outcome through loginStatus.
   */
  suspend fun askToStoreCredential() {
    val username = username.value
    val password = password.value

    if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
      Logger.info("Asking credential store to store credential")
      credentialStore.askToStoreCredential(
        username,
        password,
        loginType.value,
        BiometricsHelper.SavePasswordCallSite.LOGIN
      )
    } else {
      Logger.info("username or password empty")
    }

    Logger.info("Loading contracts")
    // Cleared after the store request, which needs the plain password, and before the contracts
    // are loaded.
    this@LoginViewModel.password.value = "" // clear the password

    val counter = actionWithProgressCounter(progressCount) {
      val contractSummaries = contractSummariesRepository.loadContractSummaries(0)
      // With no contracts at all, navigation goes to the info screen without setting loginStatus,
      // so no contract navigation fires.
      if (contractSummaries.isEmpty()) {
        navController.navigateToPath("postbox_not_contracts_info_screen")
      } else {
        loginStatus.value = LoginStatus.LoginSuccess
        // A single contract that canBeAdministered is selected automatically and ends in
        // SelectedContractKnown. Two contracts, or one that cannot be administered, give
        // ContractsLoadedButNoContractSelected.
        if (contractSummaries.size == 1 && contractSummaries[0].canBeAdministered()) {
          // Selection runs in its own coroutine, so the counted action ends before it. A null id
          // makes checkNotNull throw, and the catch falls back to
          // ContractsLoadedButNoContractSelected.
          viewModelScope.launch {
            try {
              val contractId = checkNotNull(contractSummaries[0].id)
              selectedContractRepository.selectContract(contractId)
              loginStatus.value = LoginStatus.SelectedContractKnown
            } catch (e: Exception) {
              Logger.warn(e, "Setting active contract failed")
              loginStatus.value = LoginStatus.ContractsLoadedButNoContractSelected
            }
          }
        } else {
          loginStatus.value = LoginStatus.ContractsLoadedButNoContractSelected
        }
      }
    }
    // Failures inside the counted action end as ContractsNotLoaded. Errors in the selection
    // coroutine are caught there instead.
    counter.errorHandler = { t ->
      Logger.warn(t, "couldn't load contracts data from server")
      loginStatus.value = LoginStatus.ContractsNotLoaded
    }
    counter.launchIn(viewModelScope, false)
  }

  /**
   * Switches the login type to autofill and validates the credentials once username and
   * password are both filled.
   */
  fun loginWithAutofill() {
    // Switched even when the method returns early, so a later login or store request reports
    // AUTOFILL.
    loginType.value = LoginType.AUTOFILL

    if (username.value.isNullOrEmpty() || password.value.isNullOrEmpty())
      return

    validateCredentials()
  }

  /**
   * Removes separators from the phone number and turns +490 into +49. The result is stored
   * for the password reset if it matches <leading + or 00 or 01><digits>, otherwise an
   * empty string is stored.
   */
  fun updateResetPasswordPhone(phone: String?) {
    // The cleaned string is built twice, once for the test and once to store. For example,
    // "0151-123/456" becomes "0151123456" and matches the 01 prefix. "+490151 123" keeps its
    // space, fails the digits-only pattern, and stores "".
    resetPasswordModel.msisdn = if ("^(\\+|00|01)(\\d+)$".toRegex()
        .matches(phone?.replace("[-—()/]".toRegex(), "")?.replace("+490", "+49")
          ?: "") && phone != null
    ) {
      phone.replace("[-—()/]".toRegex(), "").replace("+490", "+49")
    } else {
      ""
    }
  }

  private fun showErrorMessage(resId: Int) {
    errorMessage.value = resources.getString(resId)
  }

  fun validateCredentials() {
    val resources = resources
    val errorStatus = errorMessage
    // Checks run in order: empty fields first, then the connection. An offline user with an empty
    // password therefore sees the wrong-credentials text.
    if (username.value.isNullOrEmpty() || password.value.isNullOrEmpty()) {
      // username and password are both required
      errorStatus.value = resources.getString(R.string.login_error_wrong_credentials)
      return
    }

    if (mobileConnection.isOnline.value.not()) {
      errorStatus.value = resources.getString(R.string.login_error_offline)
      return
    }

    // Clears an earlier error before the new attempt starts.
    errorStatus.value = null

    val counter = actionWithProgressCounter(progressCount) {
      // If login throws, the rest of this block is skipped and errorHandler below takes over.
      loginRepository.login(username.value!!, password.value!!)

      // a user other than the stored one logged in: clear all underlying stacks
      if (
        (authModel.systemDataStore.loginName.value
          ?.let {
            // The comparison is case-sensitive: stored "user1" and typed "User1" count as
            // different users and clear the stacks. An empty or null stored name never clears
            // them.
            it.isNotEmpty() && username.value.equals(
              authModel.systemDataStore.loginName.value,
              ignoreCase = false
            ).not()
          })
          ?: (false)
      ) {
        loginStatus.value = LoginStatus.ClearAllUnderlyingStacks
      }

      authModel.setUserId(username.value)
      // On the Activity path, the Activity stores the credential and then calls
      // onCredentialStored, which loads the contracts. Otherwise askToStoreCredential runs inside
      // this counted action.
      if (credentialStoredByActivity) nextViewAction.value = NextViewAction.ASK_TO_ENCRYPT_AND_SAVE_PASSWORD else askToStoreCredential()
    }
    counter.errorHandler = { t ->
      if (t is OauthError) {
        loginStatus.value = LoginStatus.LoginError(t)
        when (t.message) {
          "no_active_contract" -> {
            showErrorMessage(R.string.login_error_no_active_contract)
          }

          "timeout" -> {
            showErrorMessage(R.string.login_error_timeout)
          }

          "wrong_credentials" -> {
            showErrorMessage(R.string.login_error_wrong_credentials)
            // Only this branch counts. With the count at 1, a second wrong attempt makes it 2 and
            // raises the hint, and later attempts keep it raised.
            wrongCredentialCount++
            if (wrongCredentialCount >= 2) {
              showPasswordResetHint.value = true
            }
          }

          "brute_force_protection" -> {
            showErrorMessage(R.string.login_error_brute_force_protection)
          }

          else -> {
            showErrorMessage(R.string.login_error_unexpected)
          }
        }
      } else {
        // Any other failure is reported as a timeout, both in loginStatus and in the shown
        // message.
        loginStatus.value = LoginStatus.LoginError(OauthError("timeout"))
        showErrorMessage(R.string.login_error_timeout)
        Logger.error(t, "Login error")
      }
    }
    counter.launchIn(viewModelScope, false)
  }

  companion object {
    /**
     * Starting value of progressCount; zero means no progress is shown.
     */
    const val DEFAULT_MARKER_VALUE = 0
  }
}
