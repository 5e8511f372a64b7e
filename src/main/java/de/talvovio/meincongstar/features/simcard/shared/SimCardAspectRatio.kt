package de.talvovio.meincongstar.features.simcard.shared

import android.content.res.Resources
import de.talvovio.ja.R

/**
 * Width to height of a SIM card tile in the overview grid, so that real cards and the "add" tile
 * line up: wider tiles on tablets, where the grid columns are wider.
 */
fun simCardAspectRatio(resources: Resources): Float =
    if (resources.getBoolean(R.bool.isTablet)) 0.9f else 0.6f
