package de.talvovio.meincongstar.features.consumption.data;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * These are the different kinds of errors that can occur when querying any usage.
 */
public enum DataConsumptionError {

    /** Everything is fine */
    NONE(0x000000),

    /** These three errors are all caused by issues associated with the subscription of the 
     customer. */
    MESSAGING_OPTION_BOOKED(0x000001),
    /**
     * The existing comment above MESSAGING_OPTION_BOOKED covers this value and the next one; all
     * three are listed in subscriptionErrors.
     */
    DATA_LIMIT_EXCEEDED(0x000002),
    NO_DATA_SUBSCRIPTION(0x000003),

    /** This is for when there is no contract selected. */
    NO_CONTRACT_SELECTED(0x000004),

    /** The user is logged out, or the device is offline. */
    LOGGED_OUT(0x000005),
    DEVICE_IS_OFFLINE(0x000006),

    /** A rather unspecific error occurred */
    GENERIC_ERROR(0x000007);

    /**
     * Quick references for some groups of errors
     */
    public static final Set<DataConsumptionError> subscriptionErrors = 
            Collections.unmodifiableSet(EnumSet.of(
                    MESSAGING_OPTION_BOOKED, 
                    DATA_LIMIT_EXCEEDED, 
                    NO_DATA_SUBSCRIPTION));
    /**
     * Only these two errors count as transient. LOGGED_OUT and NO_CONTRACT_SELECTED are not
     * included. Both sets are unmodifiable, so adding to them at runtime throws
     * UnsupportedOperationException.
     */
    public static final Set<DataConsumptionError> transientErrors = 
        Collections.unmodifiableSet(EnumSet.of(
                GENERIC_ERROR, 
                DEVICE_IS_OFFLINE));
    
    /** The assigned error code */
    private final int code;
    
    /**
     * 
     * @param code The assigned error code
     */
    DataConsumptionError(int code) {
        this.code = code;
    }
    
    /**
     * Checks if the given error indicates a subscription issue.
     * 
     * @return Flag, true if the given error is regarded as subscription error
     */
    public boolean isSubscriptionError() {
        // NONE and every value outside the three subscription errors return false.
        return subscriptionErrors.contains(this);
    }
    
}
