package de.talvovio.meincongstar.core.ui.components.fairtheme.button

import obfuscated.ButtonIconConfig

/** The buttons' standard icon (the fair arrow) at a given place of the button. */
object ButtonIcons {
    fun icon(alignment: ButtonIconAlignment): ButtonIconConfig = ButtonIconConfig(alignment = alignment)
}
