/*
 * Provides the eSIM icon with a localized accessibility label as a composable lambda for callers
 * to invoke as content.
 */
package de.talvovio.meincongstar.features.esim

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talvovio.ja.R

/**
 * The modifier is empty, so size and tint come from Icon's defaults.
 */
internal val eSimFabIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_esim),
        contentDescription = stringResource(R.string.e_sim_fab_content_description),
        modifier = Modifier,
    )
}
