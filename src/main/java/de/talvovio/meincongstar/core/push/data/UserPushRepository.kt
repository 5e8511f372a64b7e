/*
 * Keeps notification permission and marketing consent in step between the system, the local
 * SystemDataStore and the backend. Permission results are written to pushPermissionGranted, and
 * initializeObserver combines that flag with the current customer to hand a PushState to each
 * ResultListener found among the injector's providers. Marketing choices pass through
 * updateMarketingOptIn, which clears the saved-in-backend flag when the value changes, and then
 * sendMarketingPermissionIfRequired, which uploads the value and resets that flag if the upload
 * throws. The deep-link handler calls them in that order, so a fresh choice is stored before it is
 * sent.
 */
package de.talvovio.meincongstar.core.push.data

import android.Manifest
import android.net.Uri
import android.os.Build

import androidx.appcompat.app.AppCompatActivity

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import de.talvovio.meincongstar.core.network.mars.permissions.CustomerChannelPermissions
import de.talvovio.meincongstar.core.util.PermissionHelper
import de.talvovio.meincongstar.core.util.combineStates

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

import java.time.Clock
import javax.inject.Singleton
import obfuscated.ApplicationScope
import obfuscated.BaseRepository
import obfuscated.DependencyInjector
import javax.inject.Inject
import obfuscated.Logger
import obfuscated.MarsApiDelegate
import obfuscated.NotificationSettings
import obfuscated.PushRepository
import obfuscated.PushState
import obfuscated.ResultListener
import obfuscated.RetainedMarker

