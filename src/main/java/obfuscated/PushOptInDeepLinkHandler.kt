/*
 * Handles deep links of type push_opt_in. It forwards the possibly null URI and the activity to
 * the user push repository.
 */
package obfuscated

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject

class PushOptInDeepLinkHandler @Inject constructor(
    private val userPushRepositoryProvider: UserPushRepository
) : DeepLinkHandler {

    override val type: String
        get() = "push_opt_in"

    override fun handle(data: Uri?, activity: AppCompatActivity) {
        userPushRepositoryProvider.handle(data, activity)
    }
}
