package de.talvovio.meincongstar.features.activatesim

import obfuscated.validatedField
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.common.ConnectionResult
import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.Order
import com.mobsandgeeks.saripaar.annotation.Pattern

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimResponse
import de.talvovio.meincongstar.features.oauth.AuthModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.network.MarsError
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.UserProperties
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.GoogleApiAvailabilityProvider
import de.talvovio.meincongstar.shared.util.ViewUtility

import retrofit2.adapter.rxjava.Result

import rx.Subscription
import rx.functions.Action0

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

// This ViewModel handles the logic for adding a SIM card.
class AddSimCardViewModel @Inject constructor(
        private val activateSimModel: ActivateSimModel,
        private val authModel: AuthModel,
        lifecycleOwner: LifecycleOwner,
        private val context: Context,
        private val googleApiAvailabilityProvider: GoogleApiAvailabilityProvider,
        private val viewAndEventTracking: ViewAndEventTracking,
        private val systemDataStore: SystemDataStore,
) : ViewModel() {

    /**
     * The default marker matches the phone field's focus marker, so the phone box is highlighted
     * before any field gains focus.
     */
    val markerResId = BindableField(R.drawable.add_sim_card_box_marker_tel)

    /**
     * The number must start with 0049, +49 or 0, followed by 1, two to four digits, an optional
     * slash, then five to fourteen digits. For example, 01512/3456789 matches.
     */
    @Pattern(regex = "(0049|\\+49|0)1\\d{2,4}/?\\d{5,14}", messageResId = R.string.add_sim_card_validation_error)
    @Order(value = 1)
    val phoneNumber = BindableField<String>()

    /**
     * Exactly eight digits, for example 12345678.
     */
    @Pattern(regex = "\\d{8}", messageResId = R.string.add_sim_card_validation_error)
    @Order(value = 2)
    val puk = BindableField<String>()

    val nextStepEvent = LiveEvent<NextStepEvent>()
    val loading = BindableField(false)
    val errorMessage = BindableField<String>()

    var productId: String? = null
        private set

    var contractId: String? = null
        private set

    var forwardToWebWithMnpUrl: String? = null
        private set

    var forwardToWebUrl: String? = null
        private set

    private var pos: Boolean? = null

    enum class NextStepType {
        PROCEED_TO_ADD_POS_SIM_CARD,
        PROCEED_TO_CONTRACT_DETAILS,
        PROCEED_TO_LOGIN,
        SHOW_GENERIC_ERROR,
        SCAN_SIM_ACTIVATION_CARD
    }

    data class NextStepEvent(val type: NextStepType, val productInfo: POSCardProductInfo? = null)

    val validationController: ValidationController = ValidationController(this, lifecycleOwner, context)

    init {
        // Whenever the user changes one of the input fields, we remove the error message to avoid showing outdated information
        phoneNumber.observeForever { errorMessage.value = "" }
        puk.observeForever { errorMessage.value = "" }
    }

    // Generic error handling for errors without a specifically handled error code.
    private fun showGenericError(e: Throwable) {
        viewAndEventTracking.trackEventWithValue(TrackedEvents.simCardValidationFailed, "other")
        nextStepEvent.value = NextStepEvent(NextStepType.SHOW_GENERIC_ERROR)
        Timber.e(e)
    }

    private fun handleValidationError(e: Throwable) {
        if (e is MarsError) {
            // Every MarsError is tracked with its reason before the code-specific handling, so 620
            // and 622 are also tracked as failures.
            viewAndEventTracking.trackEventWithValue(TrackedEvents.simCardValidationFailed, e.errorReason)
            // Handling of Mars-specific error codes
            when (e.errorCode) {
                // Shown inline under the form with the same text as a local pattern failure, not
                // as a separate screen.
                620 -> {
                    errorMessage.value = context.getString(R.string.add_sim_card_validation_error)
                }
                622 -> {
                    nextStepEvent.value = NextStepEvent(NextStepType.PROCEED_TO_LOGIN)
                }
                else -> {
                    showGenericError(e)
                }
            }
        } else {
            showGenericError(e)
        }
    }

    private fun handleValidationSuccess(response: ValidateSimResponse?) {
        // If the response is not null, the product id is stored and the next screen is chosen:
        // - If POS is enabled, we proceed to adding a POS SIM card.
        // - If POS is not enabled, we show the contract details screen if the user is logged in,
        // or the login screen otherwise.
        viewAndEventTracking.trackEvent(TrackedEvents.simCardValidationSuccess)
        // A null body still counts as a tracked success, but no fields change and no next step is
        // emitted.
        response?.let {
            productId = it.productId
            pos = it.pos
            // A null pos value takes the non-POS path.
            if (pos == true) {
                // This is set only on the POS path, so a later non-POS response leaves any earlier
                // value in place.
                forwardToWebWithMnpUrl = it.forwardToWebWithMnpUrl
                forwardToWebUrl = it.forwardToWebUrl
                val info = POSCardProductInfo(
                        contractId = it.contractId,
                        productId = it.productId,
                        productName = it.productName,
                        totalCharge = it.totalCharge,
                        recurringPrice = it.recurringPrice,
                        productInformationSheetUrl = it.productInformationSheetUrl,
                        checkoutTexts = it.checkoutTexts,
                        footnotes = it.footnotes
                )
                nextStepEvent.value = NextStepEvent(NextStepType.PROCEED_TO_ADD_POS_SIM_CARD, info)
            } else {
                // On the POS path contractId is passed only inside the event payload and this
                // property keeps its previous value.
                contractId = it.contractId
                nextStepEvent.value = if (authModel.hasAccessToken()) {
                    NextStepEvent(NextStepType.PROCEED_TO_CONTRACT_DETAILS)
                } else {
                    NextStepEvent(NextStepType.PROCEED_TO_LOGIN)
                }
            }
        }
    }

    /**
     * Sets or unsets the data store flag 'addingSimCardFlag'
     */
    fun setSimFlag(isAddingSimCard: Boolean) {
        systemDataStore.addingSimCardFlag = isAddingSimCard
    }

    /**
     * @return true if the prepaid card scanning flag has not been set yet
     */
    fun isSimDataMissing(): Boolean = !(systemDataStore.getShownPrepaidCardScanningTutorial())

    private var validateSimSubscription: Subscription? = null

    override fun onCleared() {
        validateSimSubscription?.unsubscribe()
        super.onCleared()
    }

    fun validateAndSubmit() {
        validationController.validate()
        // Submission stops before loading is set, so a failed local check never shows the loading
        // state.
        if (validationController.hasValidationErrors()) {
            return
        }

        loading.value = true
        val phone = phoneNumber.value
        val pucCode = puk.value
        // Both fields must be non-null before the request is sent.
        if (phone != null && pucCode != null) {
            validateSimSubscription = activateSimModel.validateSim(phone, pucCode)
                    .doOnTerminate { loading.value = false }
                    .subscribe({ response: Result<ValidateSimResponse> -> handleValidationSuccess(response.response()?.body()) }
                    ) { throwable: Throwable -> handleValidationError(throwable) }
        }
    }

    fun onSubmitClick(view: View) {
        validateAndSubmit()
        // The keyboard is hidden even if validation failed. If no base activity is found for the
        // view, this step is skipped.
        ViewUtility.findBaseActivity(view)?.hideKeyboard()
    }

    val phoneFocusListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                markerResId.value = R.drawable.add_sim_card_box_marker_tel
            }
        }

    val puklFocusListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                markerResId.value = R.drawable.add_sim_card_box_marker_puk
            }
        }

    fun submitActivation() {
        // After logout: store the entered phone number as customer number and open the login
        val callback = Action0 {
            with (authModel) {
                // The phone number is read when the callback runs, so it reflects the field's
                // value at that time rather than at the call.
                updateCustomerNumber(phoneNumber.value)
                openLogin()
            }
        }
        authModel.logout().subscribe(callback)
    }

    fun onScanSimCardClicked() {
        viewAndEventTracking.trackEvent(TrackedEvents.tapStartCardScanning)
        nextStepEvent.value = NextStepEvent(NextStepType.SCAN_SIM_ACTIVATION_CARD)
    }

    /**
     * Check if the phone is capable of camera functionalities like taking picture and text detection.
     * The support depends on different settings, like the google play service on the phone and the API level.
     * The result is also tracked as a user property.
     *
     * @param context
     * the current application context to access the settings
     * @return true if we want to allow camera functionality
     */
    fun isCameraSupported(context: Context): Boolean {
        var ret = false
        val minDimension = 640

        // Check the API level first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without Play Services reporting SUCCESS, the result stays false even if a suitable
            // camera exists.
            if (googleApiAvailabilityProvider.getGoogleApiAvailability().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                for (cameraId in manager.cameraIdList) {
                    val characteristics = manager.getCameraCharacteristics(cameraId)
                    val outputSizes = characteristics
                            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                            ?.getOutputSizes(ImageFormat.YUV_420_888)

                    outputSizes?.forEach { size ->
                        if (size.height >= minDimension && size.width >= minDimension) {
                            ret = true
                        }
                    }
                }
            }
        }
        // The property is set on every call, including when the result is false.
        viewAndEventTracking.setUserProperty(UserProperties.DEVICE_SUPPORTS_OCR, ret)
        return ret
    }

    fun isFeatureEnabled(): Boolean {
        return systemDataStore.getAskedForCameraPermission()
    }

    fun setDataStoreFlag(askedForCameraPermission: Boolean) {
        systemDataStore.setAskedForCameraPermission(askedForCameraPermission)
    }

    // Current version: AddSimCardScreen (route "activate_sim_card") and its binding use the same
    // fields and validation, with the steps above handed on as NextAction and PopupAction.

    /** A typed-in field as the current screen reads and fills it. */
    class InputField(val input: BindableField<String>) {
        fun updateInput(value: String) {
            input.value = value
        }
    }

    /** A stored flag, read and written through [value]. */
    class StoredFlag(private val read: () -> Boolean, private val write: (Boolean) -> Unit) {
        var value: Boolean
            get() = read()
            set(value) = write(value)
    }

    /** The flags the current screen keeps between visits. */
    inner class Preferences {
        /** The scanner opened once on its own. */
        val scannerShown = StoredFlag(
            { systemDataStore.getShownPrepaidCardScanningTutorial() },
            { systemDataStore.setShownPrepaidCardScanningTutorial(it) }
        )
        val cameraPermissionAsked = StoredFlag({ isFeatureEnabled() }, { setDataStoreFlag(it) })
    }

    enum class NextAction {
        NONE,
        POS_ACTIVATION,
        ESIM_PAGE,
        SCANNER,
        ERROR_DIALOG
    }

    enum class PopupAction {
        None,
        MsisdnMismatch
    }

    val preferences = Preferences()

    val msisdnField = InputField(phoneNumber)
    val pukField = InputField(puk)

    /** The current add_sim_card binding's inputs: the card's serial number, its PIN and PUK. */
    val serialNumberState = MutableStateFlow<String?>(null)
    val pinState = MutableStateFlow<String?>(null).validatedField()
    val pukState = MutableStateFlow<String?>(null).validatedField()

    val showProgress: BindableField<Boolean> get() = loading

    val nextActionState = MutableStateFlow(NextAction.NONE)
    val nextAction: MutableStateFlow<NextAction> get() = nextActionState

    val popupAction = MutableStateFlow(PopupAction.None)

    /** The binding's context for its drawables. */
    val app: Context get() = context

    /** The picture of the card, with the marker of the focused field. */
    val simCardImageState = MutableStateFlow(AppCompatResources.getDrawable(context, markerResId.value ?: R.drawable.add_sim_card_box_marker_tel))
    val pukMarkerDrawable: MutableStateFlow<Drawable?> get() = simCardImageState

    init {
        pinState.text.onEach { phoneNumber.value = it }.launchIn(viewModelScope)
        pukState.text.onEach { puk.value = it }.launchIn(viewModelScope)
        phoneNumber.observeForever { pinState.update(it) }
        puk.observeForever { pukState.update(it) }
        // The steps of the validation as the current screen handles them.
        nextStepEvent.observeForever { event ->
            when (event.type) {
                NextStepType.PROCEED_TO_ADD_POS_SIM_CARD -> nextActionState.value = NextAction.POS_ACTIVATION
                NextStepType.PROCEED_TO_CONTRACT_DETAILS -> nextActionState.value = NextAction.ESIM_PAGE
                NextStepType.PROCEED_TO_LOGIN -> popupAction.value = PopupAction.MsisdnMismatch
                NextStepType.SHOW_GENERIC_ERROR -> nextActionState.value = NextAction.ERROR_DIALOG
                NextStepType.SCAN_SIM_ACTIVATION_CARD -> nextActionState.value = NextAction.SCANNER
            }
        }
    }

    fun canScan(context: Context): Boolean = isCameraSupported(context)

    fun isCameraAvailable(context: Context) = isCameraSupported(context)

    fun onCameraClick() = onScanSimCardClicked()

    val firstInputValue get() = phoneNumber
    val secondInputValue get() = puk
    val titleText get() = errorMessage
    val secondIcon get() = markerResId
    val firstInputFocusListener get() = phoneFocusListener
    val secondInputFocusListener get() = puklFocusListener

    fun onContinueClicked() = validateAndSubmit()

    fun retry() = validateAndSubmit()

}
