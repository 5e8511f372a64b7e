/*
 * Draws a clickable SIM card tile in Compose: an icon, the card label, label/value rows for name,
 * type and state, and then either a detail block or an outlined manage button, chosen by
 * showDetails. SimCardItemView composes the other functions in this file. SimCardItemViewRow is
 * the shared two-column row for each plain field, while SimCardStateRowView lays out its own row
 * so it can add a status dot. Tapping the card and pressing the button both call the same
 * onButtonClick. All spacing is derived from one dimension resource, default_vertical_half_margin,
 * scaled by fixed factors.
 */
package de.talvovio.meincongstar.features.simcard.shared

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.ui.IconSize
import de.talvovio.meincongstar.core.ui.captionStyle
import de.talvovio.meincongstar.core.ui.statusBarColor
import de.talvovio.meincongstar.core.ui.components.Card
import de.talvovio.meincongstar.core.ui.components.Divider
import de.talvovio.meincongstar.core.ui.components.StateDotComposable
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButton
import de.talvovio.meincongstar.core.ui.components.fairtheme.button.PrimaryButtonStyle
import de.talvovio.meincongstar.features.simcard.overviewlist.SimCardItemLabelText
import obfuscated.SimCard

/**
 * Shows number, ICCID, PIN and PUK exactly as passed, with no formatting or masking, below a
 * divider and above an info note about the PIN.
 */
@Composable
fun SimCardDetailsView(number: String, iccid: String, pin: String, puk: String) {
    // The factors turn one resource into the spacing here: if the resource were 8dp, the divider
    // and the info row would get 16dp of vertical padding, and each row after the first would get
    // 4dp of top padding.
    val baseMargin = dimensionResource(R.dimen.default_vertical_half_margin)
    Divider(
        modifier = Modifier.padding(vertical = baseMargin * 2),
        color = statusBarColor(),
    )
    Column {
        // This first row gets no top padding because the divider's bottom padding already
        // separates it from the content above.
        SimCardItemViewRow(
            title = stringResource(R.string.sim_card_tile_sim_number),
            content = number,
            titleTestTag = "simcard number label",
            contentTestTag = "simcard number value",
        )
        SimCardItemViewRow(
            modifier = Modifier.padding(top = baseMargin * 0.5f),
            title = stringResource(R.string.sim_card_tile_sim_iccid),
            content = iccid,
            titleTestTag = "simcard iccid label",
            contentTestTag = "simcard iccid value",
        )
        SimCardItemViewRow(
            modifier = Modifier.padding(top = baseMargin * 0.5f),
            title = stringResource(R.string.pinpuks_pin_title),
            content = pin,
            titleTestTag = "simcard pin label",
            contentTestTag = "simcard pin value",
        )
        SimCardItemViewRow(
            modifier = Modifier.padding(top = baseMargin * 0.5f),
            title = stringResource(R.string.pinpuks_puk_title),
            content = puk,
            titleTestTag = "simcard puk label",
            contentTestTag = "simcard puk value",
        )
        // The icon is tinted with onSurface, the same color as the caption beside it, so both
        // follow the current theme together.
        Row(modifier = Modifier.padding(vertical = baseMargin * 2)) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_info,
                ),
                contentDescription = "Info-Symbol",
                modifier = Modifier
                    .size(IconSize)
                    .testTag("simcard pin info icon"),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
            )
            Text(
                text = stringResource(R.string.sim_card_tile_pin_info),
                modifier = Modifier
                    .padding(start = baseMargin)
                    .testTag("simcard pin info text"),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.captionStyle(),
            )
        }
    }
}

/**
 * The caller's modifier is applied to the Card before clickable, so any size or padding the caller
 * sets also bounds the tap area.
 */
