/*
 * Immutable profile screen state: a progress UiState, whether communication settings are visible,
 * and hint, contact-data and payment-info states that may each be null. Being a data class, it
 * gets value equality and copy.
 */
package obfuscated

import de.talvovio.meincongstar.core.ui.components.UiState

data class ProfileUIState(
    val progressState: UiState,
    val isCommunicationSettingsVisible: Boolean,
    val hintState: MailVerificationHint?,
    val profileContactDataState: ContactDataState?,
    val profilePaymentInfoState: PaymentUiState?
) {
    /**
     * Takes the visibility flag last and passes every argument on to the primary constructor in
     * that constructor's order; the different parameter order keeps the two signatures apart.
     */
    constructor(
        progressState: UiState,
        hintState: MailVerificationHint?,
        profileContactDataState: ContactDataState?,
        profilePaymentInfoState: PaymentUiState?,
        isCommunicationSettingsVisible: Boolean
    ) : this(
        progressState,
        isCommunicationSettingsVisible,
        hintState,
        profileContactDataState,
        profilePaymentInfoState
    )
}

/** The name the profile's view model and view use for [ProfileUIState]. */
typealias ProfileUiState = ProfileUIState
