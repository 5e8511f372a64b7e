/*
 * Screen contract the contact-data presenter drives: it shows the customer's address, phones and
 * email, toggles loading, offers address proposals, shows errors and reports an integer result
 * code (0 for no changes, -1 after a successful reload).
 */
package de.talvovio.meincongstar.features.changecontactdata;

import de.talvovio.meincongstar.features.addresscheck.AddressToCheck;
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Phone;

import java.util.List;

interface ChangeContactDataView {
    void showAddressProposals(AddressToCheck address, List<AddressProposal> addressProposals);

    void setLoading(boolean loading);

    void showCustomer(Customer customer);

    void showMobilePhone(Phone mobilePhone);

    void showEmail(String email);

    void showLandLinePhone(Phone landLinePhone);

    void showGeneralError(String error);

    void showError();

    void showResultCode(int resultCode);

    void showAddress(String street, String houseNumber, String zipcode, String city);
}
