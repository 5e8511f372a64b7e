package de.talvovio.meincongstar.features.changetariff;

/**
 * Told when the user taps the button of the teaser that switches to the other contract type.
 */
public interface ChangeTariffTeaserButtonClickListener {
    void onTeaserButtonClicked();
}
