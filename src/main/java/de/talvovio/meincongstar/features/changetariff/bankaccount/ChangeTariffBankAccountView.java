/*
 * Callbacks the presenter drives during the bank-account step: the loading state, the customer
 * display, the checked IBAN, and errors.
 */
package de.talvovio.meincongstar.features.changetariff.bankaccount;

import androidx.annotation.StringRes;

import de.talvovio.meincongstar.shared.database.Customer;

interface ChangeTariffBankAccountView {
    void setLoading(boolean isLoading);

    void showGenericError();

    void showCustomer(Customer customer);


    void showErrorMessage(@StringRes int resId);

    void showIban(String iban);
}
