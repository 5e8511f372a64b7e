package de.talvovio.meincongstar.core.ui.components.fairtheme.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import obfuscated.ButtonIconConfig

/**
 * The lesser action next to a [PrimaryButton]: the same button without background and outline
 * (a text link). A [url] given instead of a text is shown as the text.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    testTag: String,
    text: String? = null,
    url: String? = null,
    icon: ButtonIconConfig? = null,
    isEnabled: Boolean = true,
    onClick: () -> Unit
) = PrimaryButton(
    text = text ?: url.orEmpty(),
    testTag = testTag,
    modifier = modifier,
    style = PrimaryButtonStyle.TRANSPARENT,
    iconConfig = icon,
    isEnabled = isEnabled,
    onClick = onClick
)
