package de.talvovio.meincongstar.core.models.consumption.data

/**
 * How the last update of a [DataConsumption] went: [NOMINAL] when the data is current, the error
 * states when it could not be refreshed (the last known numbers are kept), and the states in which
 * there is nothing to load.
 */
enum class DataConsumptionUpdateState {
    NOMINAL,
    LOADING_INITIALLY,
    IO_ERROR,
    HTTP_ERROR,
    DEVICE_IS_OFFLINE,
    OBSOLETE_CONTRACT_SELECTED,
    NO_CONTRACT_SELECTED,
    LOGGED_OUT,
}
