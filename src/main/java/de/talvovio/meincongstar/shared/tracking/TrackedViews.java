/*
 * Lists the screens reported to tracking and pairs each with the name sent for it and, where the
 * screen is an activity of its own, that activity class. Entries with a null class have no
 * activity of their own, so code must name the constant directly; findByActivityClass never
 * returns them. The lookup walks values() in declaration order and returns the first match. Each
 * activity class currently appears at most once, so the lookup is unambiguous; adding a second
 * entry for the same class would leave the later one unreachable by class. getCommonName supplies
 * the string that stands for the screen, which need not match the constant's name.
 */
package de.talvovio.meincongstar.shared.tracking;

import androidx.annotation.Nullable;

import de.talvovio.meincongstar.features.activatesim.AddPosSimCardActivity;
import de.talvovio.meincongstar.features.activatesim.AddSimCardActivity;
import de.talvovio.meincongstar.features.activatesim.AddSimCardTutorialActivity;
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmActivity;
import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerActivity;
import de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginActivity;
import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationActivity;
import de.talvovio.meincongstar.features.addresscheck.SelectAddressActivity;
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountActivity;
import de.talvovio.meincongstar.features.changecontactdata.ChangeContactDataActivity;
import de.talvovio.meincongstar.features.changepassword.ChangePasswordActivity;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffActivity;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffConfiguratorActivity;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffInProgressActivity;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffOrderConfirmationActivity;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffShoppingCartActivity;
import de.talvovio.meincongstar.features.contracts.ContractDetailsActivity;
import de.talvovio.meincongstar.features.contracts.ContractsActivity;
import de.talvovio.meincongstar.features.customerdata.CustomerDataActivity;
import de.talvovio.meincongstar.features.helpandservice.LegalActivity;
import de.talvovio.meincongstar.features.helpandservice.LicencesActivity;
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyActivity;
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity;
import de.talvovio.meincongstar.features.legipin.LegiPinActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.main.MainActivity;
import de.talvovio.meincongstar.features.messageboard.MessageBoardDetailActivity;
import de.talvovio.meincongstar.features.mycontract.MyContractActivity;
import de.talvovio.meincongstar.features.mydata.MyDataActivity;
import de.talvovio.meincongstar.features.options.classic.BookedOptionDetailActivity;
import de.talvovio.meincongstar.features.pinpuks.PinPuksActivity;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordFirstStepActivity;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordSecondStepActivity;
import de.talvovio.meincongstar.features.resetpassword.ResetPasswordThirdStepActivity;
import de.talvovio.meincongstar.features.settings.SettingsActivity;
import de.talvovio.meincongstar.features.topup.ComfortTopUpActivity;
import de.talvovio.meincongstar.features.topup.TopUpActivity;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountActivity;
import de.talvovio.meincongstar.features.topup.success.TopUpSuccessActivity;
import de.talvovio.meincongstar.features.winback.WinBackActivity;

/**
 * These are the different views which get tracked throughout the app, each with its tracking name and,
 * where one exists, its activity class.
 */
