/*
 * Copies the contract and customer of a LoadResponse into the app's DAOs, then tells every DAO to
 * update its observers. cacheLoadResponse drives the path: cacheContract clears the option-related
 * DAOs and walks the service groups through cacheOptionGroup, cacheSubGroup and cacheOptions to
 * fill the option, footnote, info text and group content DAOs. It then resolves available and
 * booked options against optionDao, and cacheCustomer stores the phones and the customer. Options
 * must be cached before available and booked options are stored, since those look options up by
 * id. A lock serialises caching, and the last accepted response is kept so that an equal one is
 * skipped.
 */
package de.talvovio.meincongstar.features.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;

import de.talvovio.meincongstar.features.bankaccount.BankAccountDao;
import de.talvovio.meincongstar.features.contracts.ContractDao;
import de.talvovio.meincongstar.features.helpandservice.service.ServiceDao;
import de.talvovio.meincongstar.features.main.mars.LoadResponse;
import de.talvovio.meincongstar.features.main.mars.ServiceOptionGroup;
import de.talvovio.meincongstar.features.main.mars.ServiceSubGroup;
import de.talvovio.meincongstar.features.options.AvailableOptionDao;
import de.talvovio.meincongstar.features.options.BookedOptionDao;
import de.talvovio.meincongstar.features.options.FootnoteDao;
import de.talvovio.meincongstar.features.options.Footnotes;
import de.talvovio.meincongstar.features.options.InfoTextContentDao;
import de.talvovio.meincongstar.features.options.OptionDao;
import de.talvovio.meincongstar.features.options.OptionGroupContentDao;
import de.talvovio.meincongstar.features.options.classic.AllowedBookedOptionState;
import de.talvovio.meincongstar.features.options.mars.InfoTextHtmlTextParser;
import de.talvovio.meincongstar.features.options.mars.NoOptionInformation;
import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BankAccount;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.TalvovioDao;
import de.talvovio.meincongstar.shared.database.Contract;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.database.InfoTextContent;
import de.talvovio.meincongstar.shared.database.Option;
import de.talvovio.meincongstar.shared.database.OptionGroupContent;
import de.talvovio.meincongstar.shared.database.Phone;
import de.talvovio.meincongstar.shared.database.Service;
import de.talvovio.meincongstar.shared.tracking.UserProperties;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.util.ListUtility;
import de.talvovio.meincongstar.shared.util.StringHasher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.threeten.bp.LocalDateTime;

import timber.log.Timber;

@ApplicationScope
@Singleton
public class LoadDataProcessor {

    /**
     * Held while one response is written into the DAOs, so two calls cannot interleave their
     * clearing and filling.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final SystemDataStore dataStore;
    private final ContractDao contractDao;
    private final AvailableOptionDao availableOptionDao;
    private final BookedOptionDao bookedOptionDao;
    private final OptionDao optionDao;
    private final ServiceDao serviceDao;
    private final CustomerDao customerDao;
    private final PhoneDao phoneDao;
    private final BankAccountDao bankAccountDao;
    private final FootnoteDao footnoteDao;
    private final OptionGroupContentDao optionGroupContentDao;
    private final InfoTextContentDao infoTextContentDao;
    private final StringHasher stringHasher;
    /**
     * Built once in the constructor; notifyObservers walks it in insertion order.
     */
    private final List<TalvovioDao> daos;
    private final ViewAndEventTracking tracking;
    /**
     * Tag key under which the hashed customer number is sent to OneSignal.
     */
    String customerIdHashKey = "customerIdHash";
    /**
     * Last response accepted by cacheLoadResponse, compared with equals to skip repeats;
     * clearCache sets it back to null.
     */
    private volatile LoadResponse cachedLoadResponse;
    /**
     * Filter applied in storeBookedOptions to decide which booked options are kept.
     */
    private static final AllowedBookedOptionState allowedBookedOptionState =
            new AllowedBookedOptionState();

