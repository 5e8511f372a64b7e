package obfuscated

/**
 * One button of the error dialog that [de.talvovio.meincongstar.core.ui.components.UiState.Error]
 * describes: its label ([textId], null for the dialog's default label), the [event] its click
 * sends, and whether the click also closes the dialog ([dismisses]).
 */
data class DialogButton<Event>(
    val textId: Int? = null,
    val event: Event,
    val dismisses: Boolean = true,
)
