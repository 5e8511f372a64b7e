/*
 * Callbacks the presenter uses to drive the bank account screen: progress, IBAN error, holder name
 * and closing with a result code.
 */
package de.talvovio.meincongstar.features.changebankaccount;

import de.talvovio.meincongstar.shared.database.Customer;

/**
 * View for {@link ChangeBankAccountActivity}
 */
interface ChangeBankAccountView {

    void finishWithResult(int resultCode);

    void showProgress(boolean show);

    void showIbanError(String error);

    void showAccountHolder(Customer customer);

}