    @Inject
    public LoadDataProcessor(
            SystemDataStore dataStore,
            ContractDao contractDao,
            AvailableOptionDao availableOptionDao,
            BookedOptionDao bookedOptionDao,
            OptionDao optionDao,
            ServiceDao serviceDao,
            CustomerDao customerDao,
            PhoneDao phoneDao,
            BankAccountDao bankAccountDao,
            FootnoteDao footnoteDao,
            OptionGroupContentDao optionGroupContentDao,
            InfoTextContentDao infoTextContentDao,
            StringHasher stringHasher,
            ViewAndEventTracking tracking
    ) {
        this.dataStore = dataStore;
        this.contractDao = contractDao;
        this.availableOptionDao = availableOptionDao;
        this.bookedOptionDao = bookedOptionDao;
        this.optionDao = optionDao;
        this.serviceDao = serviceDao;
        this.customerDao = customerDao;
        this.phoneDao = phoneDao;
        this.bankAccountDao = bankAccountDao;
        this.footnoteDao = footnoteDao;
        this.optionGroupContentDao = optionGroupContentDao;
        this.infoTextContentDao = infoTextContentDao;
        this.stringHasher = stringHasher;
        // Must run after every DAO field above is assigned; called earlier, the list would hold
        // nulls and notifyObservers would fail.
        this.daos = createDaoList();
        this.tracking = tracking;
    }

    /**
     * The order here is the order in which DAO observers are updated.
     */
    private List<TalvovioDao> createDaoList() {
        List<TalvovioDao> allDaos = new ArrayList<>();
        allDaos.add(serviceDao);
        allDaos.add(contractDao);
        allDaos.add(bankAccountDao);

        allDaos.add(optionDao);
        allDaos.add(optionGroupContentDao);
        allDaos.add(availableOptionDao);
        allDaos.add(bookedOptionDao);
        allDaos.add(customerDao);
        allDaos.add(footnoteDao);

        allDaos.add(phoneDao);
        allDaos.add(infoTextContentDao);
        return allDaos;
    }

    /**
     * Does nothing unless both are present; any failure while setting tracking properties is
     * logged here and does not reach the caller's error handling.
     */
    private void logUserProperties(@Nullable Customer customer, @Nullable Contract contract) {
        if (customer == null || contract == null) {
            return;
        }
        try {
            tracking.setUserProperty(UserProperties.GENDER, customer.getSalutation());
            tracking.setUserProperty(UserProperties.CONTRACT_TYPE, contract.getType());

            // Product state and service are optional, so their properties are only set when
            // present.
            if (contract.getProductState() != null) {
                tracking.setUserProperty(UserProperties.CONTRACT_STATE, contract.getProductState().code);
            }
            if (contract.getService() != null) {
                tracking.setUserProperty(UserProperties.PRODUCT_ID, contract.getService().getServiceId());
                tracking.setUserProperty(UserProperties.PRODUCT_NAME, contract.getService().getName());
            }
        } catch (Exception e) {
            Timber.e(e, "Error while logging user properties!");
        }
    }

    /**
     * Copies each entry and attaches the Option that cacheOptions stored under its option id;
     * entries whose option is not in optionDao are dropped. A null list stores and returns an
     * empty list.
     */
    private List<AvailableOption> storeAvailableOptions(List<AvailableOption> availableOptions) {
        List<AvailableOption> relatedAvailableOptions = new ArrayList<>();
        if (availableOptions != null) {
            for (AvailableOption availableOption : availableOptions) {
                AvailableOption availableOptionCopy = availableOption.toBuilder().build();
                Option option = optionDao.findById(availableOptionCopy.getOptionId());
                if (option != null) {
                    availableOptionCopy.setOption(option);
                    relatedAvailableOptions.add(availableOptionCopy);
                }
            }
        }
        // Called even when nothing matched, so the DAO receives an empty list.
        availableOptionDao.createList(relatedAvailableOptions);
        return relatedAvailableOptions;
    }

    /**
     * Same lookup as storeAvailableOptions, then only entries passing allowedBookedOptionState are
     * stored and returned; a null input gives an empty list.
     */
    private List<BookedOption> storeBookedOptions(List<BookedOption> bookedOptions) {
        List<BookedOption> relatedAvailableOptions = new ArrayList<>();
        if (bookedOptions != null) {
            for (BookedOption bookedOption : bookedOptions) {
                BookedOption bookedOptionCopy = bookedOption.toBuilder().build();
                Option option = optionDao.findById(bookedOption.getOptionId());
                if (option != null) {
                    bookedOptionCopy.setOption(option);
                    relatedAvailableOptions.add(bookedOptionCopy);
                }
            }
        }
        List<BookedOption> filteredBookedOptions = ListUtility.filter(relatedAvailableOptions,
                allowedBookedOptionState);
        bookedOptionDao.createList(filteredBookedOptions);
        return filteredBookedOptions;
    }

