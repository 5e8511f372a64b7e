/*
 * Starts a tariff change request for the shopping cart screen. A hash is derived from the product,
 * IBAN, option ids, current contract type and MSISDN. It is passed with the other inputs to a
 * ChangeTariffRequestTrigger, whose subscription is kept in the presenter's subscription
 * container.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.shared.util.StringHasher;

import java.util.Set;

import javax.inject.Inject;

public class ChangeTariffShoppingCartPresenter extends BasePresenter<ChangeTariffShoppingCartView> {

    final ChangeTariffModel model;
    private final StringHasher hasher;

    @Inject
    public ChangeTariffShoppingCartPresenter(ChangeTariffModel model, StringHasher hasher) {
        super();
        this.model = model;
        this.hasher = hasher;
    }

    public void submitChangeTariff(final ChangeTariffSubmissionView view, final ChangeTariffData.Product product, final String iban, final Set<String> options, final ContractType existingContractType, final String msisdn) {
        // The product, the option set and the contract type go in through String.valueOf, so a
        // null value is hashed as the text null. The MSISDN only affects the hash and is not
        // passed to the trigger.
        final String hash = hasher.hash(String.valueOf(product), iban, String.valueOf(options), String.valueOf(existingContractType), msisdn);
        ChangeTariffRequestTrigger changeTariffRequestTrigger = new ChangeTariffRequestTrigger(view, hash, product, iban, options, existingContractType, model);
        subscriptions.add(changeTariffRequestTrigger.submit());
    }
}
