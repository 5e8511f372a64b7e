/*
 * Renders a scrollable explanation screen for the friend zone recommendation feature from a
 * FriendZoneExplanationUiState. The one composable stacks a centered title, a centered description
 * and a card with one row per discount level, where each row pairs a square DiscountLevelBox with
 * that level's title and description. Data flows only from the ui state into the layout, and the
 * only state kept here is the remembered scroll position. Test tags on every row carry its index,
 * so UI tests can address single rows.
 */
package de.talvovio.meincongstar.features.recommend.explanation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.boxTitleStyle
import de.talvovio.meincongstar.core.ui.headlineStyle
import de.talvovio.meincongstar.core.ui.subtitleStyle
import de.talvovio.meincongstar.core.ui.components.Card
import de.talvovio.meincongstar.features.recommend.DiscountLevelBox
import obfuscated.AppMaterialTheme
import obfuscated.FriendZoneExplanationUiState
import obfuscated.defaultPadding
import obfuscated.horizontalPadding
import obfuscated.spacing
import obfuscated.verticalSpacing

/**
 * The expression body returns the result of MainTheme, so the whole screen is composed inside that
 * theme.
 */
@Composable
fun FriendZoneExplanationView(uiState: FriendZoneExplanationUiState) = MainTheme {
    // The empty topBar gives the screen no app bar, and the test tag on the scaffold lets tests
    // locate the view as a whole.
    Scaffold(
        modifier = Modifier
            .background(color = AppMaterialTheme.currentColors.background)
            .fillMaxSize()
            .testTag("friend zone explanation view"),
        topBar = {},
        content = { padding ->
            Column(modifier = Modifier
                .padding(defaultPadding)
                .verticalScroll(state = rememberScrollState())) {
                // orEmpty() turns a null title into an empty string, so the Text is still laid out
                // and keeps its bottom spacing.
                Text(
                    text = uiState.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = verticalSpacing)
                        .testTag("friend zone explanation title"),
                    textAlign = TextAlign.Center,
                    style = AppMaterialTheme.currentTypography.headlineStyle()
                )

                // A null description is handled the same way as the title and shows as empty text
                // under the tag for the subtitle.
                Text(
                    text = uiState.description.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = verticalSpacing)
                        .testTag("friend zone explanation subtitle"),
                    textAlign = TextAlign.Center,
                    style = AppMaterialTheme.currentTypography.subtitleStyle()
                )

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = horizontalPadding, top = verticalSpacing, end = horizontalPadding)
                        ) {
                            // forEachIndexed supplies the zero-based position, which is passed to
                            // DiscountLevelBox and also builds the per-row test tags. An empty
                            // list leaves the card with only its padding.
                            uiState.discountLevels.forEachIndexed { index, discountLevelInfo ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = verticalSpacing),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The width falls back to 80.dp when friendZoneCardWidth is
                                    // null. For a value of 120 the box is 120.dp wide, and
                                    // aspectRatio(1f) makes it 120.dp high too. maximumWidth gets
                                    // the same width but stays null when none is set.
                                    DiscountLevelBox(
                                        modifier = Modifier
                                            .width(uiState.friendZoneCardWidth?.dp ?: 80.dp)
                                            .aspectRatio(1f),
                                        discountLevel = discountLevelInfo,
                                        maximumWidth = uiState.friendZoneCardWidth?.dp,
                                        null,
                                        index = index
                                    )

                                    // The text column sits to the right of the box, and the row's
                                    // CenterVertically alignment centers it against the square.
                                    Column {
                                        // Half a spacing unit below the title separates it from
                                        // the description that follows.
                                        Text(
                                            text = discountLevelInfo.title,
                                            modifier = Modifier
                                                .padding(start = defaultPadding, bottom = spacing(0.5f))
                                                .testTag("friend zone box title index $index"),
                                            style = AppMaterialTheme.currentTypography.boxTitleStyle
                                        )

                                        // The description has no explicit style, so it uses the
                                        // default text style, unlike the title above it.
                                        Text(
                                            text = discountLevelInfo.description,
                                            modifier = Modifier
                                                .padding(start = defaultPadding)
                                                .testTag("friend zone box description index $index"),
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}