@Composable
fun SimCardItemView(
    modifier: Modifier = Modifier,
    item: SimCard,
    showDetails: Boolean,
    onButtonClick: () -> Unit = {},
) {
    val baseMargin = dimensionResource(R.dimen.default_vertical_half_margin)
    val context = LocalContext.current
    // The interaction source is remembered so the same instance survives recomposition; with
    // indication set to null, a tap on the card shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
        ) { onButtonClick() },
        content = {
            Column(
                modifier = Modifier.padding(top = baseMargin * 2),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_sim_inverted,
                    ),
                    contentDescription = "SIM-Karten-Symbol",
                    modifier = Modifier
                        .size(48.dp)
                        .testTag("simcard icon"),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                )
                // The 12dp top padding separates the label from the 48dp icon above it.
                SimCardItemLabelText(Modifier.padding(top = 12.dp), item.label)
                // Rows in this column are spaced by half of baseMargin, so an 8dp resource gives
                // 4dp gaps, with 16dp horizontal and 8dp vertical inner padding.
                Column(
                    modifier = Modifier.padding(
                        start = baseMargin * 2,
                        top = baseMargin,
                        end = baseMargin * 2,
                        bottom = baseMargin,
                    ),
                    verticalArrangement = Arrangement.spacedBy(baseMargin / 2),
                ) {
                    SimCardItemViewRow(
                        title = stringResource(R.string.sim_card_tile_sim),
                        content = item.name,
                        titleTestTag = "simcard role label",
                        contentTestTag = "simcard role value",
                    )
                    // The title comes from stringResource, but the value is looked up through
                    // context.resources inside the when expression.
                    val simTypeText = stringResource(R.string.sim_card_tile_sim_type)
                    val resources: Resources = context.resources
                    // NORMAL, ESIM and ROUTER each map to a string. Any other value falls to the
                    // else branch, which yields an empty string, so the type label still shows but
                    // its value cell stays blank.
                    val typeText: String = when (item.simType) {
                        SimType.NORMAL -> resources.getString(R.string.sim_card_type_normal)
                        SimType.ESIM -> resources.getString(R.string.sim_card_type_esim)
                        SimType.ROUTER -> resources.getString(R.string.sim_card_type_router)
                        else -> ""
                    }
                    SimCardItemViewRow(
                        title = simTypeText,
                        content = typeText,
                        titleTestTag = "simcard type label",
                        contentTestTag = "simcard type value",
                    )
                    SimCardStateRowView(item)
                    // In details mode the manage button is not drawn, so the card surface is the
                    // only tap target. Otherwise, the button and the card surface both call
                    // onButtonClick.
                    if (showDetails) {
                        SimCardDetailsView(item.phoneNumber, item.iccid, item.pin, item.puk)
                    } else {
                        PrimaryButton(
                            text = stringResource(R.string.sim_item_view_manage),
                            testTag = "simcard button administrate",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = baseMargin * 2),
                            style = PrimaryButtonStyle.OUTLINED,
                            onClick = { onButtonClick() },
                        )
                    }
                }
            }
        },
    )
}

/**
 * fillMaxWidth with SpaceBetween pushes the title to the left edge and the value to the right. The
 * title has no weight and is measured first, so a long title leaves less width for the value,
 * which is then cut to one line with an ellipsis.
 */
@Composable
fun SimCardItemViewRow(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    titleTestTag: String,
    contentTestTag: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag(titleTestTag),
            color = statusBarColor(),
            style = MaterialTheme.typography.captionStyle(),
        )
        Text(
            text = content,
            modifier = Modifier
                .testTag(contentTestTag)
                .padding(start = 4.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.captionStyle(),
        )
    }
}

/**
 * Unlike SimCardItemViewRow, this row takes the SimCard directly and has fixed test tags, because
 * the value is built from the nullable state instead of from a plain string.
 */
@Composable
fun SimCardStateRowView(simCard: SimCard) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is emitted before the state check, so it is drawn even when the card has no
        // state; the 8dp end padding separates it from the dot.
        Text(
            text = stringResource(R.string.sim_card_tile_sim_state),
            modifier = Modifier
                .padding(end = 8.dp)
                .testTag("simcard state label"),
            color = statusBarColor(),
            style = MaterialTheme.typography.captionStyle(),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Without a state nothing more is drawn for this row
            val state = simCard.state ?: return
            // state.status is passed to StateDotComposable and drawn as a 12dp dot, while
            // state.name gives the text shown after it, which is kept to one line and truncated
            // with an ellipsis.
            StateDotComposable(
                state.status,
                Modifier.size(12.dp),
            )
            Text(
                text = state.name,
                modifier = Modifier.testTag("simcard state value"),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.captionStyle(),
            )
        }
    }
}
