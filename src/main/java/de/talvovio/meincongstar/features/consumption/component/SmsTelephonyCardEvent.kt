package de.talvovio.meincongstar.features.consumption.component

/**
 * The card events by the user.
 */
sealed class SmsTelephonyCardEvent {

    /**
     * The user has clicked on a card.
     *
     * @property cardType The corresponding card type that was clicked.
     */
    data class OnCardClicked(val cardType: SmsTelephonyCardType) : SmsTelephonyCardEvent()

    /**
     * The user has clicked on the connection data button.
     */
    data object OnNavigateToConnectionDataClick : SmsTelephonyCardEvent()
}
