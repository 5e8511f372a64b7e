/*
 * Shows a hotline card with a title, a label, lines of opening hours and an outlined call button
 * that shows the hotline number. HotlineCard gets a view model from the current LocalScreen and
 * collects its uiState flow. It passes each snapshot to HotlineCardContent, which places Header,
 * OpeningHoursText and HotlineButton top to bottom inside a BaseCard. Tapping the button hands the
 * hotline number string to the caller's onClick callback, and nothing in this code acts on the
 * number itself.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.Label
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.ButtonIconAlignment
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonSize
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import obfuscated.AppColors
import obfuscated.AppTheme
import obfuscated.ButtonIconConfig
import obfuscated.HotlineCardUiState
import de.talvovio.meincongstar.core.ui.viewModels

@Composable
fun HotlineCard(modifier: Modifier = Modifier, onClick: (String) -> Unit) {
    val screen = LocalScreen.current
    val viewModel = screen.viewModels<HotlineCardViewModel>().value
    // collectAsState recomposes this function each time uiState emits, and the by delegate always
    // reads the latest value.
    val uiState by viewModel.uiState.collectAsState()
    HotlineCardContent(uiState = uiState, modifier = modifier, onClick = onClick)
}

/**
 * Takes the state as a plain parameter, so it can be rendered from any HotlineCardUiState without
 * the view model lookup done in HotlineCard.
 */
@Composable
fun HotlineCardContent(
    uiState: HotlineCardUiState,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    BaseCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.cardPaddingHorizontal,
                vertical = AppTheme.spacing.cardPaddingVertical,
            )
            .testTag("hotline card main layout"),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Header()
            // openingHours is copied into an ImmutableList so the parameter type of
            // OpeningHoursText is immutable. An empty list renders no text lines but still keeps
            // that row's bottom padding.
            OpeningHoursText(uiState.openingHours.toImmutableList())
            HotlineButton(uiState.hotlineNumber, onClick)
        }
    }
}

@Composable
fun Header() {
    // SpaceBetween pushes the title to the start edge and the label to the end edge of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.spacing.sectionSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.hotline_card_title),
            modifier = Modifier.testTag("hotline card title"),
            style = AppTheme.typography.title.copy(color = AppColors.palette.text),
        )
        Label(text = stringResource(id = R.string.hotline_card_specification_label))
    }
}

@Composable
fun HotlineButton(hotlineNumber: String, onClick: (String) -> Unit) {
    PrimaryButton(
        text = hotlineNumber,
        testTag = "hotline card call service button",
        style = PrimaryButtonStyle.OUTLINED,
        size = PrimaryButtonSize.MEDIUM,
        iconConfig = ButtonIconConfig(
            icon = R.drawable.ic_consumption_telephony,
            alignment = ButtonIconAlignment.BEFORE_TEXT,
        ),
        onClick = remember(onClick, hotlineNumber) { { onClick(hotlineNumber) } },
    )
}

@Composable
fun OpeningHoursText(
    openingHours: ImmutableList<String>,
) {
    Row(modifier = Modifier.padding(bottom = AppTheme.spacing.sectionSpacing)) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // Each line gets a test tag that ends with its index, so the second entry is tagged
            // "hotline card service hotline info 1". The lineSpacing padding also follows the last
            // line, which adds to the row's sectionSpacing.
            openingHours.forEachIndexed { index, text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(bottom = AppTheme.spacing.lineSpacing)
                        .testTag("hotline card service hotline info $index"),
                    style = AppTheme.typography.body.copy(color = AppColors.palette.text),
                )
            }
        }
    }
}
