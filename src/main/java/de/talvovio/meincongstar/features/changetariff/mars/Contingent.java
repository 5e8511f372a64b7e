package de.talvovio.meincongstar.features.changetariff.mars;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A contingent of the current contract: its option group type (e.g. "TELEPHONY") and the amount
 * as shown.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Contingent {
    private String type;
    private String amount;
}
