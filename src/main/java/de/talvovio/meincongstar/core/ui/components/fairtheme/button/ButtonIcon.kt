package de.talvovio.meincongstar.core.ui.components.fairtheme.button

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import de.talvovio.ja.R
import obfuscated.ButtonIconConfig

/**
 * The icon of a [PrimaryButton], [size] square in the button's [color]: the config's icon, or the
 * fair arrow when it names none.
 */
@Composable
internal fun Icon(color: Color, size: Dp, iconConfig: ButtonIconConfig, modifier: Modifier = Modifier) {
    androidx.compose.material.Icon(
        painter = painterResource(iconConfig.icon ?: R.drawable.ic_fair_arrow_right),
        contentDescription = iconConfig.contentDescription,
        tint = color,
        modifier = modifier
            .size(size)
            .testTag(iconConfig.testTag ?: "button icon"),
    )
}
