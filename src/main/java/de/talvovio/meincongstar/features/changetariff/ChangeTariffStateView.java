/*
 * Callbacks for a view that shows a headline, a subtitle and the customer's salutation and name.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.features.main.mars.Salutation;

public interface ChangeTariffStateView {

  void showHeadline(String text);

  void showSubtitle(String text);

  void showCustomerName(Salutation salutation, String firstName, String lastName);
}
