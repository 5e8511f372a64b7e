package de.talvovio.meincongstar.features.consumption.mars;

/**
 * How much of a kind of usage (calls, sms) a contract allows: without limit, up to a limit, or not
 * at all.
 */
public enum AllowanceType {
    FLATRATE,
    LIMITED,
    NOT_POSSIBLE
}