public enum TrackedViews {
    /**
     * The login screen has no activity class here, so it can only be tracked through this
     * constant.
     */
    LOGIN("Login", null),
    CONTRACT_SELECTION("ContractSelection", ContractsActivity.class),
    OVERVIEW("Overview", MainActivity.class),
    USER_DATA_VIEW("UserData", MyDataActivity.class),
    USER_DATA_DETAILS_VIEW("UserDataDetails", CustomerDataActivity.class),
    EDIT_USER_DATA_DETAILS("EditUserDataDetails", ChangeContactDataActivity.class),
    CHECK_ADDRESS("CheckAddress", SelectAddressActivity.class),
    PIN_AND_PUK_VIEW("PinAndPuk", PinPuksActivity.class),
    LEGAL_VIEW("Legal", LegalActivity.class),
    DATA_PRIVACY_VIEW("DataPrivacy", PrivacyActivity.class),
    /**
     * The reported name is spelled "Licenses", while the mapped activity class is spelled
     * LicencesActivity.
     */
    LICENSES_VIEW("Licenses", LicencesActivity.class),
    /**
     * The top-up overview activity is reported as "ChargeOverview"; several of the charge steps
     * below have no activity class of their own.
     */
    CHARGE_OVERVIEW("ChargeOverview", TopUpActivity.class),
    CHARGE_VIEW("Charge", null),
    CHARGE_BANK_ACCOUNT_PENDING("ChargeBankAccountPending", null),
    /**
     * The comfort top-up activity is reported under the name "AlphacommDetails".
     */
    ALPHACOMM_DETAILS_VIEW("AlphacommDetails", ComfortTopUpActivity.class),
    BANK_ACCOUNT_DATA_INPUT_VIEW("BankAccountDataInput", TopUpAddBankAccountActivity.class),
    BANK_ACCOUNT_DATA_VIEW("BankAccountData", null),
    CHARGE_ORDER("ChargeOrder", null),
    CHARGE_FAILED("ChargeFailed", null),
    CHARGE_IN_PROGRESS("ChargeInProgress", null),
    CHARGE_CASH_CODE("ChargeCashCode", null),
    CHARGE_SUCCESS("ChargeSuccess", TopUpSuccessActivity.class),
    HELP_AND_SERVICE_VIEW("HelpAndService", ServiceActivity.class),
    TALVOVIO_HELP_VIEW("TalvovioHelp", null),
    ASK_SOPHIE_VIEW("AskSophie", null),
    SERVICE_CHAT_VIEW("ServiceChat", null),
    SUPPORT_FORUM_VIEW("SupportForum", null),
    IMPRINT_VIEW("Imprint", null),
    CUSTOMER_INFORMATION_VIEW("CustomerInformation", null),
    TERMS_AND_CONDITIONS_VIEW("TermsAndConditions", null),
    RECOMMENDATION_VIEW("Recommendation", null),
    REPORT_IDEA_VIEW("ReportIdea", null),
    REPORT_ISSUE_VIEW("ReportIssue", null),
    OPTIONS_MIXER_VIEW("OptionsMixer", null),
    OPTIONS_VIEW("Options", null),
    OPTION_MIXER_ORDER_VIEW("OptionMixerOrder", null),
    BOOKED_OPTION_DETAILS("BookedOptionDetails", BookedOptionDetailActivity.class),
    AVAILABLE_OPTION_DETAILS("AvailableOptionDetails", null),
    CHANGE_PASSWORD("ChangePassword", ChangePasswordActivity.class),
    WINBACK("WinBack", WinBackActivity.class),
    /**
     * This entry reports "ContractDetails" for MyContractActivity, while ContractDetailsActivity
     * maps to the last constant, "ContractDetailsNonAdministrable".
     */
    MY_CONTRACT("ContractDetails", MyContractActivity.class),
    BANK_ACCOUNT("BankAccountDetails", null),
    BANK_ACCOUNT_DETAILS_PENDING("BankAccountDetailsPending", null),
    EDIT_BANK_ACCOUNT_DETAILS("EditBankAccountDetails", ChangeBankAccountActivity.class),
    NO_BANK_ACCOUNT_DETAILS("NoBankAccountDetails", null),
    /**
     * The reported name keeps the mixed case "LegiPIN"; anything matching names must use exactly
     * this string.
     */
    LEGI_PIN_VIEW("LegiPIN", LegiPinActivity.class),
    PRODUCT_CHANGE_IN_PROGRESS_VIEW("ProductChangeInProgress", ChangeTariffInProgressActivity.class),
    /**
     * This entry reports "ProductSelection", without the "Change" found in the other
     * product-change names.
     */
    PRODUCT_CHANGE_SELECTION_VIEW("ProductSelection", ChangeTariffActivity.class),
    PRODUCT_CHANGE_CONFIGURATION_VIEW("ProductChangeConfiguration", ChangeTariffConfiguratorActivity.class),
    PRODUCT_CHANGE_FOOTNOTE_VIEW("ProductChangeFootnote", null),
    PRODUCT_CHANGE_MORE_DETAILS_VIEW("ProductChangeMoreDetails", null),
    PRODUCT_CHANGE_CHECKOUT_VIEW("ProductChangeCheckout", ChangeTariffShoppingCartActivity.class),
    PRODUCT_CHANGE_CONFIRMATION_VIEW("ProductChangeConfirmation", ChangeTariffOrderConfirmationActivity.class),
    /**
     * Unlike the other names, this one keeps the "View" suffix.
     */
    MESSAGE_BOARD_DETAIL_VIEW("MessageBoardDetailView", MessageBoardDetailActivity.class),
    RESET_PASSWORD_ENTER_MSISDN("ResetPasswordEnterMSISDN", ResetPasswordFirstStepActivity.class),
    RESET_PASSWORD_ENTER_CONFIRMATION_CODE("ResetPasswordEnterConfirmationCode", ResetPasswordSecondStepActivity.class),
    RESET_PASSWORD_SET_PASSWORD("ResetPasswordSetPassword", ResetPasswordThirdStepActivity.class),
    /**
     * This entry reports "StoreRatingPopup" and has no activity, so it can only be tracked through
     * the constant.
     */
    PROPOSE_STORE_RATING_POPUP("StoreRatingPopup", null),
    /**
     * The settings activity is reported as "Preferences".
     */
    PREFERENCES("Preferences", SettingsActivity.class),

