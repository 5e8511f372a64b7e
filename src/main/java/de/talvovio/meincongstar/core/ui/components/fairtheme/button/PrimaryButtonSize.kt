package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** The height of a [PrimaryButton] (ButtonTokens.Shape.HeightLarge / HeightMedium). */
enum class PrimaryButtonSize {
    LARGE,
    MEDIUM
}
