/*
 * Draws a tappable header row with a logo, a phone-number text, a tariff text with a chevron below
 * it, and a postbox icon on the right edge. ContractSelectionHeader chooses where the state comes
 * from. In the editor preview it uses a fixed sample, and at runtime it uses a
 * ContractSelectionHeaderViewModel obtained from the current screen and collects its uiState.
 * ContractSelectionHeaderContent only renders the given state and reports taps through onEvent:
 * the whole header sends Bullet and the postbox sends FriendZone. Its measure policy reads the
 * children by index, so the emission order of the five children must stay in step with it.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import obfuscated.ColorTokens
import obfuscated.HeaderTokens
import obfuscated.ContractSelectionHeaderUiState
import obfuscated.SmallDeviceCheck.isSmallDevice
import de.talvovio.meincongstar.core.ui.viewModels

/**
 * Entry point for callers; selectedContractId is handed to the view model as its argument and may
 * be null.
 */
@Composable
fun ContractSelectionHeader(modifier: Modifier = Modifier, selectedContractId: String? = null) {
    // Inspection mode has no screen or view model to look up, so a hard-coded state keeps the
    // preview renderable.
    if (LocalInspectionMode.current) {
        ContractSelectionHeaderContent(
            uiState = ContractSelectionHeaderUiState(
                title = "0151 00000000 000 0000000 000000",
                label = "9 Cent prepaid Tarif flex"
            ),
            onEvent = {}
        )
    } else {
        val screen = LocalScreen.current
        // The builder block stores the selected contract id under argument_contract_id for the
        // view model to read.
        val screenModel: ContractSelectionHeaderViewModel by screen.viewModels {
            putString("argument_contract_id", selectedContractId)
        }
        // Recomposes the content each time the view model emits a new state.
        val uiState by screenModel.uiState.collectAsState()
        ContractSelectionHeaderContent(
            uiState = uiState,
            modifier = modifier,
            onEvent = screenModel::handleEvent
        )
    }
}

/**
 * Stateless renderer, so it can be driven by the preview sample or the view model alike.
 */
