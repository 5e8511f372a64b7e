/*
 * Carries the IBAN for a bank account change, with Lombok-made accessors and builder.
 */
package de.talvovio.meincongstar.features.changebankaccount.mars;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ChangeBankAccountRequest {
    private String iban;
}
