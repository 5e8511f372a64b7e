package obfuscated

import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import rx.functions.Action0

/**
 * A part that acts when the user has logged out (the push manager pauses its in-app messages).
 */
interface LogoutListener {
    fun pauseInAppAutomation()
}

/**
 * Runs when a logout request has completed: tells the app through the auth event flow.
 */
fun LogoutListener(authModel: AuthModel): Action0 = Action0 {
    authModel.authState.tryEmit(AuthEvent.Logout)
}
