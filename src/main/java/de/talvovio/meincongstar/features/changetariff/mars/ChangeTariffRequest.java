package de.talvovio.meincongstar.features.changetariff.mars;

import de.talvovio.meincongstar.features.contracts.mars.ContractType;

import java.util.Set;

import lombok.Builder;
import lombok.Data;

/**
 * The product change the customer orders: the new product with its options and discounts.
 */
@Data
@Builder
public class ChangeTariffRequest {
    private String productId;
    private String iban;
    private Set<String> optionIds;
    private Set<Long> discountIds;
    private ContractType sourceProductType;
    private ContractType targetProductType;
}
