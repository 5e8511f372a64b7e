package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel

/**
 * A part shown on the dashboard. Feature modules contribute them as `Set<DashboardComponent>`
 * (a multibinding); the dashboard sorts them by [order] (lowest first) and shows each [Content].
 */
interface DashboardComponent {
    /** Position on the dashboard, lower values above higher ones. */
    val order: Int

    @Composable
    fun Content(viewModel: DashboardViewModel)
}
