package de.talvovio.meincongstar.features.postbox.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.components.Divider
import obfuscated.AppMaterialTheme

/**
 * Content for the item in the list
 */
internal val PostBoxListItemContent: @Composable LazyItemScope.() -> Unit = {
	PostBoxListSpacer()
	Divider(color = AppMaterialTheme.colors.dividerColor)
}