    /**
     * Returns a copy of the contract whose service, bank account and options are the cached
     * copies; the response's own objects are not given the new references.
     */
    @NonNull
    private Contract cacheContract(@NonNull Contract contract) {
        Contract contractCopy = contract.toBuilder().build();

        // Clears the previous contract's service, option and footnote data before new entries are
        // added; the bank account DAO is only cleared further down when there is none.
        serviceDao.clear();
        footnoteDao.clear();
        optionDao.clear();
        infoTextContentDao.clear();
        optionGroupContentDao.clear();

        // The active contract id comes from the response's contract, which has the same id as the
        // copy.
        dataStore.setActiveContract(contract.getId());

        Service service = contract.getService();
        // With no service, no groups are cached, so optionDao stays empty after the clear above
        // and every available and booked option is dropped.
        if (service == null) {
            Timber.e("Service object in load response was null!");
        } else {
            Service serviceCopy = service.toBuilder().build();
            List<ServiceOptionGroup> serviceGroups = serviceCopy.getGroups();
            if (serviceGroups != null) {
                // Group copies replace the response's groups on the service copy; caching them
                // also fills optionDao for the option lookups below.
                serviceCopy.setGroups(cacheOptionGroups(serviceGroups));
            }
            contractCopy.setService(serviceCopy);
            serviceDao.create(serviceCopy);
        }

        // A response without a bank account removes any account cached earlier.
        if (contract.getBankAccount() == null) {
            bankAccountDao.clear();
        } else {
            BankAccount bankAccount = new BankAccount(contract.getBankAccount());
            contractCopy.setBankAccount(bankAccount);
            bankAccountDao.create(bankAccount);
        }

        // Runs after the service groups are cached, because both stores resolve option ids through
        // optionDao.
        contractCopy.setAvailableOptions(storeAvailableOptions(contract.getAvailableOptions()));
        contractCopy.setBookedOptions(storeBookedOptions(contract.getBookedOptions()));

        // The contract DAO gets the copy with the resolved service, bank account and options.
        contractDao.reset(contractCopy);
        return contractCopy;
    }

    /**
     * Clears the phone DAO, then stores copies of the landline and mobile phones, so it holds
     * zero, one or two phones. The customer is stored before hashing, so a failure in hashing or
     * tagging is only logged as a warning and the copy is still returned.
     */
    @NonNull
    private Customer cacheCustomer(@NonNull Customer customer) {
        Customer customerCopy = customer.toBuilder().build();

        phoneDao.clear();
        Phone landlinePhone = customerCopy.getLandLinePhone();
        if (landlinePhone != null) {
            Phone landlinePhoneCopy = landlinePhone.toBuilder().build();
            customerCopy.setLandLinePhone(landlinePhoneCopy);
            phoneDao.create(landlinePhoneCopy);
        }
        Phone mobilePhone = customerCopy.getMobilePhone();
        if (mobilePhone != null) {
            Phone mobilePhoneCopy = mobilePhone.toBuilder().build();
            customerCopy.setMobilePhone(mobilePhoneCopy);
            phoneDao.create(mobilePhoneCopy);
        }

        customerDao.reset(customerCopy);
        try {
            String customerNo = customerCopy.getCustomerNo();
            String hashedCustomerId = stringHasher.hash(customerNo);
            OneSignal.sendTag(customerIdHashKey, hashedCustomerId);
            // The Crashlytics user id is set only when tracking is enabled, while the OneSignal
            // tag above is sent either way.
            if (tracking.isEnabled()) {
                FirebaseCrashlytics.getInstance().setUserId(hashedCustomerId);
            }
        } catch (Exception e) {
            Timber.w(e, "Unable to set customer id in oneSignal & crashlytics");
        }
        return customerCopy;
    }

