package obfuscated

import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import rx.functions.Action0

/**
 * Runs once the logout before a forced update has finished: the login screen is shown on a
 * cleared back stack.
 */
class PostLogoutAction(private val viewModel: MainViewModel) : Action0 {
    override fun call() {
        viewModel.authState.value = AuthEvent.ShowLogin(true)
    }
}
