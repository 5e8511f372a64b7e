/*
 * Calls a page receives to show its available and booked option lists and to move on to checkout
 * with the given data.
 */
package de.talvovio.meincongstar.features.options.classic;

import de.talvovio.meincongstar.features.options.checkout.CheckoutData;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BookedOption;

import java.util.List;

public interface OptionsCategoryView {

    void showAvailableOptions(List<AvailableOption> options);

    void showBookedOptions(List<BookedOption> options);

    void showCheckout(CheckoutData checkoutData);

}
