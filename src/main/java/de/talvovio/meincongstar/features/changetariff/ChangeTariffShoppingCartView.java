package de.talvovio.meincongstar.features.changetariff;

/**
 * The shopping cart screen as its presenter sees it: the view that a tariff change submission
 * reports to.
 */
public interface ChangeTariffShoppingCartView extends ChangeTariffSubmissionView {
}
