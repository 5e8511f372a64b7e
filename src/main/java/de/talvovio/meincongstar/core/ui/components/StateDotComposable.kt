/*
 * Turns a domain Status into the dot that marks it. Each listed status gets one of three colour
 * resources (active, inactive or pending inactive), and only the active colour is ever drawn as an
 * outline. The modifier is passed unchanged to StateDot, and the default radius is used
 * throughout. Branches that look the same are kept separate, so changing one branch restyles only
 * that status.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.domain.Status.*

@Composable
fun StateDotComposable(status: Status, modifier: Modifier) {
    // A Status value not named here reaches the empty else branch, which emits nothing at all, so
    // the modifier's size, padding or test tag does not appear on screen.
    when (status) {
        // Outlined active ring, set apart from ACTIVE's filled dot of the same colour.
        ORDERED , ACTIVATION_REQUESTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_active),
            filled = false,
          )
        }
        // filled is left at its default of true, so this is a solid dot in the active colour.
        ACTIVE -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_active),
          )
        }
        // Solid inactive dot, the same as CANCELED, NOT_AVAILABLE, DEFECT, TERMINATED and INACTIVE
        // below.
        REJECTED , BLOCKED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        CANCELED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        NOT_AVAILABLE -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        DEFECT -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        // Solid dot in the pending-inactive colour; the branches from here through ABORTED all
        // draw this same dot.
        BLOCK_REQUESTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        DEACTIVATION_REQUESTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        TERMINATION_PLACED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        UNBLOCKING_REQUESTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        CANCELLATION_PLACED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        EXPORTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        COMPLETED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        CONTRACT_MIGRATED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        ABORTED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_pending_inactive),
          )
        }
        // Drawn like ORDERED and ACTIVATION_REQUESTED: an outline in the active colour.
        DISPATCHED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_active),
            filled = false,
          )
        }
        // Solid inactive dot, matching REJECTED and BLOCKED.
        TERMINATED -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        INACTIVE -> {
          StateDot (
            modifier = modifier,
            color = colorResource(R.color.option_status_inactive),
          )
        }
        else -> {

        }
    }
}
