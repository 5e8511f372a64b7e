package obfuscated

import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel
import de.talvovio.meincongstar.features.fixedcontractpassword.FixedContractPasswordView

/**
 * Installed by
 * [de.talvovio.meincongstar.features.fixedcontractpassword.FixedContractPasswordInitializer]: the
 * bindings of the fixed-line contract's password card; its view-model is built through its
 * injectable constructor. It adds the card to the dashboard's components.
 */
class FixedContractPasswordModule {

    @Provides
    fun provideDashboardComponents(): Set<DashboardComponent> = setOf(FixedContractPasswordComponent)

    private object FixedContractPasswordComponent : DashboardComponent {
        override val order: Int = 5

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            FixedContractPasswordView()
        }
    }
}
