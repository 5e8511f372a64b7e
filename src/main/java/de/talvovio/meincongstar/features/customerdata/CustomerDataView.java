/*
 * Screen contract for the customer-data presenter: one call per field, each fed from the same
 * customer, plus the contact-data lock state.
 */
package de.talvovio.meincongstar.features.customerdata;

import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Phone;

public interface CustomerDataView {
  void showLandLine(Phone landLine);

  void showName(Customer customer);

  void showMobileNumber(Phone mobileNumber);

  void setContactDataLocked(boolean locked);

  void showEmail(String email);

  void showAddress(Customer customer);
}
