package de.talvovio.meincongstar.features.changetariff;

/**
 * Told when the user picks a product together with a smartphone; gets the product's add-mobile URL.
 */
public interface ChangeTariffSelectProductWithSmartphoneClickListener {
    void onSelectProductWithSmartphone(String addMobileUrl);
}
