/*
 * ViewModel for the main screen that exposes its injected navigation, auth, contract, update and
 * product helpers directly to callers. It owns an event stream, a view of that stream filtered to
 * activity results, and the auth state taken from the auth model. `canGoBack` consults the
 * navigation controller to decide whether back navigation has anywhere to go.
 */
package obfuscated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.ui.dialogs.update.AppUpdateHelper
import de.talvovio.meincongstar.core.util.DynamicLinkResolver
import de.talvovio.meincongstar.core.util.ForegroundActivityProvider
import javax.inject.Inject

class MainViewModel @Inject constructor(
    val navController: NavController,
    val dynamicLinkResolver: DynamicLinkResolver,
    val authModel: AuthModel,
    val selectedContractRepository: SelectedContractRepository,
    val appUpdateHelper: AppUpdateHelper,
    private val foregroundActivityProvider: ForegroundActivityProvider,
    val productStateHolder: ProductStateHolder
) : ViewModel() {

    /**
     * Each posted event is delivered once through this single-event LiveData.
     */
    val events = SingleEventLiveData<MainEvent>()

    /** The activity results among [events] (null for other events), as MainActivity.onActivityResult posts them. */
    val activityResult = events.map { it as? ActivityResultEvent }

    val authState = authModel.authState

    /**
     * Returns true if there is more than one back stack, or if the current stack holds more than
     * one entry. A single stack with a single entry gives false.
     */
    fun canGoBack(): Boolean {
        val currentStackContainsBackstack = navController.getCurrentStack().size > 1
        val containsBackStack = navController.backStacks.size > 1

        return containsBackStack || currentStackContainsBackstack
    }

}