    /**
     * Copies the group and its footnote list, replaces each subgroup with its cached copy, and
     * records one OptionGroupContent with the group type and name. When a no-option entry exists,
     * its label, texts and footnotes (filtered with Footnote::getForOption) are added, and those
     * footnotes are also stored in footnoteDao.
     */
    private ServiceOptionGroup cacheOptionGroup(
            @NonNull ServiceOptionGroup group) {
        ServiceOptionGroup groupCopy = group.toBuilder().build();
        if (groupCopy.getGroupFootnotes() != null) {
            // A new list, so later changes to the copy's footnotes leave the response's list
            // untouched.
            groupCopy.setGroupFootnotes(new ArrayList<>(groupCopy.getGroupFootnotes()));
        }
        List<ServiceSubGroup> subGroups = groupCopy.getSubGroups();
        if (subGroups != null) {
            List<ServiceSubGroup> subGroupCopies = new ArrayList<>();
            for (ServiceSubGroup serviceSubGroup : subGroups) {
                subGroupCopies.add(cacheSubGroup(groupCopy, serviceSubGroup));
            }
            groupCopy.setSubGroups(subGroupCopies);
        }
        // Nullable
        NoOptionInformation noOption = groupCopy.getNoOption();

        // Built after the subgroups, so their info text and options are cached before this group's
        // content entry.
        OptionGroupContent.OptionGroupContentBuilder optionGroupBuilder = OptionGroupContent.builder()
                .groupType(groupCopy.getGroupType())
                .name(groupCopy.getName());

        if (noOption != null) {
            NoOptionInformation noOptionInformationCopy = noOption.toBuilder().build();
            optionGroupBuilder.label(noOptionInformationCopy.getLabel())
                    .nullOptionCheckoutText(noOptionInformationCopy.getCheckoutText())
                    .nullOptionInfoText(noOptionInformationCopy.getInfoText());
            // footnotes are nullable
            if (noOptionInformationCopy.getFootnotes() != null) {
                // The copy gets its own footnote list before filtering, so the response's
                // no-option object is not shared.
                noOptionInformationCopy.setFootnotes(new ArrayList<>(noOptionInformationCopy
                        .getFootnotes()));
                optionGroupBuilder.noOptionFootnotes(ListUtility.filter(noOptionInformationCopy
                        .getFootnotes(), Footnote::getForOption));
            }
            groupCopy.setNoOption(noOptionInformationCopy);
        }

        OptionGroupContent optionGroup = optionGroupBuilder.build();
        optionGroupContentDao.addEntry(optionGroup);

        // Only the no-option footnotes are stored here; option and info text footnotes are stored
        // in cacheOptions and cacheSubGroup.
        if (optionGroup.getNoOptionFootnotes() != null) {
            for (Footnote footnote : optionGroup.getNoOptionFootnotes()) {
                footnoteDao.addEntry(footnote);
            }
        }
        return groupCopy;
    }

    /**
     * Returns the cached copies in the same order as the input groups.
     */
    private List<ServiceOptionGroup> cacheOptionGroups(
            @NonNull List<ServiceOptionGroup> optionGroups) {
        List<ServiceOptionGroup> optionGroupsCopy = new ArrayList<>();
        for (ServiceOptionGroup optionGroup : optionGroups) {
            optionGroupsCopy.add(cacheOptionGroup(optionGroup));
        }
        return optionGroupsCopy;
    }

    /**
     * Builds a new Option for each input with the group's type and a turbo flag that is true only
     * for TURBO subgroups, stores it in optionDao and returns the copies in order. Footnotes are
     * filtered with Footnote::getForOption and added to footnoteDao; an option without footnotes
     * gets null rather than an empty list.
     */
    private List<Option> cacheOptions(
            @NonNull List<Option> options,
            @NonNull ServiceOptionGroup optionGroup,
            @NonNull ServiceSubGroup subGroup
    ) {
        if (footnoteDao == null) {
            throw new IllegalArgumentException("footnoteDao has to be set first");
        }

        List<Option> optionsCopy = new ArrayList<>();
        for (Option option : options) {
            List<Footnote> optionFootnotes = null;
            if (option.getFootnotes() != null) {
                optionFootnotes = ListUtility.filter(
                        option.getFootnotes(),
                        Footnote::getForOption
                );
                ListUtility.forEach(optionFootnotes, footnoteDao::addEntry);
            }

            Option optionCopy = new Option(
                    option.getId(),
                    option.getName(),
                    option.getInfoText(),
                    option.getCheckoutText(),
                    option.getDisabled(),
                    option.getContingentAmount(),
                    option.getContingentUnit(),
                    optionGroup.getGroupType(),
                    subGroup.getType() == OptionSubGroupType.TURBO,
                    optionFootnotes,
                    option.getPromotionalOffer()
            );
            optionDao.addEntry(optionCopy);
            optionsCopy.add(optionCopy);
        }
        return optionsCopy;
    }

