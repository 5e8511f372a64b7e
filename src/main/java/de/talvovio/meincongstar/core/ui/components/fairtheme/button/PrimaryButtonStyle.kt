package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** How a [PrimaryButton] is drawn: filled, without background, or on the lime accent. */
enum class PrimaryButtonStyle {
    FILLED,
    TRANSPARENT,
    LOMBARD
}
