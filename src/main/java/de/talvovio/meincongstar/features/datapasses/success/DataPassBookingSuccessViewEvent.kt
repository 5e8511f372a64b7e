/*
 * Closed set of events the booking success view can send.
 */
package de.talvovio.meincongstar.features.datapasses.success

sealed class DataPassBookingSuccessViewEvent {
    data object OnOkClick : DataPassBookingSuccessViewEvent()
}
