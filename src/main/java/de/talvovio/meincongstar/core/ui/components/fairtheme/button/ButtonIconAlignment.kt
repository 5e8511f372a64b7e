package de.talvovio.meincongstar.core.ui.components.fairtheme.button

/** Where a button's icon sits: before the text, right after it, or at the button's end. */
enum class ButtonIconAlignment {
    BEFORE_TEXT,
    AFTER_TEXT,
    END
}