    /**
     * Without an options list the subgroup copy is returned as is, and no info text or options are
     * cached for it.
     */
    private ServiceSubGroup cacheSubGroup(
            @NonNull ServiceOptionGroup optionGroup,
            @NonNull ServiceSubGroup subGroup) {
        ServiceSubGroup subGroupCopy = subGroup.toBuilder().build();
        List<Option> options = subGroup.getOptions();
        if (options == null) {
            return subGroupCopy;
        }

        // Taken from the group passed in, which in cacheOptionGroup is the group copy with its
        // copied footnote list.
        Collection<Footnote> groupFootnotes = optionGroup.getGroupFootnotes();

        // The parser yields display text and footnote ids; the group's footnotes are reordered by
        // those ids, and the result is stored with the group and subgroup types.
        if (subGroup.getInfoText() != null) {
            InfoTextHtmlTextParser.ParserResult parserResult =
                    InfoTextHtmlTextParser.parse(
                            subGroup.getInfoText());

            InfoTextContent infoTextContent =
                    InfoTextContent.builder()
                            .footnotes(
                                    Footnotes.orderByIndexNumbers(
                                            groupFootnotes,
                                            parserResult.getFootnoteIds()
                                    )
                            )
                            .text(parserResult.getResultText())
                            .groupType(optionGroup.getGroupType())
                            .subGroupType(subGroup.getType())
                            .build();

            infoTextContentDao.addEntry(infoTextContent);

            if (infoTextContent.getFootnotes() != null) {
                for (Footnote footnote : infoTextContent.getFootnotes()) {
                    footnoteDao.addEntry(footnote);
                }
            }
        }

        // The copy's options are replaced by the Option objects that were just stored in
        // optionDao.
        subGroupCopy.setOptions(cacheOptions(options, optionGroup, subGroup));
        return subGroupCopy;
    }

    /**
     * Skips a response equal to the cached one without notifying anyone. Otherwise it records the
     * response, caches contract and customer, logs user properties, releases the lock and notifies
     * observers. Any exception releases the lock if held, is logged, and still notifies, so
     * observers see whatever was stored before the failure. Because the response is recorded
     * before caching, an equal response arriving after a failure is skipped until clearCache runs.
     */
    public void cacheLoadResponse(LoadResponse loadResponse, LocalDateTime timestamp) {
        try {
            // A null response makes the equals call throw after the lock is taken; the catch block
            // then releases it.
            lock.lock();
            // an unchanged response is neither cached again nor announced to observers
            if(loadResponse.equals(this.cachedLoadResponse)) {
                lock.unlock();
                return;
            }
            this.cachedLoadResponse = loadResponse;
            Contract contractCopy = cacheContract(loadResponse.getContract());
            Customer customerCopy = cacheCustomer(loadResponse.getCustomer());

            logUserProperties(customerCopy, contractCopy);
            lock.unlock();
            // Observers are notified after unlocking, so their callbacks run without the lock
            // held.
            notifyObservers();
        } catch (Exception e) {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
            Timber.e(e, "Couldn't cache load data in memory");
            notifyObservers();
        }
    }

    /**
     * Calls updateObservers on every DAO in the list built by createDaoList.
     */
    public void notifyObservers() {
        for (TalvovioDao dao: daos) {
            dao.updateObservers();
        }
    }

    /**
     * Only forgets the last response, so the next call caches again even if equal; the DAO
     * contents stay as they were.
     */
    public void clearCache() { cachedLoadResponse = null; }

}
