package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

/** Where a text input's floating label stands: raised while focused or filled, centred otherwise. */
internal enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}
