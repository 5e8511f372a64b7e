/*
 * Draws a rounded Compose button as a Row, with an optional icon placed around a text label.
 * PrimaryButton picks background, icon and border colors from the style, the color variant and the
 * enabled state, then builds the width and height modifiers and lays out the children.
 * PrimaryButtonText works out its own text color from the same three inputs and writes the style
 * into the semantics tree through primaryButtonStyleKey. PrimaryButtonRes looks up a string
 * resource and passes everything on to PrimaryButton. Every color, size and shape comes from
 * ButtonTokens and ColorTokens.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.button

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.talvovio.meincongstar.core.ui.components.Spacer
import de.talvovio.meincongstar.core.ui.components.debounceClickable

import obfuscated.ButtonIconConfig
import obfuscated.ButtonTokens
import obfuscated.ColorTokens

/**
 * Semantics key that stores the style a button was drawn with, so anything reading the semantics
 * tree can match nodes by PrimaryButtonStyle.
 */
private val primaryButtonStyleKey = SemanticsPropertyKey<PrimaryButtonStyle>("PrimaryButtonStyle")
/**
 * Delegated accessor: assigning it inside a semantics block stores the value under
 * primaryButtonStyleKey. Being internal, only this module can set it.
 */
internal var SemanticsPropertyReceiver.primaryButtonStyle by primaryButtonStyleKey

