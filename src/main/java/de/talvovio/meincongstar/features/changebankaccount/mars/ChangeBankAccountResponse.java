/*
 * Response for a bank account change holding one int, updateHintTimer, with Lombok-made accessors
 * and builder.
 */
package de.talvovio.meincongstar.features.changebankaccount.mars;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ChangeBankAccountResponse {
    private int updateHintTimer;
}
