package obfuscated

import de.talvovio.meincongstar.core.push.data.UserPushRepository
import javax.inject.Inject

/**
 * What the dashboard's push dialogs ask of the user's push settings ([UserPushRepository]), each read
 * when the condition runs: [isPushEnabled] whether the push opt-in dialog is due (the notification
 * permission is a runtime one, Android 13+, and not granted), [isMarketingPushEnabled] whether the
 * marketing push dialog is due (no marketing decision yet, or a refusal older than 91 days).
 */
class UserPushRepositoryProvider @Inject constructor(
    private val userPushRepository: UserPushRepository,
) {
    val isPushEnabled: Boolean
        get() = userPushRepository.shouldRequestPushPermission()

    val isMarketingPushEnabled: Boolean
        get() = userPushRepository.isMarketingConsentExpired()
}
