/*
 * Holds whether a fab is expanded or collapsed in a mutable state flow that starts collapsed, for
 * the UI to read and update.
 */
package de.talvovio.meincongstar.features.esim

import androidx.lifecycle.ViewModel
import de.talvovio.meincongstar.core.tracking.Tracking

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

internal class FabViewModel @Inject constructor(
    private val viewAndEventTracking: Tracking
) : ViewModel() {

    sealed class FabState {
        object Expanded : FabState()
        object Collapsed : FabState()
    }

    val state = MutableStateFlow<FabState>(FabState.Collapsed)

    companion object Defaults
}
