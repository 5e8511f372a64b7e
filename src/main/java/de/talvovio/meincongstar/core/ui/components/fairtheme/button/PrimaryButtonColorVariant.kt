package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** The colours of a FILLED [PrimaryButton]: brand blue, or light on a dark surface. */
enum class PrimaryButtonColorVariant {
    PRIMARY,
    SURFACE_DARK
}
