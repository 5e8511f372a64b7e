package de.talvovio.meincongstar.features.consumption.mars;

import org.threeten.bp.ZonedDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@AllArgsConstructor
@Setter
@ToString
@Builder
public class SmsConsumption {

    /** Timestamp indicating when this entity has been created or updated the last time */
    private ZonedDateTime lastUpdated;

    /** Estimated total number of sms available */
    private final int estimatedTotal;

    /** Already used sms */
    private final int smsSent;

    /** Allowance for sending sms */
    private final Allowance allowanceSms;

    /** Id of this entity */
    private long id;

    /**
     * Gives the final fields zero and null defaults. An instance built this way has no allowance,
     * so isAllowed() returns false.
     */
    @SuppressWarnings("unused")
    public SmsConsumption() {
        estimatedTotal = 0;
        smsSent = 0;
        allowanceSms = null;
    }

    /**
     * A missing allowance counts as not allowed. Any type other than NOT_POSSIBLE allows sending.
     */
    public boolean isAllowed() {
        return allowanceSms != null &&
                allowanceSms.getType() != AllowanceType.NOT_POSSIBLE;
    }

}
