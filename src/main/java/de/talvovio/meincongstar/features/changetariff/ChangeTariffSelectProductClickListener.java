package de.talvovio.meincongstar.features.changetariff;

/**
 * Told when the user picks a product in the tariff change list.
 */
public interface ChangeTariffSelectProductClickListener {
    void onSelectProduct(ChangeTariffData.Product product);
}
