package de.talvovio.meincongstar.core.models.consumption.data

import androidx.annotation.Keep

import java.time.ZonedDateTime


/**
 * This data class represents the data volume that the customer has available in his tariff and
 * how much of it he has used.
 *
 * It also represents the state of the network refresh and potential errors so that the UI knows
 * about the current consumption.
 */
@Keep
data class DataConsumption(
    /** Contract id of the contract this consumption belongs to  */
    val contractId: String,

    /** Main title of the representation  */
    val title: String? = null,

    /** Subtitle (optional)  */
    val subtitle: String? = null,

    /** Some short text to show the consumption in a summarized text line */
    val shortText: String? = title,

    /** Last updated data and time (optional)  */
    val lastUpdated: ZonedDateTime? = null,

    /** MSISDN of the card this information was requested for  */
    val msisdn: String? = null,

    /** Packages for all data available in this data consumption section  */
    val passes: List<DataConsumptionPass>? = null,

    /** State of the current update request  */
    val updateState: DataConsumptionUpdateState = DataConsumptionUpdateState.NOMINAL,

    /** Flag indicating if any datapass could be booked  */
    val hasBookableDatapasses: Boolean = false
) {

    /**
     * This is the currently active pass that is used in the view and used to display the highlighted data.
     */
    val activePass: DataConsumptionPass? = if (passes != null) passes.firstOrNull() else null

    /**
     * This property indicates if the active pass contains a volume greater than zero.
     */
    val volumeInformationAvailable: Boolean = activePass?.let {
        val total = it.initialVolumeBytes
        total > 0
    } ?: false

    /** True if the update ended in an IO error, an HTTP error or because the device is offline  */
    val updateFailed: Boolean = listOf(
        DataConsumptionUpdateState.IO_ERROR,
        DataConsumptionUpdateState.HTTP_ERROR,
        DataConsumptionUpdateState.DEVICE_IS_OFFLINE
    ).contains(updateState)
}
