/*
 * Holds the UI state for a screen that lists connection data records and has a settings mode for
 * turning the feature on or off and choosing a short or full format. The repository's record
 * stream fills records, and the item list and empty-message flag are derived from it. The selected
 * contract stream fills config, and the two switch states are derived from that. Init subscribes
 * to both streams, picks the starting mode from the contract's current flag, and starts a refresh
 * whose failure becomes a one-shot toast. All subscriptions share one CompositeSubscription, which
 * releaseResources clears.
 */
package de.talvovio.meincongstar.features.connectiondata

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.livedata.combineLatest
import de.talvovio.meincongstar.core.domain.ConnectionDataFormat
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.mars.connectiondata.Record
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.util.RXLiveData
import de.talvovio.meincongstar.core.util.askUserToRetryOnError
import de.talvovio.meincongstar.core.util.bindToLiveData
import de.talvovio.meincongstar.core.util.filterNullValues
import obfuscated.AppLogger
import obfuscated.ConnectionDataConfig
import obfuscated.DistinctMutableLiveData
import obfuscated.RecordItem
import obfuscated.SingleEventLiveData
import obfuscated.BaseViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import rx.Emitter
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import unnamed.toObservable

class ConnectionDataViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    private val connectionDataRepository: ConnectionDataRepository,
    private val resources: Resources,
    private val tracking: Tracking
) : BaseViewModel() {

    val viewEffects = SingleEventLiveData<ViewEffect>()
    /**
     * Only handleBack reads and resets this; when it is true and config is on or absent, back
     * leaves settings mode instead of navigating up.
     */
    var pendingDismiss = false
    val settingsMode = DistinctMutableLiveData<Boolean>(false)

    /**
     * Records are shown exactly when settings mode is off.
     */
    val showRecords = settingsMode.mapLiveData { !it }
    val loading = DistinctMutableLiveData<Boolean>(false)

    val title = settingsMode.mapLiveData { if (it) resources.getString(R.string.connection_data_title_settings) else resources.getString(R.string.connection_data_title) }

    val records = DistinctMutableLiveData<List<Record>>(emptyList<Record>())
    val config = DistinctMutableLiveData<ConnectionDataConfig?>(null).apply {
        distinctUpdates = true
    }

    /**
     * A null config reads as inactive and not short, so both switches are off until a contract
     * arrives.
     */
    val isConnectionDataActive = DistinctMutableLiveData.toLiveData(config) { it?.isSettingFlg ?: false }
    val isShortFormatActive =
        DistinctMutableLiveData.toLiveData(config) { it?.format == ConnectionDataFormat.SHORT.value }

    val recordItems = records.mapLiveData {
        it.map { record ->
            RecordItem(record, resources)
        }
    }

    val isRefreshing = RXLiveData(connectionDataRepository.loadingSubject.onBackpressureLatest())

    /**
     * The empty message appears only for a non-null empty list while isRefreshing is not true, so
     * a null refreshing state counts as idle.
     */
    val showIsEmptyMessage = combineLatest(
        isRefreshing,
        records
    ) { refreshing, records ->
        refreshing != true && records != null && records.isEmpty()
    }

    private val subscriptions = CompositeSubscription()

    init {
        subscriptions.add(
            connectionDataRepository.connectionDataSubject.distinctUntilChanged().onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Each distinct emission replaces the list; the empty error callback ignores
                    // stream failures, so the last list stays.
                    records.setValue(it!!)
                }, {})
        )

        // Null contracts are filtered out, so config changes only for a present contract; a stream
        // error sets config to null, which turns both switches off.
        subscriptions.add(
            selectedContractRepository.selectedContractFlow
                .toObservable(viewModelScope, Emitter.BackpressureMode.BUFFER)
                .filterNullValues()
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).distinctUntilChanged()
                .subscribe(
                    { config.setValue(it.connectionDataConfig) },
                    { config.setValue(null) }
                )
        )

        // Settings mode is chosen unless the current contract's flag is exactly true, so a missing
        // contract or config also opens it.
        settingsMode.setValue(selectedContractRepository.selectedContractFlow.value?.connectionDataConfig?.isSettingFlg != true)

        connectionDataRepository.refreshConnectionData()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({}, { error ->
                val throwable = error!!
                // A MarsError with a message supplies the toast text; any other error, or a null
                // message, falls back to the generic string.
                var reason = resources.getString(R.string.error_dialog_message)
                if (throwable is MarsError) {
                    throwable.message?.let { reason = it }
                }
                viewEffects.setValue(ViewEffect.ShowFailureToast(reason))
            })
            .also { subscriptions.add(it) }
    }

    override fun releaseResources() {
        // Clearing unsubscribes every stream added above.
        subscriptions.clear()
    }

    fun configureConnectionData(connectionDataRequested: Boolean, shortRequested: Boolean, activity: MainActivity?) {
        if (activity == null) {
            AppLogger.e("Context must not be null")
            return
        }

        // This snapshot is taken before the request; it builds the new config on success and is
        // restored on failure.
        val currentConfig = config.value

        // For example, requested true with short false gives FULL, while requested false gives
        // NONE whatever shortRequested is.
        val newFormat =
            if (connectionDataRequested) if (shortRequested) ConnectionDataFormat.SHORT else ConnectionDataFormat.FULL else ConnectionDataFormat.NONE

        connectionDataRepository.setConnectionDataConfig(connectionDataRequested, newFormat)
            .observeOn(
                AndroidSchedulers.mainThread()
            ).bindToLiveData(loading)
            .askUserToRetryOnError(activity) {
                // The retry prompt text follows the same rule as the refresh error: a MarsError
                // message if present, otherwise the generic string.
                var reason = resources.getString(R.string.error_dialog_message)
                if (it is MarsError) {
                    it.message?.let { message -> reason = message }
                }
                reason
            }.subscribe({
                // If no config was known beforehand, copy is skipped and config becomes null.
                config.setValue(
                    currentConfig?.copy(
                        isSettingFlg = connectionDataRequested,
                        format = newFormat.toString()
                    )
                )
                // Tracking is sent only when the on/off flag changes, for example false to true,
                // not on a format-only change.
                if (currentConfig?.isSettingFlg != connectionDataRequested) {
                    tracking.setDataLayerValue(
                        connectionDataRequested.toString(),
                        "verbindungsdaten_nutzer",
                        false
                    )
                }
            }, {
                // On failure config is set back to the pre-request snapshot.
                config.setValue(currentConfig)
            }).also { subscriptions.add(it) }
    }

    fun handleBack(screen: ConnectionDataScreen) {
        val currentConfig = config.value
        // When the feature is known to be off, back leaves the screen whatever pendingDismiss
        // holds.
        if (currentConfig != null && !currentConfig.isSettingFlg) {
            screen.navController.navigateUp()
        } else if (pendingDismiss) {
            pendingDismiss = false
            settingsMode.setValue(false)
        } else {
            screen.navController.navigateUp()
        }
    }

    /**
     * These effects go out once through viewEffects; a failed refresh posts ShowFailureToast with
     * the chosen text.
     */
    sealed class ViewEffect {
        object Idle : ViewEffect()
        data class ShowFailureToast constructor(val message: String) : ViewEffect()
    }
}
