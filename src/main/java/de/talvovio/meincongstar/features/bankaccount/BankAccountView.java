/*
 * Callbacks the presenter uses to drive the bank account screen: filling fields, switching panels
 * and showing the loading or error dialog. The attention message and button may be null.
 */
package de.talvovio.meincongstar.features.bankaccount;

import androidx.annotation.StringRes;

import de.talvovio.meincongstar.shared.database.Customer;

interface BankAccountView {

    void setAccountHolder(Customer customer);
    void setIban(String iban);
    void setMandateId(String mandateId);
    void setPendingVisible(boolean visible);
    void setDataVisible(boolean visible);
    void setNoAccount(boolean isNoAccount, boolean locked);
    void setAttention(boolean visible, @StringRes Integer message, @StringRes Integer button);
    void setLoading(boolean isRefreshing);
    void showErrorDialog();
}
