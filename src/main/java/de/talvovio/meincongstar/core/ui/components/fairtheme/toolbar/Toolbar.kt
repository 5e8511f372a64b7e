/*
 * Draws a Material top app bar in the ColorTokens primary color, with content in the background
 * color. The navigation icon passes taps to the activity's back-press dispatcher. The resource
 * overload only resolves its title and delegates to the String overload, so layout, colors and
 * back handling live in one function.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.toolbar

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import de.talvovio.ja.R
import obfuscated.ColorTokens

/**
 * The top bar of the app's Compose screens: a back arrow (which sends a back press to the
 * activity, so the screen's navigation handles it), the [title] and an optional [trailingIcon].
 */
@Composable
fun Toolbar(
    title: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = null,
) {
    // The owner can be null when none is provided in the composition, and the safe calls in the
    // click handler then make the arrow do nothing.
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = if (contentDescription != null) {
                    // A given description is attached to the title for accessibility services.
                    Modifier.semantics { this.contentDescription = contentDescription }
                } else {
                    // Without a description, no extra semantics are added and the title text
                    // stands alone.
                    Modifier
                },
            )
        },
        modifier = modifier.testTag("toolbar"),
        navigationIcon = {
            IconButton(onClick = { dispatcherOwner?.onBackPressedDispatcher?.onBackPressed() }) {
                // With a null description, the arrow has no spoken label of its own.
                Icon(painter = painterResource(R.drawable.ic_back_white), contentDescription = null)
            }
        },
        actions = { trailingIcon?.invoke(this) },
        backgroundColor = ColorTokens.colors.primary,
        contentColor = ColorTokens.colors.background,
    )
}

/** [Toolbar] with its title from a string resource. */
@Composable
fun Toolbar(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = null,
) {
    // The title is resolved during composition.
    Toolbar(stringResource(titleRes), modifier, contentDescription, trailingIcon)
}
