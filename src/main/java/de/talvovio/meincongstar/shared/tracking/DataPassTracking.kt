/*
 * Turns data pass objects into Firebase Analytics event parameters and sends each named event
 * through ViewAndEventTracking.logEvent. Every event except the overview tap carries a type
 * parameter. That type comes from the pass through toKnownType unless the caller supplies it
 * directly. The order and select taps also add the id and either a price or a volume description.
 * Events reach Firebase only once the shared tracker has created its analytics instance.
 */
package de.talvovio.meincongstar.shared.tracking

import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassParameterName.DATAPASS_DESCRIPTION
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassParameterName.DATAPASS_ID
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassParameterName.DATAPASS_PRICE
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassParameterName.DATAPASS_TYPE
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassParameterName.ERROR_REASON
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassType.DATAPASS
import de.talvovio.meincongstar.shared.tracking.FirebaseAnalyticsDataPassType.SPEED_ON
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

class DataPassTracking @Inject constructor(
    private val tracking: ViewAndEventTracking,
) {
    /**
     * The US locale keeps the decimal separator a dot, and the pattern forces exactly two decimals
     * while dropping a zero integer part, so 2.5 becomes 2.50 and 0.99 becomes .99.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        .apply {
            (this as DecimalFormat).applyPattern("#.00")
        }


    /**
     * Formats a data pass to the volume in megabyte and the duration of the data pass,
     * separated by " MB:".
     */
    fun formatVolumeAndDuration(dataPass: DataPass): String {
        // Divides by 1,048,576 bytes and truncates toward zero, so 1,572,864 bytes gives 1 and
        // anything under one megabyte gives 0. The result reads like 1 MB: followed by the
        // duration text, with no space after the colon.
        val mbyte = (dataPass.volumeBytes / (1024.0 * 1024.0)).toInt()
        return mbyte.toString() + " MB:" + dataPass.duration.formattedValue
    }

    fun toFirebaseName(dataPass: DataPass): String {
        return toKnownType(dataPass)
            .firebaseName()
    }

    fun toKnownType(dataPass: DataPass): FirebaseAnalyticsDataPassType {
        // There are only two outcomes: the speed-on flag alone decides, so every other pass counts
        // as a plain data pass.
        return if (dataPass.isSpeedOn) SPEED_ON else DATAPASS
    }

    fun logBooking(dataPassType: FirebaseAnalyticsDataPassType) {
        tracking
            .logEvent(
                "data_option_booking",
                DATAPASS_TYPE to dataPassType.firebaseName(),
            )
    }

    fun logDetailView(dataPass: DataPass) {
        tracking
            .logEvent(
                "data_option_detailview",
                DATAPASS_TYPE to toFirebaseName(dataPass)
            )
    }

    fun logOrderFailed(
        dataPass: DataPass,
        errorReason: FirebaseAnalyticsDataPassBookingErrorReason
    ) {
        tracking
            .logEvent(
                "data_option_order_failed",
                DATAPASS_TYPE to toFirebaseName(dataPass),
                ERROR_REASON to errorReason.firebaseName(),
            )
    }

    fun logOrderSuccessful(dataPass: DataPass) {
        tracking
            .logEvent(
                "data_option_order_successful",
                DATAPASS_TYPE to toFirebaseName(dataPass)
            )
    }

    fun logOverview(dataPassType: FirebaseAnalyticsDataPassType) {
        tracking
            .logEvent(
                "data_option_overview",
                DATAPASS_TYPE to dataPassType.firebaseName()
            )
    }

    fun logCancelOrder(dataPass: DataPass) {
        tracking
            .logEvent(
                "tap_cancel_data_option_order",
                DATAPASS_TYPE to toFirebaseName(dataPass)
            )
    }

    fun logOrderTap(dataPass: DataPass) {
        // The price is sent as one string (the two-decimal amount, a space, then the currency's
        // string form) rather than as a number.
        val formatted = numberFormat.format(dataPass.price.amount)
        val currency = dataPass.price.currency
        tracking
            .logEvent(
                "tap_order_data_option",
                DATAPASS_TYPE to toFirebaseName(dataPass),
                DATAPASS_PRICE to "$formatted $currency",
                DATAPASS_ID to dataPass.id
            )
    }

    /**
     * Sends the id and the megabyte-and-duration description alongside the type.
     */
    fun logSelectTap(dataPass: DataPass) {
        tracking
            .logEvent(
                "tap_select_data_option",
                DATAPASS_TYPE to toFirebaseName(dataPass),
                DATAPASS_DESCRIPTION to formatVolumeAndDuration(dataPass),
                DATAPASS_ID to dataPass.id
            )
    }

    fun logChargeTap(dataPass: DataPass) {
        tracking
            .logEvent(
                "tap_to_charge",
                DATAPASS_TYPE to toFirebaseName(dataPass),
            )
    }

    /**
     * With no parameters, logEvent passes a null bundle to Firebase.
     */
    fun logOverviewTap() {
        tracking
            .logEvent(
                "tap_to_data_option_overview"
            )
    }
}
