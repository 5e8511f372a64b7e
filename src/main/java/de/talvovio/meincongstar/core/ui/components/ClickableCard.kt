package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Makes a card clickable as a whole (debounced, with the ripple, as a button for accessibility);
 * with [isClickDisabled] the card takes no clicks.
 */
@Composable
fun Modifier.clickableCard(isClickDisabled: Boolean = false, onClick: () -> Unit): Modifier =
    debounceClickable(enabled = !isClickDisabled, role = Role.Button, onClick = onClick)
