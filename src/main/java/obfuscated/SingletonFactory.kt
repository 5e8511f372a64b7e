package obfuscated

import androidx.compose.runtime.Composable
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.features.consumption.balance.PrepaidBalanceView
import de.talvovio.meincongstar.features.consumption.balance.SmsTelephonyView
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionView
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel

/**
 * Installed by [de.talvovio.meincongstar.features.consumption.ConsumptionInitializer]: the
 * consumption screens' bindings; their view-models and mappers are built through their injectable
 * constructors. It adds the consumption cards to the dashboard's components.
 */
class SingletonFactory {

    @Provides
    fun provideDashboardComponents(): Set<DashboardComponent> =
        setOf(DataConsumptionComponent, PrepaidBalanceComponent, SmsTelephonyComponent)

    private object DataConsumptionComponent : DashboardComponent {
        override val order: Int = 10

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            DataConsumptionView()
        }
    }

    private object PrepaidBalanceComponent : DashboardComponent {
        override val order: Int = 20

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            PrepaidBalanceView()
        }
    }

    private object SmsTelephonyComponent : DashboardComponent {
        override val order: Int = 30

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            SmsTelephonyView()
        }
    }
}
