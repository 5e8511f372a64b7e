/*
 * Lays out the friend zone card as a header row (the teaser title next to a right-arrow icon)
 * above a row with one item per discount level from the UI state. The event callback is passed
 * unchanged to each FriendZoneLevelItem along with its level and position, so this class only
 * arranges the layout and does not handle events itself.
 */
package de.talvovio.meincongstar.features.recommend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.headlineStyle

internal class FriendZoneLevelCardContent(
    private val uiState: RecommendationUiState,
    private val onEvent: (RecommendationEvent) -> Unit,
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(start = horizontalScreenPadding(), top = sectionSpacing(), end = horizontalScreenPadding())) { // friend zone card
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Weight 1f makes the title take all width the icon leaves free, so a long title
                // wraps instead of pushing the arrow out of the row.
                Text(
                    text = uiState.friendZoneTeaserTitle,
                    modifier = Modifier.padding(bottom = smallSpacing())
                        .weight(1f, fill = true)
                        .testTag("friend zone level label"),
                    style = MaterialTheme.typography.headlineStyle(),
                )
                // The arrow has no click handler here and only marks the card as something that
                // can be opened.
                Icon(
                    painter = painterResource(id = R.drawable.accordion_arrow_right),
                    contentDescription = "Freundeskreis Level klicken",
                    modifier = Modifier.testTag("friend zone level icon arrow right"),
                    tint = colorResource(R.color.on_background),
                )
            }
            // The bottom padding here separates the level items from whatever follows the card.
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = smallSpacing()),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Weight comes from RowScope, so this base modifier can only be built inside the
                // Row; every item gets an equal share of the width.
                val itemModifier = Modifier.weight(1f, fill = true)
                // An empty discountLevels list leaves this row with no children.
                uiState.discountLevels.forEachIndexed { index, level ->
                    // first item pads its end, second both sides, the rest their start
                    val modifier = when (index) {
                        0 -> itemModifier.padding(end = smallSpacing())
                        // With three levels, the gaps are smallSpacing plus half of it on each
                        // side of the middle item, so both gaps are 1.5 times smallSpacing. A
                        // fourth item would also take the else branch and pad only its start.
                        1 -> itemModifier.padding(horizontal = smallSpacing() / 2)
                        else -> itemModifier.padding(start = smallSpacing())
                    }
                    FriendZoneLevelItem(
                        modifier = modifier,
                        level = level,
                        onEvent = onEvent,
                        index = index,
                    )
                }
            }
        }
    }
}
