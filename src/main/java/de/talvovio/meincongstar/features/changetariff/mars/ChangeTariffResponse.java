package de.talvovio.meincongstar.features.changetariff.mars;

import lombok.Builder;
import lombok.Data;

/**
 * The backend's answer to a product change, with the message shown to the customer.
 */
@Data
@Builder
public class ChangeTariffResponse {
    private String message;
    private int updateHintTimer;
}
