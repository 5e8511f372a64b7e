package obfuscated

import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel
import de.talvovio.meincongstar.features.offer.OfferHeaderView

/**
 * Installed by [de.talvovio.meincongstar.features.DashboardInitializer] after the dashboard route
 * is registered: the dashboard's own bindings. Its screens, view-models and repositories are built
 * through their injectable constructors; the parts shown on the dashboard come in as the
 * `Set<DashboardComponent>` that the feature modules contribute to.
 */
class DashboardModule {

    /** The dashboard's own part: the offer header at the top. */
    @Provides
    fun provideDashboardComponents(): Set<DashboardComponent> = setOf(OfferHeaderComponent)

    private object OfferHeaderComponent : DashboardComponent {
        override val order: Int = 0

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            if (FeatureFlags.isOfferHeaderEnabled) OfferHeaderView()
        }
    }
}
