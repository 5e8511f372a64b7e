/*
 * Holds app settings and login state behind typed getters and setters. Most values are
 * rx-preferences Preference objects, each built once in init from the injected SharedPreferences
 * with its key and default, so a getter reads the stored value or that default and a setter writes
 * through. Login tokens, customer id and the selected contract go to the injected core store
 * instead, and a few values read sharedPrefs directly. clearContractState and clearAllState delete
 * only chosen keys, leaving tokens, username, password and the various flags in place.
 */
package de.talvovio.meincongstar.shared

import android.content.SharedPreferences
import com.f2prateek.rx.preferences.RxSharedPreferences
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.network.typeadapter.LocalDateTimeAdapter
import org.threeten.bp.LocalDateTime
import rx.Observable
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@ApplicationScope
@Singleton
class SystemDataStore @Inject
constructor(private val sharedPrefs: SharedPreferences, private val store: de.talvovio.meincongstar.core.SystemDataStore) {

    // The tokens and the customer id are the login's, kept in the current store ("-1" there reads
    // as no customer here).
    private val prefs = RxSharedPreferences.create(sharedPrefs)
    private val usernamePref: com.f2prateek.rx.preferences.Preference<String>
    // Object preferences take no default, so each LocalDateTime getter returns null while its key
    // is absent; LocalDateTimeAdapter handles reading and writing the value.
    private val consumptionLastUpdatePref: com.f2prateek.rx.preferences.Preference<LocalDateTime>
    private val activeContractPref: com.f2prateek.rx.preferences.Preference<String>
    private val forceLoadRequestPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val proposeRatingDelayPref: com.f2prateek.rx.preferences.Preference<LocalDateTime>
    private val ignoreProposeRatingDelayPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val hasPendingProposeRatingTriggerPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val winBackDataPref: com.f2prateek.rx.preferences.Preference<Set<String>>
    private val trackingEnabledPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val privacyUpdateDialogPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val changeBankAccountPendingPref: com.f2prateek.rx.preferences.Preference<LocalDateTime>
    private val permanentLoginEnabledPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val appGoesToBackgroundTimestampPref: com.f2prateek.rx.preferences.Preference<LocalDateTime>
    private val savedPasswordPref: com.f2prateek.rx.preferences.Preference<String>
    private val savedCryptoInitVectorPref: com.f2prateek.rx.preferences.Preference<String>
    private val shownWhatsNewPref: com.f2prateek.rx.preferences.Preference<String>
    private val askedUserForCameraPermissionForScanningPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val shownPrepaidCardScanningTutorialPref: com.f2prateek.rx.preferences.Preference<Boolean>
    private val shownTrackingOptInPref: com.f2prateek.rx.preferences.Preference<Boolean>

    init {
        Timber.d("bla")

        // Defaults to the empty string, which is why getUsername can apply !! while no name is
        // stored.
        usernamePref = prefs.getString("username", "")
        consumptionLastUpdatePref = prefs.getObject("CONSUMPTION_LAST_UPDATE_PREFERENCE_KEY",
                LocalDateTimeAdapter())
        // No default given, so getActiveContract returns null until a contract is set.
        activeContractPref = prefs
                .getString("ACTIVE_CONTRACT_KEY")
        forceLoadRequestPref = prefs.getBoolean(
                "FORCE_LOAD_REQUEST_PREFERENCE_KEY",
                false)
        proposeRatingDelayPref = prefs.getObject("PROPOSE_RATING_DELAY_PREFERENCE_KEY",
                LocalDateTimeAdapter())
        // Unlike the other flags, this one reads as true until something stores false.
        ignoreProposeRatingDelayPref = prefs.getBoolean(
                "IGNORE_PROPOSE_RATING_DELAY_PREFERENCE_KEY",
                true)
        hasPendingProposeRatingTriggerPref = prefs.getBoolean(
                "HAS_PENDING_PROPOSE_RATING_TRIGGER_PREFERENCE_KEY",
                false)

        // No default, so getWinBackData returns null while nothing is stored.
        winBackDataPref = prefs.getStringSet("WIN_BACK_DATA_PREFERENCE_KEY")

        // CrashlyticsInitializer watches the same key, with the same default, in its own
        // "talvovio" preferences file.
        trackingEnabledPref = prefs.getBoolean("EVENT_TRACKING_ENABLED_PREFERENCE_KEY",
                false)
        privacyUpdateDialogPref = prefs.getBoolean("PRIVACY_UPDATE_DIALOG_PREFERENCE_KEY",
                false)
        changeBankAccountPendingPref = prefs.getObject(
                "CHANGE_BANK_ACCOUNT_PENDING_PREFERENCE_KEY",
                LocalDateTimeAdapter())
        // Defaults to true, so permanent login reads as enabled until it is set to false.
        permanentLoginEnabledPref = prefs.getBoolean("PERMANENT_LOGIN_ENABLED_PREFERENCE_KEY",
                true)
        appGoesToBackgroundTimestampPref = prefs.getObject(
                "APP_GOES_TO_BACKGROUND_LAST_TIMESTAMP_PREFERENCE_KEY",
                LocalDateTimeAdapter())
        // The explicit null default makes getSavedPassword and getSavedCryptoInitVector return
        // null while nothing is stored.
        savedPasswordPref = prefs.getString("SAVED_PASSWORD_PREFERENCE_KEY", null)
        savedCryptoInitVectorPref = prefs.getString("SAVED_CRYPTO_INIT_VECTOR_KEY", null)
        shownWhatsNewPref = prefs.getString("SHOWN_WHATS_NEW_PREFERENCE_KEY")
        askedUserForCameraPermissionForScanningPref = prefs.getBoolean(
                "ASKED_FOR_CAMERA_PERMISSION_FOR_PREPAID_CARD_KEY", false)
        shownPrepaidCardScanningTutorialPref = prefs.getBoolean(
                "SHOWED_PREPAID_CARD_SCANNING_TUTUORIAL_KEY", false)
        shownTrackingOptInPref = prefs.getBoolean(
                "SHOWN_TRACKING_OPT_IN_KEY", false)
    }

    fun getWinBackData(): Set<String>? {
        return winBackDataPref.get()
    }

    // Passing null clears the token, so after setAccessToken(null), getAccessToken() returns "".
    fun setAccessToken(accessToken: String?) {
        store.loginAccessToken.value = accessToken
    }

    fun setAppGoesToBackgroundTimestamp(appGoesToBackgroundTimestamp: LocalDateTime?) {
        this.appGoesToBackgroundTimestampPref.set(appGoesToBackgroundTimestamp)
    }

    fun setAskedForCameraPermission(askedForCameraPermission: Boolean) {
        this.askedUserForCameraPermissionForScanningPref.set(askedForCameraPermission)
    }

    fun setChangeBankAccountPending(changeBankAccountRequestRunning: LocalDateTime?) {
        changeBankAccountPendingPref.set(changeBankAccountRequestRunning)
    }

    fun setConsumptionLastUpdate(consumptionLastUpdate: LocalDateTime?) {
        this.consumptionLastUpdatePref.set(consumptionLastUpdate)
    }

    fun setCustomerId(id: String?) {
        // A null id is stored as "-1", which getCustomerId maps back to null.
        store.customerId.value = id ?: "-1"
    }

    fun setProposeRatingDelay(proposeRatingDelay: LocalDateTime?) {
        this.proposeRatingDelayPref.set(proposeRatingDelay)
    }

    fun setForceLoadRequest(forceLoadRequest: Boolean) {
        this.forceLoadRequestPref.set(forceLoadRequest)
    }

    fun setIgnoreProposeRatingDelay(ignoreProposeRatingDelay: Boolean?) {
        this.ignoreProposeRatingDelayPref.set(ignoreProposeRatingDelay)
    }

    fun setHasPendingProposeRatingTrigger(hasPendingProposeRatingTrigger: Boolean?) {
        this.hasPendingProposeRatingTriggerPref.set(hasPendingProposeRatingTrigger)
    }

    fun setPermanentLoginEnabled(permanentLoginEnabled: Boolean?) {
        this.permanentLoginEnabledPref.set(permanentLoginEnabled)
    }

    fun setRefreshToken(refreshToken: String?) {
        store.loginRefreshToken.value = refreshToken
    }

    fun setSavedCryptoInitVector(cryptoInitVector: String?) {
        this.savedCryptoInitVectorPref.set(cryptoInitVector)
    }

    fun setSavedPassword(savedPassword: String?) {
        this.savedPasswordPref.set(savedPassword)
    }

    fun setActiveContract(activeContract: String?) {
        // When activeContract is null, the preference is still written but the store's selected
        // contract keeps its old value.
        this.activeContractPref.set(activeContract)
        // The current screens (balance, top-up) read the selected contract from the current store.
        activeContract?.let { store.selectedContractId.value = it }
    }

    fun setPrivacyUpdateDialog(privacyUpdateDialog: Boolean?) {
        this.privacyUpdateDialogPref.set(privacyUpdateDialog)
    }

    /** Set while a SIM card is being added (AddSimCardViewModel.setSimFlag). */
    var addingSimCardFlag: Boolean
        get() = sharedPrefs.getBoolean("addingSimCardFlag", false)
        set(value) { sharedPrefs.edit().putBoolean("addingSimCardFlag", value).apply() }

    fun setShownPrepaidCardScanningTutorial(shownPrepaidCardScanningTutorial: Boolean) {
        this.shownPrepaidCardScanningTutorialPref.set(shownPrepaidCardScanningTutorial)
    }

    fun setShownTrackingOptIn(shownTrackingOptIn: Boolean) {
        this.shownTrackingOptInPref.set(shownTrackingOptIn)
    }

    fun setShownWhatsNew(appVersion: String?) {
        this.shownWhatsNewPref.set(appVersion)
    }

    fun setTrackingEnabled(trackingEnabled: Boolean) {
        this.trackingEnabledPref.set(trackingEnabled)
    }

    fun setUsername(value: String?) {
        this.usernamePref.set(value)
    }

    fun setWinBackData(winBackData: Set<String>?) {
        winBackDataPref.set(winBackData)
    }

    fun clearContractState() {
        // Afterwards getForceLoadRequest returns its default false, and getActiveContract and
        // getConsumptionLastUpdate return null; the store's selected contract is not touched.
        consumptionLastUpdatePref.delete()
        forceLoadRequestPref.delete()
        activeContractPref.delete()
    }

    fun clearAllState() {
        // Adds the bank-account and background-timestamp keys to the contract keys; login tokens,
        // customer id, username and saved password stay as they are.
        clearContractState()
        changeBankAccountPendingPref.delete()
        appGoesToBackgroundTimestampPref.delete()
    }

    fun getAccessToken(): String? {
        // Never returns null despite the nullable type: a missing token becomes "".
        return store.loginAccessToken.value ?: ""
    }

    fun getAppGoesToBackgroundTimestamp(): LocalDateTime? {
        return appGoesToBackgroundTimestampPref.get()
    }

    fun getAskedForCameraPermission(): Boolean {
        // The !! holds because this Boolean preference has the non-null default false.
        return askedUserForCameraPermissionForScanningPref.get()!!
    }

    fun getChangeBankAccountPending(): LocalDateTime? {
        return changeBankAccountPendingPref.get()
    }

    fun getConsumptionLastUpdate(): LocalDateTime? {
        return consumptionLastUpdatePref.get()
    }

    fun getCustomerId(): String? {
        // For example, setCustomerId("42") then getCustomerId() gives "42", while
        // setCustomerId(null) stores "-1" and this returns null.
        return store.customerId.value.takeIf { it != "-1" }
    }

    fun getProposeRatingDelay(): LocalDateTime? {
        return proposeRatingDelayPref.get()
    }

    fun getForceLoadRequest(): Boolean {
        // Reads as false after clearContractState deletes the key.
        return forceLoadRequestPref.get()!!
    }

    fun getIgnoreProposeRatingDelay(): Boolean? {
        return ignoreProposeRatingDelayPref.get()
    }

    fun getHasPendingProposeRatingTrigger(): Boolean? {
        return hasPendingProposeRatingTriggerPref.get()
    }

    fun getPermanentLoginEnabled(): Boolean? {
        return permanentLoginEnabledPref.get()
    }

    // Read like the other tokens, straight from SharedPreferences; null when none is stored.
    fun getSessionToken(): String? {
        // Unlike the access and refresh tokens, which come from the core store, this reads the
        // "session_token" key from sharedPrefs with no Preference wrapper.
        return sharedPrefs.getString("session_token", null)
    }

    fun getRefreshToken(): String? {
        // Like getAccessToken, a missing refresh token is returned as "" rather than null.
        return store.loginRefreshToken.value ?: ""
    }


    fun getSavedCryptoInitVector(): String? {
        return savedCryptoInitVectorPref.get()
    }

    fun getSavedPassword(): String? {
        return savedPasswordPref.get()
    }

    fun observeSavedPassword(): Observable<String> {
        // The observable emits the current value on subscription and again each time the key
        // changes.
        return savedPasswordPref.asObservable()
    }

    fun getActiveContract(): String? {
        return activeContractPref.get()
    }

    fun getPrivacyUpdateDialog(): Boolean? {
        return privacyUpdateDialogPref.get()
    }

    fun getShownPrepaidCardScanningTutorial(): Boolean {
        return shownPrepaidCardScanningTutorialPref.get()!!
    }

    fun getShownTrackingOptIn(): Boolean {
        return shownTrackingOptInPref.get()!!
    }

    fun getShownWhatsNew(): String? {
        return shownWhatsNewPref.get()
    }

    fun isTrackingEnabled(): Boolean {
        // This reads the key from the injected preferences and, unlike
        // CrashlyticsInitializer.isTrackingEnabled, does not also require a release build.
        return trackingEnabledPref.get()!!
    }

    fun observeTrackingEnabled(): Observable<Boolean> {
        return trackingEnabledPref.asObservable()
    }

    fun getUsername(): String {
        // Returns "" rather than failing when no username is stored, because of the default set in
        // init.
        return usernamePref.get()!!
    }

    fun observeUsername(): Observable<String> {
        return usernamePref.asObservable()
    }
}