    /**
     * The two SIM card checks map to separate activities: one for a plain SIM card and one for the
     * variant with number porting (MNP).
     */
    SIM_CARD_VALIDATION("SimCardValidation", AddSimCardActivity.class),
    SIM_CARD_MNP_VALIDATION("SimCardMnpValidation", AddPosSimCardActivity.class),

    /**
     * The SIM activation flow follows, from customer input through login creation, checkout and
     * legitimation, plus its tutorial.
     */
    SIM_CARD_ACTIVATION_CUSTOMER_INPUT("SimCardActivationCustomerInput", CreateCustomerActivity.class),
    SIM_CARD_ACTIVATION_CREATE_LOGIN("SimCardActivationCreateLogin", CreateLoginActivity.class),
    SIM_CARD_ACTIVATION_CHECKOUT("SimCardActivationCheckout", AddSimCardConfirmActivity.class),
    SIM_CARD_ACTIVATION_CHECKOUT_FOOTNOTE_VIEW("SimCardActivationCheckoutFootnote", null),
    SIM_CARD_ACTIVATION_START_LEGITIMATION("SimCardActivationStartLegitimation", StartLegitimationActivity.class),
    SIM_CARD_ACTIVATION_TUTORIAL("SimCardActivationTutorial", AddSimCardTutorialActivity.class),
    /**
     * The semicolon ends the constant list; new screens go before it, and their position matters
     * only for findByActivityClass order.
     */
    CONTRACT_DETAILS_NON_ADMINISTRABLE("ContractDetailsNonAdministrable", ContractDetailsActivity.class);

    private final String commonName;
    /**
     * This is null for screens without an activity of their own. It is limited to BaseActivity
     * subclasses, matching the lookup's parameter type.
     */
    private final Class<? extends BaseActivity> activityClass;

    TrackedViews(String commonName, Class<? extends BaseActivity> activityClass) {
        this.commonName = commonName;
        this.activityClass = activityClass;
    }

    /**
     * Finds a tracked view by the class of the activity
     *
     * @param activityType The activity class to look up
     * @return The tracked view or null if not found
     */
    @Nullable
    public static TrackedViews findByActivityClass(Class<? extends BaseActivity> activityType) {
        // This is a linear scan over all 68 constants. values() also builds a fresh array on each
        // call.
        for (TrackedViews value : TrackedViews.values()) {
            // equals is called on the argument, so a null activityType throws NullPointerException
            // instead of returning null. Entries with a null class never match, because
            // equals(null) is false.
            if (activityType.equals(value.activityClass)) {
                return value;
            }
        }

        // This is reached for any BaseActivity subclass that no constant lists, so callers must
        // handle null.
        return null;
    }

    /**
     * Returns the name reported for the screen rather than the constant's name; for example,
     * MY_CONTRACT gives "ContractDetails".
     */
    public String getCommonName() {
        return commonName;
    }
}
