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
public final class TelephonyConsumption {

    /** Timestamp indicating when this entity has been created or updated the last time */
    private ZonedDateTime lastUpdated;

    /** Estimated total of minutes available */
    private final int estimatedTotal;

    /** Total of minutes already used */
    private final int minutesUsed;

    /** Minutes already used from the fixed line part */
    private final int minutesUsedFixedLine;

    /** Minutes already used from the mobile phone part */
    private final int minutesUsedMobile;

    /** Allowances for calls to fixed lines and to mobile phones. Calls are allowed if at least
     * one of them is present and not of type NOT_POSSIBLE.
     */
    private Allowance allowanceFixedLine;
    /**
     * Unlike the minute counters, the allowances are not final, so Lombok generates setters for
     * them.
     */
    private Allowance allowanceMobile;

    /** Id of this entity */
    private long id;

    /**
     * Leaves both allowances null, so isAllowed() stays false until a setter assigns one.
     */
    @SuppressWarnings("unused")
    public TelephonyConsumption() {
        estimatedTotal = 0;
        minutesUsed = 0;
        minutesUsedFixedLine = 0;
        minutesUsedMobile = 0;
    }

    /**
     * One usable allowance suffices. For example, fixed line NOT_POSSIBLE and mobile of any other
     * type gives true. Both null or both NOT_POSSIBLE gives false.
     */
    public boolean isAllowed() {
        return ((allowanceFixedLine != null && 
                    allowanceFixedLine.getType() != AllowanceType.NOT_POSSIBLE) ||
                (allowanceMobile != null && 
                        allowanceMobile.getType() != AllowanceType.NOT_POSSIBLE));
    }

}