@Singleton
@RetainedMarker
class UserPushRepository @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val permissionHelper: PermissionHelper,
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
    private val clock: Clock
    ) : BaseRepository(), PushRepository {

    /**
     * sendMarketingPermissionIfRequired reads this same flow, and a null value there blocks any
     * upload.
     */
    val marketingOptInState = systemDataStore.privacyMarketingEnabledFlow

    /**
     * True only on API 33 and above without the notification permission, since older releases have
     * no runtime notification prompt.
     */
    override fun shouldRequestPushPermission() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !permissionHelper.hasNotificationPermission()

    /**
     * Emits true only when all four flags are exactly false; a null flag does not count as false,
     * and any error thrown by the fetch emits false instead.
     */
    override fun shouldShowKekPermissionsDialog(): Flow<Boolean> = flow {
        val permissions = fetchCustomerChannelPermissions()
        emit(
            permissions.infoPhone == false
                    && permissions.infoMail == false
                    && permissions.infoSms == false
                    && permissions.dataAnalysisFlag == false
        )
    }.catch { emit(false) }

    /**
     * Expired when no choice is stored, or when marketing was declined more than 91 days after the
     * decision timestamp. Example: declined at noon on day 0 gives a consentEndDate of noon on day
     * 91, so the result turns true just after that. A missing timestamp falls back to now, so with
     * a stored false value it cannot be expired yet.
     */
    override fun isMarketingConsentExpired(): Boolean {
        val lastUserDecisionDate = systemDataStore.privacyMarketingDecisionTimestamp.value?.let {
            LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it),
                ZoneId.systemDefault()
            )
        } ?: LocalDateTime.now(clock)

        val consentEndDate = lastUserDecisionDate.plus(91, ChronoUnit.DAYS)
        val today = LocalDateTime.now(clock)


        return systemDataStore.privacyMarketingEnabledFlow.value == null
                || (systemDataStore.privacyMarketingEnabledFlow.value == false && today.isAfter(consentEndDate))
    }

    /**
     * Mirrors the current system permission into the store, then retries any marketing upload that
     * is still pending.
     */
    override fun syncPushPermissionState() {
        if (permissionHelper.hasNotificationPermission()) {
            onPushPermissionGranted()
        } else {
            onPushPermissionDenied()
        }
        sendMarketingPermissionIfRequired()
    }

    override fun handleMarketingOptInAction(uri: Uri) {
        Logger.verbose("AIRSHIP: handleMarketingOptInAction: $uri")
        // Only the exact string "true" counts; a missing parameter or any other value is treated
        // as declined.
        val granted = uri.getQueryParameter("granted") == "true"
        updateMarketingOptIn(granted)
        if (permissionHelper.hasNotificationPermission()) {
            onPushPermissionGranted()
        } else {
            onPushPermissionDenied()
        }
        sendMarketingPermissionIfRequired()
        if(granted && !permissionHelper.hasNotificationPermission()) {
            PushNotificationEvents.track("push_opt_in")
        }
    }

    override fun handlePushOptInAction(uri: Uri, activity: AppCompatActivity) {
        Logger.verbose("AIRSHIP: handlePushOptInAction: $uri")
        // A link without a grant does nothing.
        val grant = uri.getQueryParameter("granted") == "true"
        if (grant) {
            // Below API 33 there is no runtime request, so the user is sent to the notification
            // settings and no result comes back to this class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.askPermissions(
                    permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    // request code of the notification permission request
                    requestCode = 4,
                    activity = activity,
                    onAllGranted = {
                        Logger.debug("AIRSHIP: Push permission was granted!")
                        onPushPermissionGranted()
                    },
                    onDeniedShowRationale = {
                        Logger.debug("AIRSHIP: Push permission was denied!")
                        onPushPermissionDenied()
                    },
                    onPermanentlyDenied = {
                        Logger.debug("AIRSHIP: Push permission was permanently denied!")
                        onPushPermissionDenied()
                    }
                )
            } else {
                NotificationSettings.open(activity)
            }
        }

    }

    /**
     * Runs the request on the IO dispatcher; errors propagate to the caller, and
     * shouldShowKekPermissionsDialog turns them into false.
     */
    suspend fun fetchCustomerChannelPermissions() = withContext(Dispatchers.IO) {
        protectedServices.delegate.getPermissions(systemDataStore.getCustomerId())
    }

    /**
     * Must be called before any PushState is published. Each emission of either source builds a
     * new PushState, and listeners are looked up again every time by scanning providers whose
     * resolved type is a ResultListener class, skipping null instances.
     */
    fun initializeObserver() {
        combineStates(
            systemDataStore.pushPermissionGranted,
            customerRepository.customerFlow()
        ) { pushEnabled, customer ->
            Logger.info("AIRSHIP: handlePushStateAndUUID pushEnabled: $pushEnabled | uuid: ${customer?.uuid}")
            val pushState = PushState(pushEnabled, customer?.uuid)
            // Hand the new push state to every registered listener
            ApplicationScope.launch {
                val delegates = DependencyInjector.root.providers
                    .filter { it.value.resolvedType is Class<*> && ResultListener::class.java.isAssignableFrom(it.value.resolvedType as Class<*>) }
                    .mapNotNull { it.value.get() as ResultListener? }
                delegates.forEach { listener ->
                    listener.onResult(pushState)
                }
            }
        }.launchIn(ApplicationScope)
    }

    /**
     * Denial also clears the stored push customer uuid, while a grant only sets the flag and
     * leaves the uuid as it is.
     */
    private fun onPushPermissionDenied() {
        Logger.info("AIRSHIP: Push permission is denied!")
        systemDataStore.setPushCustomerUuid(null)
        systemDataStore.pushPermissionGranted.value = false
    }

    private fun onPushPermissionGranted() {
        Logger.info("AIRSHIP: Push permission is granted!")
        systemDataStore.pushPermissionGranted.value = true
    }

    /**
     * The saved flag is reset only on a real change, so repeating the same choice never causes a
     * new upload. The timestamp is refreshed on every call, which restarts the expiry window in
     * isMarketingConsentExpired.
     */
    fun updateMarketingOptIn(value: Boolean) {
        // Cant allow to send multiple requests with the same value.
        if(systemDataStore.privacyMarketingEnabledFlow.value != value) {
            systemDataStore.privacyMarketingPermissionSavedInBackend.value = false
            systemDataStore.privacyMarketingEnabledFlow.value = value
        }
        val timestamp = LocalDateTime.now(clock)
        systemDataStore.privacyMarketingDecisionTimestamp.value  = with(SystemDataStore) { timestamp.toEpochMillis() }
    }

    fun sendMarketingPermissionIfRequired() {
        val permissionSaved = systemDataStore.privacyMarketingPermissionSavedInBackend.value

        if(!permissionSaved && marketingOptInState.value != null) {
            // Set before the coroutine starts, so a second call made while the request is running
            // does not send it again.
            systemDataStore.privacyMarketingPermissionSavedInBackend.value = true
            ApplicationScope.launch {
                try {
                    val marsPermission = CustomerChannelPermissions(
                        infoAppPushNotification = systemDataStore.privacyMarketingEnabledFlow.value ?: false,
                    )
                    withContext(Dispatchers.IO) {
                        protectedServices.delegate.updatePermissions(systemDataStore.getCustomerId(), marsPermission)
                    }
                } catch (e: Exception) {
                    // Clearing the flag lets the next sync or opt-in action try the upload again.
                    systemDataStore.privacyMarketingPermissionSavedInBackend.value = false
                }
            }
        }
    }
}
