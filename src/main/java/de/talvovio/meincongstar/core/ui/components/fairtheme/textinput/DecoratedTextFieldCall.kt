/*
 * Captures all fourteen arguments of a DecoratedTextField call, including the composable slots,
 * the interaction source and three flag words. The flags passed on are rebuilt from these captured
 * words, not from the flags the replaying composer supplies.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.TextFieldColors
import obfuscated.ComposeHelpers

/**
 * Re-invokes [DecoratedTextField] with the captured arguments on recomposition.
 */
internal class DecoratedTextFieldCall(
    private val innerTextField: (Composer?, Int) -> Unit,
    private val value: String,
    private val testTag: String,
    private val label: String,
    private val contentDescription: String,
    private val hasFloatingLabel: Boolean,
    private val leadingIcons: ((Composer?, Int) -> Unit)?,
    private val trailingIcons: ((Composer?, Int) -> Unit)?,
    private val interactionSource: InteractionSource,
    private val enabled: Boolean,
    private val colors: TextFieldColors,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int
) :
    Function2<Composer?, Int, Unit> {
    /**
     * p2 is ignored. changed gets bit 0 set before updateChangedFlags (for example, 0 goes in as
     * 1), changed1 passes through updateChangedFlags as it is, and defaultFlags is passed
     * unchanged.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // The four String arguments share a type, so swapping value, testTag, label or
        // contentDescription here would still compile but would feed the wrong text to each
        // parameter.
        DecoratedTextField(
            innerTextField,
            value,
            testTag,
            label,
            contentDescription,
            hasFloatingLabel,
            leadingIcons,
            trailingIcons,
            interactionSource,
            enabled,
            colors,
            p1,
            ComposeHelpers.updateChangedFlags(changed or 1),
            ComposeHelpers.updateChangedFlags(changed1),
            defaultFlags
        )
    }
}
