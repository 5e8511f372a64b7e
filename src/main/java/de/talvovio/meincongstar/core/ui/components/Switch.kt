/*
 * Provides a themed Material switch and a row that pairs a string-resource label with that switch.
 * Switch colours the checked thumb with the theme's primary colour, and the unchecked thumb and
 * track with app colour resources. TextSwitch reads the label, the checked state and a test-tag
 * prefix from a TextSwitchModel, and passes each toggle on to its caller.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch as MaterialSwitch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.Arrangement
import de.talvovio.ja.R
import obfuscated.TextSwitchModel
import androidx.compose.ui.res.stringResource

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val primaryColor = MaterialTheme.colors.primary
    val thumbColor = colorResource(R.color.switch_thumb_inactive)
    val trackColor = colorResource(R.color.switch_track_inactive)

    // No checked track colour is given, so the SwitchDefaults value applies. uncheckedTrackAlpha
    // 1f draws the unchecked track colour fully opaque instead of at the reduced default alpha.
    MaterialSwitch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = primaryColor,
            uncheckedThumbColor = thumbColor,
            uncheckedTrackColor = trackColor,
            uncheckedTrackAlpha = 1f)

    )
}

/**
 * Stateless: the switch shows textSwitchModel.checked and only reports toggles, so the caller must
 * give a model with the new value before the switch moves.
 */
@Composable
fun TextSwitch(
    textSwitchModel: TextSwitchModel,
    onCheckedChange: (Boolean) -> Unit,
) {

    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val tag = textSwitchModel.tag
        // weight(1f) gives the label all the width the switch does not use, which pushes the
        // switch to the end. Tags come from the model's tag, so tag "roaming" gives "roaming
        // switch text" here and "roaming switch" on the switch.
        Text(
            text = stringResource(textSwitchModel.textRes),
            modifier = Modifier
                .weight(1f)
                .testTag(tag + " switch text"),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        )

        Switch(
            checked = textSwitchModel.checked,
            onCheckedChange = {
                onCheckedChange(it)
            },
            modifier = Modifier.testTag(tag + " switch")
        )
    }

}
