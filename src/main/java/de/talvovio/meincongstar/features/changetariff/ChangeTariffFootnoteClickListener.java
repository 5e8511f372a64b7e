package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.shared.database.Footnote;

import java.util.List;

/**
 * Told when the user taps a product's footnotes link.
 */
public interface ChangeTariffFootnoteClickListener {
    void onFootnoteClick(List<Footnote> footnotes);
}
