package de.talvovio.meincongstar.features.consumption.mars;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An allowance of a consumption: its type and, for a LIMITED one, the limit (minutes or sms).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Allowance {
    private AllowanceType type;
    private int limit;
}
