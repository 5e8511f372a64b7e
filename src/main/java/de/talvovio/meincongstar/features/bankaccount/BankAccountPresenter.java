/*
 * Decides what the bank account screen shows, from customer and bank account data and a stored
 * pending-change time. Attaching the view calls refresh. With no pending change, refresh loads the
 * account and applies it. With a pending change, it hides the panels and, once that time has
 * passed, forces a customer reload before loading the account. The activity reads four flags
 * written here to build and gate its edit menu.
 */
package de.talvovio.meincongstar.features.bankaccount;

import android.text.TextUtils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountModel;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.LegilaType;
import de.talvovio.meincongstar.shared.database.BankAccount;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.util.Clock;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BankAccountPresenter extends BasePresenter<BankAccountView> {

    /**
     * Starts true, so until data arrives the edit action is treated as locked.
     */
    private boolean bankDataLocked = true;
    private boolean refreshing = false;
    private boolean hasIban = false;
    private boolean legilaInProgress = false;

    private final CustomerModel customerModel;
    private final ChangeBankAccountModel changeBankAccountModel;
    private final Clock clock;

    @Inject
    public BankAccountPresenter(CustomerModel customerModel,
                                ChangeBankAccountModel changeBankAccountModel,
                                Clock clock) {
        super();
        this.customerModel = customerModel;
        this.changeBankAccountModel = changeBankAccountModel;
        this.clock = clock;
    }

    private void loadAccount() {
        subscriptions.add(customerModel.getBankAccountObservable()
                .map(bankAccount -> {
                    // the current customer is fetched synchronously to pair it with the bank account
                    Customer customer = customerModel.getCustomerObservable().toBlocking().first();
                    return new CustomerWithBankAccount(bankAccount, customer);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyAccountState, e -> Timber.e(e, "Couldn't get data from CustomerModel")));
    }

    public void refresh() {
        LocalDateTime updateHintDate = changeBankAccountModel.getUpdateHintTime();
        if (updateHintDate == null) {
            view.setPendingVisible(false);
            refreshing = false;
            loadAccount();
        } else {
            view.setPendingVisible(true);
            refreshing = true;
            view.setDataVisible(false);
            // Passes the current lock flag, which is either its last value or the initial true.
            view.setNoAccount(false, bankDataLocked);
            view.setAttention(false, null, null);
            // Example: a hint time one minute in the past starts the forced reload. A time in the
            // future leaves only the pending panel on screen, with no reload until the next
            // refresh.
            if (updateHintDate.isBefore(LocalDateTime.now(clock))) {
                view.setLoading(true);
                subscriptions.add(customerModel.forceLoad()
                        .subscribeOn(Schedulers.io())
                        .toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RefreshLoadSubscriber()));
            }
        }
    }

    @Override
    public void attach(BankAccountView view) {
        super.attach(view);
        // Every attach refreshes, so the state is recomputed each time the screen resumes.
        refresh();
    }

    private void applyAccountState(CustomerWithBankAccount data) {
        // Data that arrives while a refresh is pending keeps every panel hidden.
        if (refreshing) {
            view.setDataVisible(false);
            view.setNoAccount(false, bankDataLocked);
            view.setAttention(false, null, null);
        } else {
            BankAccount bankAccount = data.bankAccount;
            Customer customer = data.customer;

            bankDataLocked = customer != null && customer.getBankDataLocked();
            // Example: an account whose IBAN is an empty string counts as having no IBAN, so the
            // no-account panel shows and the data panel hides.
            hasIban = bankAccount != null && !TextUtils.isEmpty(bankAccount.getIban());

            boolean hasAccountHolder = customer != null
                    && !TextUtils.isEmpty(customer.getFirstName())
                    && !TextUtils.isEmpty(customer.getLastName());

            legilaInProgress = bankAccount != null && bankAccount.getLegila() == LegilaType.IN_PROGRESS;

            // A customer missing a first or last name is passed to the view as null.
            view.setAccountHolder(hasAccountHolder ? customer : null);
            view.setIban(hasIban && bankAccount != null ? bankAccount.getIban() : null);
            view.setMandateId(hasIban && bankAccount != null ? bankAccount.getMandate() : null);
            view.setDataVisible(hasIban);
            view.setNoAccount(!hasIban, bankDataLocked);

            // In-progress takes priority over the lock: when both are set, the in-progress message
            // shows with no button.
            if (legilaInProgress) {
                view.setAttention(true, R.string.change_bank_account_legila_in_progress_attention, null);
            } else if (bankDataLocked) {
                view.setAttention(true,
                        R.string.my_data_bank_account_locked_message,
                        R.string.talvovio_contact_button);
            } else {
                view.setAttention(false, null, null);
            }
        }
    }

    public boolean isBankDataLocked() {
        return bankDataLocked;
    }

    public boolean hasIbanSet() {
        return hasIban;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLegilaInProgress() {
        return legilaInProgress;
    }

    /**
     * Pairs the two values so they travel together through one observable emission.
     */
    private static final class CustomerWithBankAccount {
        private BankAccount bankAccount;
        private Customer customer;

        CustomerWithBankAccount(BankAccount bankAccount, Customer customer) {
            this.bankAccount = bankAccount;
            this.customer = customer;
        }
    }

    /**
     * Only the end of the reload matters and onNext ignores values. On completion the pending
     * panel goes away and the account loads; on error the pending state stays and the error dialog
     * offers a retry.
     */
    private class RefreshLoadSubscriber extends Subscriber<Object> {

        @Override
        public void onCompleted() {
            view.setPendingVisible(false);
            refreshing = false;
            view.setLoading(false);
            loadAccount();
        }

        @Override
        public void onError(Throwable error) {
            view.setLoading(false);
            view.showErrorDialog();
        }

        @Override
        public void onNext(Object o) {

        }
    }
}
