package obfuscated

import androidx.annotation.StringRes

/**
 * A labelled switch row: the text [textRes], whether the switch is [checked], and the [tag] its
 * test tags start with.
 */
data class TextSwitchModel(
    val tag: String,
    @StringRes val textRes: Int,
    val checked: Boolean,
)