@Suppress("LongParameterList")
@Composable
fun PrimaryButton(
    text: String,
    testTag: String,
    modifier: Modifier = Modifier,
    style: PrimaryButtonStyle = PrimaryButtonStyle.FILLED,
    colorVariant: PrimaryButtonColorVariant = PrimaryButtonColorVariant.PRIMARY,
    size: PrimaryButtonSize = PrimaryButtonSize.LARGE,
    width: Dp? = null,
    iconConfig: ButtonIconConfig? = null,
    maxLines: Int = 2,
    isEnabled: Boolean = true,
    minWidth: Dp? = null,
    onClick: () -> Unit
){
    // FILLED is the only style that also branches on colorVariant, and each branch picks its
    // Disabled token when isEnabled is false. FILLED with SECONDARY resolves to the same Lombard
    // tokens as the LOMBARD style.
    val backgroundColor = when (style) {
        PrimaryButtonStyle.FILLED ->
            when (colorVariant) {
                PrimaryButtonColorVariant.PRIMARY ->
                    if (isEnabled) ButtonTokens.Colors.FilledPrimaryBackground else ButtonTokens.Colors.FilledPrimaryBackgroundDisabled
                PrimaryButtonColorVariant.SURFACE_DARK ->
                    if (isEnabled) ButtonTokens.Colors.FilledSurfaceDarkBackground else ButtonTokens.Colors.FilledSurfaceDarkBackgroundDisabled
                PrimaryButtonColorVariant.SECONDARY ->
                    if (isEnabled) ButtonTokens.Colors.LombardBackground else ButtonTokens.Colors.LombardBackgroundDisabled
            }
        PrimaryButtonStyle.TRANSPARENT, PrimaryButtonStyle.OUTLINED ->
            if (isEnabled) ButtonTokens.Colors.TransparentBackground else ButtonTokens.Colors.TransparentBackgroundDisabled
        PrimaryButtonStyle.LOMBARD ->
            if (isEnabled) ButtonTokens.Colors.LombardBackground else ButtonTokens.Colors.LombardBackgroundDisabled
    }

    // This color is handed only to the Icon calls. The label color is chosen separately in
    // PrimaryButtonText from the Text tokens, so a change to a style here needs the matching
    // change there.
    val foregroundColor = when (style) {
        PrimaryButtonStyle.FILLED ->
            when (colorVariant) {
                PrimaryButtonColorVariant.PRIMARY ->
                    if (isEnabled) ButtonTokens.Colors.FilledPrimaryIcon else ButtonTokens.Colors.FilledPrimaryIconDisabled
                PrimaryButtonColorVariant.SURFACE_DARK ->
                    if (isEnabled) ButtonTokens.Colors.FilledSurfaceDarkIcon else ButtonTokens.Colors.FilledSurfaceDarkIconDisabled
                PrimaryButtonColorVariant.SECONDARY ->
                    if (isEnabled) ButtonTokens.Colors.LombardIcon else ButtonTokens.Colors.LombardIconDisabled
            }
        PrimaryButtonStyle.TRANSPARENT, PrimaryButtonStyle.OUTLINED ->
            if (isEnabled) ButtonTokens.Colors.TransparentIcon else ButtonTokens.Colors.TransparentIconDisabled
        PrimaryButtonStyle.LOMBARD ->
            if (isEnabled) ButtonTokens.Colors.LombardIcon else ButtonTokens.Colors.LombardIconDisabled
    }

    // For FILLED with SECONDARY the border reuses the Lombard background tokens, so the stroke is
    // the same color as the fill. TRANSPARENT and LOMBARD still draw the border at full width,
    // only in Color.Transparent. OUTLINED borrows the FilledPrimary border tokens.
    val borderColor = when (style) {
        PrimaryButtonStyle.FILLED ->
            when (colorVariant) {
                PrimaryButtonColorVariant.PRIMARY ->
                    if (isEnabled) ButtonTokens.Colors.FilledPrimaryBorder else ButtonTokens.Colors.FilledPrimaryBorderDisabled
                PrimaryButtonColorVariant.SURFACE_DARK ->
                    if (isEnabled) ButtonTokens.Colors.FilledSurfaceDarkBorder else ButtonTokens.Colors.FilledSurfaceDarkBorderDisabled
                PrimaryButtonColorVariant.SECONDARY ->
                    if (isEnabled) ButtonTokens.Colors.LombardBackground else ButtonTokens.Colors.LombardBackgroundDisabled
            }
        PrimaryButtonStyle.TRANSPARENT,
        PrimaryButtonStyle.LOMBARD ->
            Color.Transparent
        PrimaryButtonStyle.OUTLINED ->
            if (isEnabled) ButtonTokens.Colors.FilledPrimaryBorder else ButtonTokens.Colors.FilledPrimaryBorderDisabled
    }

    // One shape instance is shared by clip and border, so the fill and the stroke follow the same
    // corners.
    val buttonShape: Shape = RoundedCornerShape(ButtonTokens.Shape.CornerRadius)

    // Only BEFORE_TEXT packs the content to the start. Every other alignment, and having no icon
    // at all, centers the row's children.
    val horizontalArrangement =
        when (iconConfig?.iconAlignment) {
            ButtonIconAlignment.BEFORE_TEXT -> Arrangement.Start
            ButtonIconAlignment.AFTER_TEXT,
            ButtonIconAlignment.END,
            null -> Arrangement.Center
        }
    // MEDIUM buttons use the Small icon and ExtraSmall spacing. LARGE buttons step both values up
    // by one token.
    val iconSize =
        if (size == PrimaryButtonSize.MEDIUM) ColorTokens.Sizes.Small else ColorTokens.Sizes.Medium
    val iconSpacing =
        if (size == PrimaryButtonSize.MEDIUM) ColorTokens.Sizes.ExtraSmall else ColorTokens.Sizes.Small
    // An explicit width wins over everything. A minimum width or a BEFORE_TEXT icon makes the
    // button wrap its content, and every other case fills the available width.
    val buttonWidthModifier = when {
        // Example: width = 120.dp with minWidth = 80.dp gives a fixed 120.dp, and minWidth is
        // ignored. The caller's modifier is always the base of the chain, so its own modifiers
        // come first.
        width != null -> modifier.width(width)
        minWidth != null -> modifier.widthIn(min = minWidth)
        iconConfig?.iconAlignment == ButtonIconAlignment.BEFORE_TEXT -> modifier
        else -> modifier.fillMaxWidth()
    }
    // Height is added after the width modifier, so each size fixes the height from
    // ButtonTokens.Shape while the width rule above stays in place.
    val buttonSize = when (size) {
        PrimaryButtonSize.LARGE ->
            buttonWidthModifier.height(ButtonTokens.Shape.HeightLarge)
        PrimaryButtonSize.MEDIUM ->
            buttonWidthModifier.height(ButtonTokens.Shape.HeightMedium)
    }

    // Order matters: clip comes before background so the fill is rounded, border draws over the
    // fill, and the clickable is applied before the padding so the padded area responds too.
    // Horizontal padding of iconSpacing is added only when there is no icon. With an icon, the
    // icon's own padding and the text padding supply the spacing instead.
    Row(
        modifier = buttonSize
            .clip(buttonShape)
            .background(backgroundColor)
            .border(BorderStroke(ButtonTokens.Shape.BorderWidth, borderColor), buttonShape)
            .debounceClickable(isEnabled, null, Role.Button, onClick)
            .padding(horizontal = if (iconConfig == null) iconSpacing else 0.dp),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A BEFORE_TEXT icon goes first and is inset from the start edge. PrimaryButtonText then
        // gives the label end padding to balance it.
        if(iconConfig?.iconAlignment == ButtonIconAlignment.BEFORE_TEXT)
            Icon(
                foregroundColor,
                iconSize,
                iconConfig,
                Modifier.padding(start = iconSpacing)
            )

        PrimaryButtonText(
            text = text,
            testTag = testTag,
            style = style,
            colorVariant = colorVariant,
            size = size,
            iconAlignment = iconConfig?.iconAlignment,
            maxLines = maxLines,
            isEnabled = isEnabled
        )

        // An AFTER_TEXT icon follows the label after a Tiny spacer. The label gets no side padding
        // here, because the text padding only reacts to END and BEFORE_TEXT.
        if(iconConfig?.iconAlignment == ButtonIconAlignment.AFTER_TEXT) {
            Spacer(ColorTokens.Sizes.Tiny)
            Icon(
                foregroundColor,
                iconSize,
                iconConfig,
                Modifier.padding(end = iconSpacing)
            )
        }

        // An END icon is placed like AFTER_TEXT but without the spacer. The label gets start
        // padding instead, which offsets it against the icon.
        if(iconConfig?.iconAlignment == ButtonIconAlignment.END)
            Icon(
                foregroundColor,
                iconSize,
                iconConfig,
                Modifier.padding(end = iconSpacing)
            )
    }
}

