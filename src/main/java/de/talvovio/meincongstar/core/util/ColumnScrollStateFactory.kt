/*
 * Creates a new ScrollState at the stored initial scroll value each time it is invoked.
 */
package de.talvovio.meincongstar.core.util

import androidx.compose.foundation.ScrollState

internal class ColumnScrollStateFactory(
    private val initial: Int
) : () -> ScrollState {

    override fun invoke(): ScrollState = ScrollState(initial)
}
