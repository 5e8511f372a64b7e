package obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.talvovio.meincongstar.core.ui.LocalScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.ui.components.DashboardComponent
import de.talvovio.meincongstar.features.dashboard.DashboardViewModel
import de.talvovio.meincongstar.features.messageboard.dashboard.MessageBoardView
import de.talvovio.meincongstar.features.messageboard.dashboard.MessageBoardViewModel

/**
 * Installed by [de.talvovio.meincongstar.features.messageboard.MessageBoardInitializer]: the
 * message board's bindings. Its API ([MessageBoardApi]) comes from [NetworkModule]; its
 * repository, mappers and view-models are built through their injectable constructors. It adds the
 * message board to the dashboard's components.
 */
class FeatureModule {

    @Provides
    fun provideDashboardComponents(): Set<DashboardComponent> = setOf(MessageBoardComponent)

    private object MessageBoardComponent : DashboardComponent {
        override val order: Int = 40

        @Composable
        override fun Content(viewModel: DashboardViewModel) {
            val actions: MessageBoardViewModel by LocalScreen.current.viewModels()
            LaunchedEffect(actions) {
                reloadOnRefresh(viewModel, actions::setLoading, actions::hasMessages, actions::refresh)
            }
            MessageBoardView()
        }
    }
}