@Composable
internal fun PrimaryButtonText(
    text: String,
    testTag: String,
    style: PrimaryButtonStyle,
    colorVariant: PrimaryButtonColorVariant,
    size: PrimaryButtonSize,
    iconAlignment: ButtonIconAlignment?,
    maxLines: Int,
    isEnabled: Boolean,
) {
    // Same three-level choice as the icon color in PrimaryButton, but it reads the Text tokens.
    val foregroundColor = when(style) {
        PrimaryButtonStyle.FILLED ->
            when(colorVariant) {
                PrimaryButtonColorVariant.PRIMARY ->
                    if (isEnabled) ButtonTokens.Colors.FilledPrimaryText else ButtonTokens.Colors.FilledPrimaryTextDisabled
                PrimaryButtonColorVariant.SURFACE_DARK ->
                    if (isEnabled) ButtonTokens.Colors.FilledSurfaceDarkText else ButtonTokens.Colors.FilledSurfaceDarkTextDisabled
                PrimaryButtonColorVariant.SECONDARY ->
                    if (isEnabled) ButtonTokens.Colors.LombardText else ButtonTokens.Colors.LombardTextDisabled
            }
        PrimaryButtonStyle.TRANSPARENT, PrimaryButtonStyle.OUTLINED ->
        if (isEnabled) ButtonTokens.Colors.TransparentText else ButtonTokens.Colors.TransparentTextDisabled
        PrimaryButtonStyle.LOMBARD ->
            if (isEnabled) ButtonTokens.Colors.LombardText else ButtonTokens.Colors.LombardTextDisabled
    }
    // MEDIUM gives Medium, anything else gives ExtraLarge. For example, a LARGE button with an END
    // icon gets ExtraLarge start padding and 0.dp end padding.
    val textPadding =
        if (size == PrimaryButtonSize.MEDIUM) ColorTokens.Sizes.Medium else ColorTokens.Sizes.ExtraLarge
    // The text is padded on the side opposite to the icon
    val startPadding = if (iconAlignment == ButtonIconAlignment.END) textPadding else 0.dp
    val endPadding = if (iconAlignment == ButtonIconAlignment.BEFORE_TEXT) textPadding else 0.dp

    // The label is centered and cut off with an ellipsis once it needs more than maxLines lines,
    // which is 2 by default.
    Text(
        modifier = Modifier
            .padding(
            start = startPadding,
            end = endPadding
        )
            .testTag(testTag)
            .semantics {
            // The style and the disabled flag are set on the Text node, not on the Row. So a
            // lookup by testTag finds them together, and disabled() is added only when isEnabled
            // is false.
            primaryButtonStyle = style
            if(!isEnabled) {
                disabled()
            }
        },
        text = text,
        color = foregroundColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = ButtonTokens.Typography.Button,
        maxLines = maxLines
    )
}

/**
 * Resolves textId with stringResource during composition and forwards every other argument.
 * minWidth is not a parameter here, so the forwarded call keeps its default of null.
 */
@Composable
fun PrimaryButtonRes(
    @StringRes textId: Int,
    testTag: String,
    modifier: Modifier = Modifier,
    style: PrimaryButtonStyle = PrimaryButtonStyle.FILLED,
    colorVariant: PrimaryButtonColorVariant = PrimaryButtonColorVariant.PRIMARY,
    size: PrimaryButtonSize = PrimaryButtonSize.LARGE,
    width: Dp? = null,
    iconConfig: ButtonIconConfig? = null,
    maxLines: Int = 2,
    isEnabled: Boolean = true,
    onClick: () -> Unit
)
= PrimaryButton(
    text = stringResource(textId),
    testTag = testTag,
    modifier = modifier,
    style = style,
    colorVariant = colorVariant,
    size = size,
    width = width,
    iconConfig = iconConfig,
    maxLines = maxLines,
    isEnabled = isEnabled,
    onClick = onClick
)
