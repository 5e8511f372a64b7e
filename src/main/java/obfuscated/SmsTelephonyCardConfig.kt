/*
 * Holds three Compose text styles: consumption value, unit and subtitle.
 */
package obfuscated

import androidx.compose.ui.text.TextStyle

data class SmsTelephonyCardConfig(
    val consumptionTextStyle: TextStyle,
    val unitTextStyle: TextStyle,
    val subtitleTextStyle: TextStyle
)
