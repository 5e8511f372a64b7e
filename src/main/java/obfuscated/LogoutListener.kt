package obfuscated

import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import rx.functions.Action0

/**
 * Runs when a logout request has completed: tells the app through the auth event flow.
 */
class LogoutListener(private val authModel: AuthModel) : Action0 {
    override fun call() {
        authModel.eventFlow.tryEmit(AuthEvent.Logout)
    }
}
