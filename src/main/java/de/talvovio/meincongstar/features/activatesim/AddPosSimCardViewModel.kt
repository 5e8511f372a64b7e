/*
 * Holds the data for the POS SIM activation step. Its init reads the phone number, PUK, product id
 * and two web URLs from the saved-state extras, splits the phone number into area code and number,
 * and loads two button texts. Clicks become one-shot NextStepEvent values on nextStepEvents, which
 * an observer turns into navigation. destination starts as Empty, and nothing here changes it.
 */
package de.talvovio.meincongstar.features.activatesim

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import com.hadilq.liveevent.LiveEvent
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.main.mars.MSISDN
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.BaseViewModel
import javax.inject.Inject
import obfuscated.Msisdn

class AddPosSimCardViewModel @Inject constructor(
    resources: Resources,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val forwardToWebUrl: String
    val forwardToWebWithMnpUrl: String

    val msisdnParts: Msisdn
    val destination: MutableStateFlow<NextDestination>

    val mnpButtonText: String
    val buttonText: String

    // Read by the older AddPosSimCardActivity and its data binding.
    val puk: String
    val productId: String
    val productInfo: POSCardProductInfo? = savedStateHandle.get<POSCardProductInfo>("EXTRA_PRODUCT_INFO")
    /**
     * Built anew from msisdnParts on each read, and data returns the same value.
     */
    val parsedMsisdn: MSISDN get() = MSISDN(msisdnParts.areaCode, msisdnParts.number)
    val data: MSISDN get() = parsedMsisdn
    val nextStepEvents = LiveEvent<NextStepEvent>()

    init {
        // Each of these five extras is read with !!, so a missing one throws NullPointerException
        // while the view model is built.
        val msisdn = savedStateHandle.get<String>("EXTRA_ADD_POS_MSISDN")!!
        puk = savedStateHandle.get<String>("EXTRA_ADD_POS_PUK")!!
        productId = savedStateHandle.get<String>("EXTRA_ADD_POS_PRODUCT_ID")!!
        forwardToWebUrl = savedStateHandle.get<String>("EXTRA_ADD_POS_FORWARD_TO_WEB_URL")!!
        forwardToWebWithMnpUrl = savedStateHandle.get<String>("EXTRA_ADD_POS_FORWARD_TO_WEB_WITH_MNP_URL")!!

        // A number of five or more characters keeps its first four as the area code, so
        // "01761234567" gives "0176" and "1234567". Shorter input such as "0176" becomes the whole
        // area code, with an empty number.
        msisdnParts = if (msisdn.length >= 5) {
            val areaCode = msisdn.substring(0, 4)
            val leftOverNumber = msisdn.substring(4)
            Msisdn(
                areaCode = areaCode,
                number =  leftOverNumber
            )
        } else {
            Msisdn(
                areaCode = msisdn,
                number =  ""
            )
        }

        destination = MutableStateFlow(
            NextDestination.Empty
        )

        mnpButtonText = resources.getString(R.string.add_pos_sim_card_mnp_button)
        buttonText =  resources.getString(R.string.add_pos_sim_card_button)
    }

    fun onConfirmClick() {
        nextStepEvents.value = NextStepEvent.NAVIGATE_TO_TUTORIAL
    }

    fun onExternalLinkClick() {
        nextStepEvents.value = NextStepEvent.NAVIGATE_TO_WEB_MNP_IN_PAGE
    }

    enum class NextStepEvent {
        NAVIGATE_TO_WEB_MNP_IN_PAGE,
        NAVIGATE_TO_TUTORIAL
    }

    sealed class NextDestination {
        object Empty : NextDestination()
        data class NavigateToWeb(val url: String) : NextDestination()
    }
}
