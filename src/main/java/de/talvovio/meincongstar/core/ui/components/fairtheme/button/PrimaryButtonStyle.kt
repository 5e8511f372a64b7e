package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** How a [PrimaryButton] is drawn: filled, without background, with only a brand-blue outline, or on the lime accent. */
enum class PrimaryButtonStyle {
    FILLED,
    TRANSPARENT,
    OUTLINED,
    LOMBARD
}