@Composable
fun ContractSelectionHeaderContent(
    uiState: ContractSelectionHeaderUiState,
    modifier: Modifier = Modifier,
    onEvent: (ContractSelectionHeaderEvent) -> Unit
) {

    // Small devices get the smaller logo size and the smaller msisdn and tariff text styles below.
    val smallDevice = isSmallDevice()
    val gap = if (smallDevice) {
        HeaderTokens.spacing.logoSizeSmall
    } else {
        HeaderTokens.spacing.logoSize
    }
    val layoutContentDesc = stringResource(R.string.contract_selection_header_layout_desc)

    Layout(
        modifier = modifier
            .testTag("test tag contract selection header")
            .semantics {
                // The whole row is announced as one button, matching the header-wide click
                // handler.
                role = Role.Button
                contentDescription = layoutContentDesc
            }
            .wrapContentHeight(unbounded = true)
            .debounceClickable {
                // A tap anywhere on the header outside the postbox ends up here.
                onEvent(ContractSelectionHeaderEvent.Bullet)
            }
            .padding(bottom = ColorTokens.dimensions.paddingMedium),
        content = {

            Image(
                painter = painterResource(HeaderTokens.images.logo),
                contentDescription = null,
                modifier = Modifier
                    .size(gap)
                    .padding(top = HeaderTokens.spacing.logoTopPadding),
            )
            val msisdnContentDesc = stringResource(
                R.string.contract_selection_header_msisdn_content_desc,
                uiState.title
            )
            Text(
                modifier = Modifier
                    .padding(start = ColorTokens.dimensions.paddingSmall)
                    .wrapContentWidth(Alignment.Start)
                    .clip(RoundedCornerShape(HeaderTokens.spacing.cornerRadius))
                    .background(
                        color = when (uiState.title.isEmpty()) {
                            // With no phone number, the rounded background would show as an empty
                            // pill, so it is made transparent.
                            true -> Color.Transparent
                            false -> HeaderTokens.colors.msisdnBackground
                        }
                    )
                    .padding(horizontal = ColorTokens.dimensions.paddingSmall)
                    .testTag("contract selection phone number")
                    .semantics {
                        contentDescription = msisdnContentDesc
                    },
                text = uiState.title,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = when {
                    smallDevice ->
                        HeaderTokens.textStyles.msisdnSmall

                    else -> HeaderTokens.textStyles.msisdn
                }.copy(color = HeaderTokens.colors.msisdnText),
            )
            Image(
                painter = painterResource(R.drawable.ic_postbox),
                contentDescription = stringResource(R.string.contract_selection_header_postbox_content_desc),
                modifier = Modifier
                    .testTag("contract selection postbox")
                    .size(ColorTokens.dimensions.iconSize)
                    .padding(start = ColorTokens.dimensions.paddingMedium)
                    .clickable { onEvent(ContractSelectionHeaderEvent.FriendZone) },
            )
            val contractDescriptionContentDesc = stringResource(
                R.string.contract_selection_header_contract_description_content_desc,
                uiState.label
            )
            Text(
                modifier = Modifier
                    .testTag("contract selection tariff")
                    .padding(start = HeaderTokens.spacing.tariffPadding)
                    .wrapContentWidth(Alignment.Start)
                    .semantics {
                        contentDescription = contractDescriptionContentDesc
                    },
                text = uiState.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = when {
                    smallDevice ->
                        HeaderTokens.textStyles.tariffSmall

                    else -> HeaderTokens.textStyles.tariff
                }.copy(color = HeaderTokens.colors.tariffText),
            )
            Icon(
                modifier = Modifier
                    .testTag("contract selection button")
                    .padding(start = ColorTokens.dimensions.paddingSmall),
                painter = painterResource(R.drawable.ic_chevron_down_cropped),
                contentDescription = stringResource(R.string.contract_selection_header_icon_content_desc),
                tint = run {
                    // Transparent rather than removed, so the chevron keeps its measured width
                    // even while no tariff is shown.
                    when {
                        uiState.label.isNotEmpty() -> HeaderTokens.colors.tariffText

                        else -> Color.Transparent
                    }
                }
            )
        }
    ) { measurables, constraints ->
        // children are measured without minimum size
        val looseConstraints = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)
        // Indices follow the emission order: 0 logo, 1 phone number, 2 postbox, 3 tariff, 4
        // chevron. Reordering the children above breaks this.
        val logo = measurables[0].measure(looseConstraints)
        // Measured before the phone number because its width is subtracted from the phone number's
        // available width.
        val postbox = measurables[2].measure(looseConstraints)

        // the phone number gets the width left next to the logo and the postbox
        val msisdn = measurables[1].measure(
            looseConstraints.offset(horizontal = -logo.width - postbox.width)
        )
        // Measured before the tariff for the same reason: its width is taken from the tariff's
        // space.
        val chevron = measurables[4].measure(looseConstraints)
        // the tariff gets the width left next to the logo, the chevron and the postbox
        val tariff = measurables[3].measure(
            looseConstraints.offset(horizontal = -logo.width - chevron.width - postbox.width)
        )
        // The tariff's first baseline drives the vertical placement of both the tariff and the
        // chevron.
        val baseline = tariff[FirstBaseline]
        // the tariff sits below the phone number, but its baseline not above the logo's bottom
        val tariffY = maxOf(msisdn.height, logo.height - baseline)
        // the chevron's bottom is aligned to the tariff's baseline
        val chevronY = baseline + tariffY - chevron.height
        // The header is as tall as the bottom edge of the tariff. Example: msisdn 20, logo 48,
        // baseline 16 gives tariffY = max(20, 32) = 32. A chevron of 12 then sits at 16 + 32 - 12
        // = 36, and a tariff 22 high makes the height 54. The unbounded wrapContentHeight lets
        // this exceed the incoming max height.
        val height = tariff.height + tariffY
        // Centres the postbox vertically. With a height of 54 and a postbox of 24, it lands at 27
        // - 12 = 15.
        val postboxY = height / 2 - postbox.height / 2

        // The full max width is used, so the postbox can be pinned to the right edge while the
        // texts stay left-aligned.
        layout(constraints.maxWidth, height) {
            logo.place(0, 0)
            msisdn.place(logo.width, 0)
            tariff.place(logo.width, tariffY)
            // The chevron follows the tariff text directly, so a shorter tariff pulls the chevron
            // further left.
            chevron.place(logo.width + tariff.width, chevronY)
            postbox.place(constraints.maxWidth - postbox.width, postboxY)
        }
    }
}
