package obfuscated

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.Flow

/**
 * The user's push and marketing permissions: the system's notification permission, the marketing
 * consent stored in the backend, and the deep links of in-app messages that ask for either.
 */
interface PushRepository {
    fun shouldRequestPushPermission(): Boolean
    fun shouldShowKekPermissionsDialog(): Flow<Boolean>
    fun isMarketingConsentExpired(): Boolean
    fun syncPushPermissionState()
    fun handleMarketingOptInAction(uri: Uri)
    fun handlePushOptInAction(uri: Uri, activity: AppCompatActivity)
}
