/*
 * Holds the app's persisted settings as MutableStateFlows backed by internalDataStore, each under
 * its own key with a default. Construction runs in declaration order. First the store is
 * initialized and its error events are logged. Then the old SharedPreferences values are copied
 * once into the new keys. Only after that are the flow properties below created. Callers read and
 * write the flows directly, through the alias properties, or through the value getters, and all of
 * these share the same flow instances.
 */
package de.talvovio.meincongstar.core

import android.app.Application
import android.content.SharedPreferences
import de.talvovio.persistence.DataStore
import de.talvovio.persistence.PersistenceCorruptedException
import de.talvovio.persistence.PersistentStateFlow
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.getPushNotificationsPermission
import timber.log.Timber

/**
 * Centralized persistence store to store key-values pairs.
 */
@Singleton
@RetainedMarker
class SystemDataStore @Inject constructor(
    application: Application,
    val internalDataStore: DataStore,
    val sharedPrefs: SharedPreferences,
) {
    companion object {
        @JvmStatic
        fun LocalDateTime?.toEpochMillis(): Long? {
            if (this == null) {
                return null
            }
            return this.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
    }

    init {
        // A corrupted store is only logged, and construction carries on with whatever state
        // initialize left behind.
        try {
            internalDataStore.initialize(application)
        } catch (e: PersistenceCorruptedException) {
            Timber.e(e, "The persistence was corrupted and thus all data was cleared!")
        }

        // This collector runs for the whole process and logs each error event the store emits
        // while loading persisted values.
        GlobalScope.launch {
            internalDataStore.events.collect {
                Timber.e(it, "Error when loading previously persisted values from DataStore")
            }
        }
    }
    /**
     * Maps each old SharedPreferences key to its new DataStore key, and only keys listed here are
     * migrated. For example, an old "username" value ends up under "login_name".
     * login_access_token_expiration and tracking_device_id have no old key, so they always start
     * from their defaults. This property must stay declared above the init that calls
     * migrateOldPersistence, because Kotlin initializes members in order and the map would
     * otherwise still be null there.
     */
    private val persistenceNameMap = mapOf(
        "APP_VERSION" to "app_version",
        "customer_id" to "customer_id",
        "CONSUMPTION_LAST_UPDATE_PREFERENCE_KEY" to "dashboard_consumption_last_update_timestamp",
        "KEY_DEEPLINK_AFTER_APP_UPDATE" to "deeplinks_execute_after_app_update",
        "KEY_DEEPLINK_AFTER_APP_UPDATE_IGNORE_VERSION" to "deeplinks_ignore_app_version_after_app_update",
        "FORCE_GET_CUSTOMER_REQUEST_PREFERENCE_KEY" to "force_customer_request",
        "FORCE_LOAD_REQUEST_PREFERENCE_KEY" to "force_load_request",
        "access_token" to "login_access_token",
        "APP_GOES_TO_BACKGROUND_LAST_TIMESTAMP_PREFERENCE_KEY" to "login_app_went_to_background_timestamp",
        "SAVED_CRYPTO_INIT_VECTOR_KEY" to "login_crypto_init_vector",
        "SAVED_PASSWORD_PREFERENCE_KEY" to "login_encrypted_password",
        "username" to "login_name",
        "PERMANENT_LOGIN_ENABLED_PREFERENCE_KEY" to "login_permanently_enabled",
        "refresh_token" to "login_refresh_token",
        "ASKED_FOR_CAMERA_PERMISSION_FOR_PREPAID_CARD_KEY" to "prepaid_card_activation_asked_for_camera_permission",
        "SHOWED_PREPAID_CARD_SCANNING_TUTUORIAL_KEY" to "prepaid_card_activation_scanning_tutorial_already_shown",
        "CUSTOMER_UUID_PREFERENCE_KEY" to "push_notifications_customer_uuid",
        "PUSH_PERMISSION_ENABLED_PREFERENCE_KEY" to "push_notifications_permission_granted",
        "MARKETING_DECISION_TIMESTAMP_PREFERENCE_KEY" to "privacy_marketing_decision_timestamp",
        "MARKETING_ENABLED_PREFERENCE_KEY" to "privacy_marketing_enabled",
        "MARKETING_PERMISSION_SAVED_IN_BACKEND_PREFERENCE_KEY" to "privacy_marketing_permission_saved_in_backend",
        "LAST_SEEN_PRIVACY_POLICY_DATE" to "privacy_policy_last_seen_date",
        "EVENT_TRACKING_ENABLED_PREFERENCE_KEY" to "privacy_tracking_enabled",
        "ACTIVE_CONTRACT_KEY" to "selected_contract_id",
        "CUSTOMER_DATA_ANALYSIS_ID" to "tracking_customer_data_analysis_id",
        "TEALIUM_TRACE_ID" to "tracking_trace_id",
        "WIDGET_CONFIGURATIONS" to "widget_data_consumption_configs",
        "WIN_BACK_DATA_PREFERENCE_KEY" to "winback",
    )

    private fun migrateOldPersistence() {
        // The copy runs only while the "migrated_key" flag is not yet stored as true, so it
        // happens once per installation.
        if (!internalDataStore.mmkv.decodeBool("migrated_key")) {
            val oldValues = sharedPrefs.all
            // Keys that are missing from the old preferences, or stored as null, are skipped by
            // the return@forEach, which moves on to the next entry.
            persistenceNameMap.forEach { (oldPersistenceName, newPersistenceName) ->
                val entryValue = oldValues[oldPersistenceName] ?: return@forEach
                @Suppress("UNCHECKED_CAST")
                val persistentFlow =
                    internalDataStore.persistentFlows[newPersistenceName] as PersistentStateFlow<Any?>?
                if (persistentFlow == null) {
                    internalDataStore.write(entryValue, newPersistenceName)
                } else {
                    persistentFlow.value = entryValue
                }
            }
            // The flag is set only after every entry has been handled, so a crash mid-copy repeats
            // the whole copy on the next start.
            internalDataStore.mmkv.encode("migrated_key", true)
        }

        // This check runs on every construction, regardless of the flag. It clears all old
        // preferences, including SHOWN_TRACKING_OPT_IN_KEY, whenever an old refresh_token is still
        // present, and it leaves them untouched otherwise.
        sharedPrefs.getString("refresh_token", null)?.let {
            // the old values have been moved to the new persistence, so they can be deleted
            sharedPrefs.edit().clear().apply()
        }
    }

    // read before the old values are cleared, used as the default for privacyPolicyLastSeenDate
    private val shownTrackingOptInOld = sharedPrefs.getBoolean("SHOWN_TRACKING_OPT_IN_KEY", false)

    /**
     * This must come after persistenceNameMap and shownTrackingOptInOld so that both are set
     * before the migration runs.
     */
    init {
        migrateOldPersistence()
    }

    val appVersion: MutableStateFlow<Int> = internalDataStore.persistentStateFlow("app_version", typeOf<Int>(), 0)
    /**
     * "-1" is the "no customer" value that requireCustomerAndContract rejects.
     */
    val customerId: MutableStateFlow<String> = internalDataStore.persistentStateFlow("customer_id", typeOf<String>(), "-1")
    val dashboardConsumptionLastUpdate: MutableStateFlow<Long?> = internalDataStore.persistentStateFlow("dashboard_consumption_last_update_timestamp", typeOf<Long?>(), null)
    val forceLoadRequest: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("force_load_request", typeOf<Boolean>(), false)
    val forceCustomerRequest: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("force_customer_request", typeOf<Boolean>(), false)
    val loginAccessToken: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("login_access_token", typeOf<String?>(), null)
    /**
     * -1L is the default while no expiration has been stored.
     */
    val loginAccessTokenExpiration: MutableStateFlow<Long> = internalDataStore.persistentStateFlow("login_access_token_expiration", typeOf<Long>(), -1L)
    val loginAppWentToBackgroundTimestamp: MutableStateFlow<Long?> = internalDataStore.persistentStateFlow("login_app_went_to_background_timestamp", typeOf<Long?>(), null)
    val loginCryptoInitVector: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("login_crypto_init_vector", typeOf<String?>(), null)
    val loginEncryptedPassword: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("login_encrypted_password", typeOf<String?>(), null)
    val loginName: MutableStateFlow<String> = internalDataStore.persistentStateFlow("login_name", typeOf<String>(), "")
    /**
     * Unlike the other boolean flags, this one defaults to true.
     */
    val loginPermanentlyEnabled: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("login_permanently_enabled", typeOf<Boolean>(), true)
    val loginRefreshToken: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("login_refresh_token", typeOf<String?>(), null)
    val prepaidCardCameraPermissionAsked: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("prepaid_card_activation_asked_for_camera_permission", typeOf<Boolean>(), false)
    val prepaidCardScanningTutorialShown: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("prepaid_card_activation_scanning_tutorial_already_shown", typeOf<Boolean>(), false)
    val privacyMarketingDecisionTimestamp: MutableStateFlow<Long?> = internalDataStore.persistentStateFlow("privacy_marketing_decision_timestamp", typeOf<Long?>(), null)
    val privacyMarketingEnabled: MutableStateFlow<Boolean?> = internalDataStore.persistentStateFlow("privacy_marketing_enabled", typeOf<Boolean?>(), null)
    val privacyMarketingPermissionSavedInBackend: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("privacy_marketing_permission_saved_in_backend", typeOf<Boolean>(), false)
    // the default depends on whether the tracking opt-in was already shown with the old persistence
    val privacyPolicyLastSeenDate: MutableStateFlow<String> = internalDataStore.persistentStateFlow(
        "privacy_policy_last_seen_date",
        typeOf<String>(),
        if (shownTrackingOptInOld) "2023-04-01T17:35" else "NO PRIVACY POLICY SEEN, MUST SHOW OPT-IN"
    )
    /**
     * Stays null until a decision is stored, and CrashlyticsController treats null the same as
     * false.
     */
    val privacyTrackingEnabled: MutableStateFlow<Boolean?> = internalDataStore.persistentStateFlow("privacy_tracking_enabled", typeOf<Boolean?>(), null)
    val pushCustomerUuid: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("push_notifications_customer_uuid", typeOf<String?>(), null)
    val pushPermissionGranted: MutableStateFlow<Boolean> = internalDataStore.persistentStateFlow("push_notifications_permission_granted", typeOf<Boolean>(), false)
    /**
     * Shares the "-1" default with customerId, and requireCustomerAndContract rejects that value
     * too.
     */
    val selectedContractId: MutableStateFlow<String> = internalDataStore.persistentStateFlow("selected_contract_id", typeOf<String>(), "-1")
    /**
     * The default is the literal string "NULL", not a null value.
     */
    val trackingCustomerDataAnalysisId: MutableStateFlow<String> = internalDataStore.persistentStateFlow("tracking_customer_data_analysis_id", typeOf<String>(), "NULL")
    val trackingTraceId: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("tracking_trace_id", typeOf<String?>(), null)
    val trackingDeviceId: MutableStateFlow<String?> = internalDataStore.persistentStateFlow("tracking_device_id", typeOf<String?>(), null)
    val winBackData: MutableStateFlow<Set<String>> = internalDataStore.persistentStateFlow("winback", typeOf<Set<String>>(), emptySet())

    /**
     * This is a read-only view of selectedContractId, so writes made through that property show up
     * here.
     */
    val selectedContractIdFlow: StateFlow<String> = selectedContractId.asStateFlow()

    /**
     * This alias and the ones below are the same flow objects as their backing properties, so a
     * write through either name changes both.
     */
    val customerDataAnalysisIdFlow: MutableStateFlow<String> = trackingCustomerDataAnalysisId

    val loginAccessTokenFlow: MutableStateFlow<String?> = loginAccessToken

    val privacyTrackingEnabledFlow: MutableStateFlow<Boolean?> = privacyTrackingEnabled

    val privacyPolicyLastSeenDateFlow: MutableStateFlow<String> = privacyPolicyLastSeenDate

    val privacyMarketingEnabledFlow: MutableStateFlow<Boolean?> = privacyMarketingEnabled

    /**
     * The JvmName avoids a JVM signature clash with the getter of the loginAccessToken property,
     * and the same applies to the other value getters below. Kotlin callers still use the name
     * getLoginAccessToken.
     */
    @JvmName("loginAccessTokenValue")
    fun getLoginAccessToken(): String? {
        return loginAccessToken.value
    }

    @JvmName("customerIdValue")
    fun getCustomerId(): String {
        return customerId.value
    }

    @JvmName("selectedContractIdValue")
    fun getSelectedContractId(): String {
        return selectedContractId.value
    }

    @JvmName("loginNameValue")
    fun getLoginName(): String {
        return loginName.value
    }

    /**
     * Throws when either ID is still at its "-1" default. For example, customer "42" with contract
     * "-1" throws, and the message may be null.
     */
    fun requireCustomerAndContract(exceptionMessage: String?) {
        if (getCustomerId() == "-1" || getSelectedContractId() == "-1") {
            throw IllegalArgumentException(exceptionMessage)
        }
    }

    fun setPushCustomerUuid(value: String?) {
       // Stores the value only when the push permission check reports allowed; otherwise it stores
       // an empty string rather than null.
       pushCustomerUuid.value = if (getPushNotificationsPermission().allowed) value else ""
    }
}
