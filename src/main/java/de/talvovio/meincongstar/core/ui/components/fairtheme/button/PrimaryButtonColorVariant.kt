package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** The colours of a FILLED [PrimaryButton]: brand blue, light on a dark surface, or the lime accent (secondary). */
enum class PrimaryButtonColorVariant {
    PRIMARY,
    SURFACE_DARK,
    SECONDARY
}
