/*
 * Renders a rounded card holding a vertical list of tappable rows, with an optional heading above
 * them. ListCard filters the given items by their visible flag and passes each remaining one to
 * ListCardItemView, drawing a divider between neighbouring rows but not after the last. Each row
 * merges its children into one button node for accessibility, shows a localized title on the left
 * and a tinted icon on the right, and runs the item's onClick when tapped. The title and the icon
 * get separate test tags built from the item's tag.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import obfuscated.AppTheme
import obfuscated.FairCardDefaults
import obfuscated.FairTheme
import obfuscated.ListCardItem
import obfuscated.ListCardTitle
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ListCard(
    items: ImmutableList<ListCardItem>,
    modifier: Modifier = Modifier,
    title: ListCardTitle? = null,
) {
    // The caller's modifier is clipped to the theme's card radius. Only bottom padding is given
    // here, because the title and the rows add their own top and side padding.
    BaseCard(
        modifier = modifier
            .clip(RoundedCornerShape(FairTheme.radius.card))
            .wrapContentHeight(),
        padding = PaddingValues(bottom = FairCardDefaults.dimens.paddingBottom),
    ) {
        Column {
            // Without a title, the first row starts right at the card's top edge. The title uses
            // the same start and end padding as the rows, so its text lines up with theirs.
            title?.let {
                Text(
                    text = it.text,
                    modifier = Modifier
                        .testTag(it.testTag)
                        .padding(
                            start = FairCardDefaults.dimens.paddingStart,
                            top = AppTheme.spacing.medium,
                            end = FairCardDefaults.dimens.paddingEnd,
                        ),
                    style = AppTheme.typography.subtitle.copy(color = FairTheme.colors.headline),
                )
            }
            // Only visible items are shown, separated by dividers
            val filteredItems = items.filter { it.visible }
            filteredItems.forEachIndexed { index, listCardItem ->
                ListCardItemView(listCardItem)
                // If the visible items are A, B and C, lastIndex is 2, so dividers follow only A
                // (index 0) and B (index 1). If no item is visible, the card shows at most the
                // title.
                if (index < filteredItems.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(
                            start = FairCardDefaults.dimens.paddingStart,
                            end = FairCardDefaults.dimens.paddingEnd,
                        ),
                        color = FairTheme.colors.divider,
                    )
                }
            }
        }
    }
}

@Composable
fun ListCardItemView(
    item: ListCardItem,
    modifier: Modifier = Modifier,
) {
    val titleText = stringResource(item.titleId)
    // Only the spoken description gets the localized external-link phrase, added after a comma. A
    // title "Help" becomes "Help, " plus that phrase, while the visible text stays "Help".
    val titleTextDescription = if (item.isExternalLink) {
        titleText + ", " + stringResource(R.string.content_description_external_link)
    } else {
        titleText
    }

    // mergeDescendants makes the whole row a single Button node for screen readers, so the title's
    // semantics set below are read as part of that node.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) { role = Role.Button }
            .debounceClickable(enabled = true) { item.onClick() },
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = FairCardDefaults.dimens.paddingStart,
                    top = AppTheme.spacing.medium,
                    end = FairCardDefaults.dimens.paddingEnd,
                    bottom = AppTheme.spacing.medium,
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = titleText,
                modifier = Modifier.clearAndSetSemantics {
                    testTag = item.testTag
                    text = AnnotatedString(titleText)
                    contentDescription = titleTextDescription
                },
                style = AppTheme.typography.body.copy(color = FairTheme.colors.text),
            )
            // The icon is decorative: a null content description and cleared semantics keep it
            // silent. It keeps only a test tag, which is the item's tag followed by " icon".
            Image(
                painter = painterResource(item.iconId),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.spacing.icon)
                    .clearAndSetSemantics { testTag = "${item.testTag} icon" },
                colorFilter = ColorFilter.tint(FairCardDefaults.colors.icon),
            )
        }
    }
}
