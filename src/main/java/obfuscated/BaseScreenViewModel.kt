package obfuscated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.ui.onResumeFetchCustomer
import de.talvovio.meincongstar.core.util.launchCatching
import javax.inject.Inject

/**
 * The view model every [de.talvovio.meincongstar.core.ui.BaseScreen] holds besides its own: it
 * knows whether a user is logged in and refreshes the customer when a screen resumes.
 */
class BaseScreenViewModel @Inject constructor(
    val authModel: AuthModel,
    val customerRepository: CustomerRepository,
    private val navController: NavController,
) : ViewModel() {

    /** Called when the screen's view resumes: refreshes the customer (cached up to its max-age). */
    fun onResume() {
        viewModelScope.launchCatching { onResumeFetchCustomer() }
    }

    fun onPause() {
    }

    /** A screen that needs a login and has none (e.g. after a logout) gets "login" pushed on top. */
    suspend fun checkLogin() {
        if (!authModel.isAuthenticated()) {
            navController.executeOperation(BubbleOrPushToTop(null, "login"), NavOptions(null))
        }
    }
}
