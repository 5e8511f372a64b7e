/*
 * Contributes three dashboard cards as a set, with order values 10, 20 and 30. Each card looks up
 * its view models on the current screen and, in a LaunchedEffect keyed on them, runs
 * reloadOnRefresh. reloadOnRefresh loads once when collection starts and again on each event of
 * the dashboard's refreshEvents. It clears the loading state after every attempt.
 */
package obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.features.consumption.balance.PrepaidBalanceView
import de.talvovio.meincongstar.features.consumption.balance.PrepaidBalanceViewModel
import de.talvovio.meincongstar.features.consumption.balance.SmsTelephonyView
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionView
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel
import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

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
            val actions: DataConsumptionViewModel by LocalScreen.current.viewModels()
            // Keyed on the view model, so the collection restarts only when that instance changes
            // and is cancelled when the card leaves the composition.
            LaunchedEffect(actions) {
                reloadOnRefresh(viewModel, actions::setLoading, actions::hasCachedData, actions::refresh)
            }
            DataConsumptionView()
        }
    }

    private object PrepaidBalanceComponent : DashboardComponent {
        override val order: Int = 20

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            val actions: PrepaidBalanceViewModel by LocalScreen.current.viewModels()
            LaunchedEffect(actions) {
                reloadOnRefresh(viewModel, actions::setSkeletonVisible, actions::hasBalance, actions::refresh)
            }
            PrepaidBalanceView()
        }
    }

    private object SmsTelephonyComponent : DashboardComponent {
        override val order: Int = 30

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            val telephony: TelephonyConsumptionViewModel by LocalScreen.current.viewModels()
            val sms: ConsumptionSmsBalanceViewModel by LocalScreen.current.viewModels()
            LaunchedEffect(telephony, sms) {
                // reloadOnRefresh suspends for as long as refreshEvents is collected, so the
                // telephony collection runs in a child coroutine; without launch the SMS call
                // would not start.
                launch { reloadOnRefresh(viewModel, telephony::isLoading, telephony::hasBalance, telephony::refresh) }
                reloadOnRefresh(viewModel, sms::isLoading, sms::hasBalance, sms::refresh)
            }
            SmsTelephonyView()
        }
    }
}

/**
 * Loads a card's data when the dashboard shows it and again on each dashboard refresh (a pull
 * skips the caches); the skeleton is shown while a card without data loads. A newer refresh
 * replaces one still running.
 */
internal suspend fun reloadOnRefresh(
    dashboard: DashboardViewModel,
    setLoading: (Boolean) -> Unit,
    hasData: suspend () -> Boolean,
    refresh: suspend (Boolean) -> Unit,
) {
    // The emitted Refresh(false, false) triggers the first load as soon as collection starts,
    // before the dashboard sends any event.
    dashboard.refreshEvents
        .onStart { emit(DashboardScreen.DashboardUiEvent.Refresh(false, false)) }
        .collectLatest { event ->
            setLoading(!hasData())
            try {
                refresh(event.invalidateCache)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Other failures are only logged and collection goes on, so the next refresh event
                // tries again.
                AppLogger.w(e, "Dashboard card not loaded")
            } finally {
                // For example, a card without data gets setLoading(true); if refresh throws, the
                // error is logged and this line sets false.
                setLoading(false)
            }
        }
}
