/*
 * Defines, as shared constants, the analytics event descriptors that the app reports for user
 * actions and system outcomes, so every caller uses one instance per event instead of assembling
 * names by hand. Fields in an interface are implicitly public, static and final, so each
 * descriptor is built once when the interface is initialised and is then shared by all code that
 * reads it. Each one is built from a first string that groups related events and a second string
 * naming the event. The kinds that carry a value take a third string as well. The generic type
 * fixes what value a caller must supply with the event: nothing (Void), a Boolean, a String, an
 * Integer, a Double or a Throwable.
 */
package de.talvovio.meincongstar.shared.tracking;

/**
 * Declares only constant fields and no methods, so implementing the interface would just inherit
 * the constants. Referring to them through the interface name keeps each event's origin visible at
 * the call site.
 */
public interface TrackedEvents {
    /*
     * User trackable events. These events track user interaction like tapping buttons, entering text fields, etc.
     */

    /// login ///

    AbstractTrackedEvent<Boolean> loginResult = new AbstractTrackedEvent.BooleanTrackedEvent(
            "login",
            "login",
            "success"
    );

    /**
     * Shares its first and third strings with loginFailedUser and differs only in the second
     * string, so success and failure arrive as separate events that both carry the same kind of
     * String value.
     */
    AbstractTrackedEvent<String> loginSuccessUser = new AbstractTrackedEvent.StringTrackedEvent(
            "login",
            "loginSuccess",
            "usernameIdentifier"
    );

    /**
     * The failure counterpart of loginSuccessUser; the String value is typed the same way, so a
     * caller can pass the identical identifier on either branch.
     */
    AbstractTrackedEvent<String> loginFailedUser = new AbstractTrackedEvent.StringTrackedEvent(
            "login",
            "loginFailed",
            "usernameIdentifier"
    );

    /**
     * Unlike loginResult, its Boolean value is paired with the third string "leaveApp" rather than
     * "success", so the value records something other than an outcome flag.
     */
    AbstractTrackedEvent<Boolean> tapForgetPassword = new AbstractTrackedEvent.BooleanTrackedEvent(
            "login",
            "tapForgetPassword",
            "leaveApp"
    );

    /**
     * A Void event takes only two strings, so it is reported with no payload at all; the
     * constructor call is merely wrapped onto two lines.
     */
    AbstractTrackedEvent<Void> tapDataPrivacy = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "login",
            "tapDataPrivacy"
    );

    /// drawer navigation ///

    AbstractTrackedEvent<Void> tapDrawerOverview = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapOverview"
    );

    /**
     * Its second string "tapOptions" also appears in tapOverviewOptions, so only the first string
     * tells the drawer tap from the overview tap; keep the two first strings distinct if either is
     * renamed.
     */
    AbstractTrackedEvent<Void> tapDrawerOptions = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapOptions"
    );

    /**
     * The second string "tapChangeTariff" is reused by tapUserDataChangeTariff under the "user
     * data" group. The field names carry the Drawer and UserData parts that tell them apart in
     * code.
     */
    AbstractTrackedEvent<Void> tapDrawerChangeTariff = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapChangeTariff"
    );

    /**
     * Shares the second string "tapCharge" with tapOverviewCharge, which is grouped under
     * "overview" instead of the drawer group.
     */
    AbstractTrackedEvent<Void> tapDrawerCharge = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapCharge"
    );

    /**
     * Unlike the neighbouring tapDrawer fields, the name has no Drawer part, but the first string
     * still places it in the drawer navigation group.
     */
    AbstractTrackedEvent<Void> tapInvoiceList = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapInvoiceList"
    );

    /**
     * Another drawer entry whose field name lacks the Drawer prefix; its group comes only from the
     * first string passed here.
     */
    AbstractTrackedEvent<Void> tapUserData = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapUserData"
    );

    /**
     * Reported without a value, like every other drawer navigation event in this section.
     */
    AbstractTrackedEvent<Void> tapHelpAndService = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapHelpAndService"
    );

    /**
     * Records only the tap that opens the selection; which product was then picked is reported
     * separately by selectedContract with its String value.
     */
    AbstractTrackedEvent<Void> tapContractSelection = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapContractSelection"
    );

    /**
     * A Void event in the drawer group. The forced logout in the system group and the logout from
     * the SIM validation flow are separate constants with their own strings.
     */
    AbstractTrackedEvent<Void> logout = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "logout"
    );

    /**
     * A Void drawer event. The later "preferences" group has only switchedSaveLoginData, which
     * carries its own Boolean.
     */
    AbstractTrackedEvent<Void> tapPreferences = new AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapPreferences"
    );

    /**
     * The second string "tapProlongContract" is used in three groups: drawer navigation, user data
     * and my contract. The first string is what separates these three reports.
     */
    AbstractTrackedEvent<Void> tapDrawerProlongContract = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapProlongContract"
    );

    /**
     * Paired with tapUserDataPurchaseDevice, which has the same second string under the "user
     * data" group.
     */
    AbstractTrackedEvent<Void> tapDrawerPurchaseDevice = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "drawer navigation",
            "tapPurchaseDevice"
    );

    /// contract selection ///

    AbstractTrackedEvent<String> selectedContract = new AbstractTrackedEvent.StringTrackedEvent(
            "contract selection",
            "selectedContract",
            "productID"
    );

    /// overview ///

    AbstractTrackedEvent<Void> tapPhoneConsumptionDetails = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapPhoneConsumptionDetails"
    );

    /**
     * One of three parallel overview taps for phone, message and data details, each a Void event
     * differing only in the second string.
     */
    AbstractTrackedEvent<Void> tapMessageConsumptionDetails = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapMessageConsumptionDetails"
    );

    /**
     * Completes the phone, message and data trio of consumption detail taps; adding another
     * consumption kind would follow the same two-string pattern.
     */
    AbstractTrackedEvent<Void> tapDataConsumptionDetails = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapDataConsumptionDetails"
    );

    /**
     * The overview twin of tapDrawerOptions; both send "tapOptions" as the second string but under
     * different first strings.
     */
    AbstractTrackedEvent<Void> tapOverviewOptions = new AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapOptions"
    );

    /**
     * The overview twin of tapDrawerCharge, with the same second string in a different group.
     */
    AbstractTrackedEvent<Void> tapOverviewCharge = new AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapCharge"
    );

    /**
     * Kept in the "overview" group, while the other win back events use the separate "win back"
     * group further down.
     */
    AbstractTrackedEvent<Void> tapWinBackIcon = new AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapWinBackIcon"
    );

    /**
     * A Void overview event carrying no value.
     */
    AbstractTrackedEvent<Void> tapDatapass = new AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapDatapass"
    );

    /**
     * A link tap in the overview, distinct from tapFairFlat in the options group, which uses a
     * different second string.
     */
    AbstractTrackedEvent<Void> tapFairFlatLink = new AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapFairFlatLink"
    );

    // options ///

    AbstractTrackedEvent<Void> tapData = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapData"
    );

    /**
     * Like tapData, a plain Void tap in the options group. The matching order and cancel events
     * further down carry a Boolean instead.
     */
    AbstractTrackedEvent<Void> tapPhone = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapPhone"
    );

    /**
     * The message option tap; its order and cancel counterparts are tapBookableMessageOrder and
     * tapBookedMessageCancel.
     */
    AbstractTrackedEvent<Void> tapMessage = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapMessage"
    );

    /**
     * The C2C option tap, keeping the name's letters as they stand; its order and cancel
     * counterparts follow the same naming.
     */
    AbstractTrackedEvent<Void> tapC2C = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapC2C"
    );

    /**
     * The music option tap, paired with tapBookableMusicOrder and tapBookedMusicCancel.
     */
    AbstractTrackedEvent<Void> tapMusic = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapMusic"
    );

    /**
     * Of the option taps, only this one has no Booked cancel or Bookable order counterpart in this
     * interface.
     */
    AbstractTrackedEvent<Void> tapFairFlat = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapFairFlat"
    );

    /**
     * Covers the combined phone and message option as its own event, not as two separate taps.
     */
    AbstractTrackedEvent<Void> tapPhoneAndMessage = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapPhoneAndMessage"
    );

    /**
     * The video option tap, the last of the eight plain option taps.
     */
    AbstractTrackedEvent<Void> tapVideo = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapVideo"
    );

    /**
     * Begins seven Boolean cancel events, one each for data, phone, message, C2C, music,
     * phone-and-message and video. Each pairs its value with the third string "success", so
     * callers supply the outcome flag when reporting.
     */
    AbstractTrackedEvent<Boolean> tapBookedDataCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedDataCancel",
            "success"
    );

    /**
     * Same shape as tapBookedDataCancel; only the second string and field name change per option
     * kind.
     */
    AbstractTrackedEvent<Boolean> tapBookedPhoneCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedPhoneCancel",
            "success"
    );

    /**
     * The message variant of the cancel series, again a Boolean with the third string "success".
     */
    AbstractTrackedEvent<Boolean> tapBookedMessageCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedMessageCancel",
            "success"
    );

    /**
     * The C2C variant of the cancel series.
     */
    AbstractTrackedEvent<Boolean> tapBookedC2CCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedC2CCancel",
            "success"
    );

    /**
     * The music variant of the cancel series.
     */
    AbstractTrackedEvent<Boolean> tapBookedMusicCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedMusicCancel",
            "success"
    );

    /**
     * The combined phone-and-message variant of the cancel series.
     */
    AbstractTrackedEvent<Boolean> tapBookedPhoneAndMessageCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedPhoneAndMessageCancel",
            "success"
    );

    /**
     * Closes the cancel series with the video variant; the bookable order series below mirrors it
     * one for one.
     */
    AbstractTrackedEvent<Boolean> tapBookedVideoCancel = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookedVideoCancel",
            "success"
    );

    /**
     * Starts the seven Boolean order events that match the cancel series above kind for kind. A
     * new option kind therefore needs a tap, a cancel and an order constant to stay consistent.
     */
    AbstractTrackedEvent<Boolean> tapBookableDataOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookableDataOrder",
            "success"
    );

    /**
     * The phone order event, shaped like every other Bookable order constant.
     */
    AbstractTrackedEvent<Boolean> tapBookablePhoneOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookablePhoneOrder",
            "success"
    );

    /**
     * The message order event.
     */
    AbstractTrackedEvent<Boolean> tapBookableMessageOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookableMessageOrder",
            "success"
    );

    /**
     * The C2C order event.
     */
    AbstractTrackedEvent<Boolean> tapBookableC2COrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookableC2COrder",
            "success"
    );

    /**
     * The music order event.
     */
    AbstractTrackedEvent<Boolean> tapBookableMusicOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookableMusicOrder",
            "success"
    );

    /**
     * The combined phone-and-message order event.
     */
    AbstractTrackedEvent<Boolean> tapBookablePhoneAndMessageOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookablePhoneAndMessageOrder",
            "success"
    );

    /**
     * The video order event, the last of the bookable series.
     */
    AbstractTrackedEvent<Boolean> tapBookableVideoOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "options",
            "tapBookableVideoOrder",
            "success"
    );

    /**
     * A Void tap in the options group, with the name kept exactly as it stands.
     */
    AbstractTrackedEvent<Void> tapPIB = new AbstractTrackedEvent.VoidTrackedEvent(
            "options",
            "tapPIB"
    );

    /**
     * Uses its own first string "mixable options" rather than "options", so it is grouped apart
     * from the other order events even though it has the same Boolean-with-"success" shape.
     */
    AbstractTrackedEvent<Boolean> tapMixerOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "mixable options",
            "tapMixerOrder",
            "success"
    );

    /// charge transaction ///

    AbstractTrackedEvent<Void> tapDirectDebit = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "tapDirectDebit"
    );

    /**
     * The first Boolean event of the charge group. Like the order events, it reports its outcome
     * with the third string "success".
     */
    AbstractTrackedEvent<Boolean> tapInitChargeOrder = new AbstractTrackedEvent.BooleanTrackedEvent(
            "charge",
            "tapInitChargeOrder",
            "success"
    );

    /**
     * One of three charge order events that differ only by the numeric suffix in the name and
     * second string. The suffix is part of the event string itself, not a value, so each variant
     * is a separate constant.
     */
    AbstractTrackedEvent<Boolean> tapChargeOrder15 = new AbstractTrackedEvent.BooleanTrackedEvent(
            "charge",
            "tapChargeOrder15",
            "success"
    );

    /**
     * Second of the suffixed charge order constants, identical in shape to tapChargeOrder15.
     */
    AbstractTrackedEvent<Boolean> tapChargeOrder30 = new AbstractTrackedEvent.BooleanTrackedEvent(
            "charge",
            "tapChargeOrder30",
            "success"
    );

    /**
     * Third of the suffixed charge order constants; a further variant would need its own constant,
     * since nothing carries the suffix as data.
     */
    AbstractTrackedEvent<Boolean> tapChargeOrder50 = new AbstractTrackedEvent.BooleanTrackedEvent(
            "charge",
            "tapChargeOrder50",
            "success"
    );

    /**
     * A Void event in the charge group, with the name kept as it stands.
     */
    AbstractTrackedEvent<Void> tapAlphacommDetails = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "tapAlphacommDetails"
    );

    /**
     * A companion Void charge event with the same name prefix as tapAlphacommDetails.
     */
    AbstractTrackedEvent<Void> tapAlphacommCharge = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "tapAlphacommCharge"
    );

    /**
     * Its second string "enteredForeignIBAN" is reused by enteredForeignIBANUser under "user
     * data"; the Charge and User field suffixes keep them apart in code.
     */
    AbstractTrackedEvent<Void> enteredForeignIBANCharge = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "enteredForeignIBAN"
    );

    /**
     * Paired with tapForeignIBANLinkUser in the same way: same second string, different group.
     */
    AbstractTrackedEvent<Void> tapForeignIBANLinkCharge = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "tapForeignIBANLink"
    );

    /**
     * Success is reported as a Void event, while the failure below carries a String, so only
     * failures explain themselves.
     */
    AbstractTrackedEvent<Void> cashCodeChargeSuccess = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "cashCodeChargeSuccess"
    );

    /**
     * Takes a String paired with the third string "errorReason", so the caller must supply the
     * reason text when reporting the failure.
     */
    AbstractTrackedEvent<String> cashCodeChargeFail = new AbstractTrackedEvent.StringTrackedEvent(
            "charge",
            "cashCodeChargeFail",
            "errorReason"
    );

    /**
     * A Void charge event; the extra space before the equals sign has no effect.
     */
    AbstractTrackedEvent<Void> cashCodeWeb  = new AbstractTrackedEvent.VoidTrackedEvent(
            "charge",
            "cashCodeWeb"
    );

    /// user data ///

    AbstractTrackedEvent<Boolean> tapChangePassword = new AbstractTrackedEvent.BooleanTrackedEvent(
            "user data",
            "tapChangePassword",
            "success"
    );

    /**
     * The Boolean here is paired with "allowChangeUserDataDetails" rather than "success", so it
     * carries a state flag, not an outcome.
     */
    AbstractTrackedEvent<Boolean> tapUserDataDetails = new AbstractTrackedEvent.BooleanTrackedEvent(
            "user data",
            "tapUserDataDetails",
            "allowChangeUserDataDetails"
    );

    /**
     * Starts an edit, cancel and save trio for user data details; only the save step carries a
     * Boolean.
     */
    AbstractTrackedEvent<Void> tapEditUserDataDetails = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapEditUserDataDetails"
    );

    /**
     * Reported without a value, since cancelling has no outcome to record.
     */
    AbstractTrackedEvent<Void> tapCancelUserDataDetails = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapCancelUserDataDetails"
    );

    /**
     * Closes the trio with a Boolean outcome, paired with the third string "success".
     */
    AbstractTrackedEvent<Boolean> tapSaveUserDataDetails = new
            AbstractTrackedEvent.BooleanTrackedEvent(
            "user data",
            "tapSaveUserDataDetails",
            "success"
    );

    /**
     * A Void edit tap; the two LegiPIN events that follow carry String values.
     */
    AbstractTrackedEvent<Void> tapEditLegiPIN = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapEditLegiPIN"
    );

    /**
     * Typed as String even though its third string is "legiPinExists", so callers must pass text,
     * not a Boolean.
     */
    AbstractTrackedEvent<String> tapLegiPIN = new AbstractTrackedEvent.StringTrackedEvent(
            "user data",
            "tapLegiPIN",
            "legiPinExists"
    );

    /**
     * Also String-typed, paired with "saveLegiPinState", so the saved state is reported as text.
     */
    AbstractTrackedEvent<String> tapSaveLegiPIN = new AbstractTrackedEvent.StringTrackedEvent(
            "user data",
            "tapSaveLegiPIN",
            "saveLegiPinState"
    );

    /**
     * The user data twin of tapDrawerChangeTariff, with the same second string under a different
     * first string.
     */
    AbstractTrackedEvent<Void> tapUserDataChangeTariff =
            new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapChangeTariff"
    );

    /**
     * Only the tap is tracked here. The outcomes simCardValidationSuccess and
     * simCardValidationFailed live in the sim card activation group.
     */
    AbstractTrackedEvent<Void> tapSimCardValidation = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapSimCardValidation"
    );

    /**
     * A Void user data tap with no payload.
     */
    AbstractTrackedEvent<Void> tapContractTermination = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapContractTermination"
    );

    /**
     * One of the three "tapProlongContract" events; this one is grouped as user data.
     */
    AbstractTrackedEvent<Void> tapUserDataProlongContract = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapProlongContract"
    );

    /**
     * The user data twin of tapDrawerPurchaseDevice.
     */
    AbstractTrackedEvent<Void> tapUserDataPurchaseDevice = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapPurchaseDevice"
    );

    /// address check ///

    AbstractTrackedEvent<Void> tapAcceptAddressProposal = new AbstractTrackedEvent.VoidTrackedEvent(
            "address check",
            "tapAcceptAddressProposal"
    );

    /**
     * Accept and deny of an address proposal are two separate Void events rather than one event
     * with a Boolean.
     */
    AbstractTrackedEvent<Void> tapDenyAddressProposal = new AbstractTrackedEvent.VoidTrackedEvent(
            "address check",
            "tapDenyAddressProposal"
    );

    /**
     * Reports the outcome of an address check without a value; the number of candidates goes
     * through matchingAddressCount instead.
     */
    AbstractTrackedEvent<Void> perfectAddressMatch = new AbstractTrackedEvent.VoidTrackedEvent(
            "address check",
            "perfectAddressMatch"
    );

    /**
     * Another Void outcome event of the address check, reported with no value.
     */
    AbstractTrackedEvent<Void> notValidatedAddress = new AbstractTrackedEvent.VoidTrackedEvent(
            "address check",
            "notValidatedAddress"
    );

    /**
     * Reported without a value when the address check is cancelled.
     */
    AbstractTrackedEvent<Void> tapCancelAddressCheck = new AbstractTrackedEvent.VoidTrackedEvent(
            "address check",
            "tapCancelAddressCheck"
    );

    /**
     * The only Integer-typed event here, paired with the third string "count", so callers pass the
     * number of matches as an int value.
     */
    AbstractTrackedEvent<Integer> matchingAddressCount = new
            AbstractTrackedEvent.IntegerTrackedEvent(
            "address check",
            "matchingAddressCount",
            "count"
    );

    /// my contract fragment ///

    AbstractTrackedEvent<Void> tapMyContractProlongContract = new AbstractTrackedEvent.VoidTrackedEvent(
            "my contract",
            "tapProlongContract"
    );

    /// invoice fragment

    AbstractTrackedEvent<Void> tapInvoice = new AbstractTrackedEvent.VoidTrackedEvent(
            "invoice",
            "tapInvoice"
    );

    /**
     * Invoice and EVN events come in tap and share pairs, each a Void event in the "invoice"
     * group.
     */
    AbstractTrackedEvent<Void> tapShareInvoice = new AbstractTrackedEvent.VoidTrackedEvent(
            "invoice",
            "tapShareInvoice"
    );

    /**
     * The second tap of the invoice pairs, shaped like tapInvoice.
     */
    AbstractTrackedEvent<Void> tapEvn = new AbstractTrackedEvent.VoidTrackedEvent(
            "invoice",
            "tapEvn"
    );

    /**
     * The share counterpart of tapEvn.
     */
    AbstractTrackedEvent<Void> tapShareEvn = new AbstractTrackedEvent.VoidTrackedEvent(
            "invoice",
            "tapShareEvn"
    );

    /// legal

    AbstractTrackedEvent<Void> tapLegal = new AbstractTrackedEvent.VoidTrackedEvent(
            "legal",
            "tapLegal"
    );

    /// help and service ///

    AbstractTrackedEvent<Void> tapWhatsapp = new AbstractTrackedEvent.VoidTrackedEvent(
            "legal",
            "tapWhatsapp"
    );

    /**
     * Although listed under help and service, this and the tap before it use "legal" as the first
     * string, the same group as tapLegal.
     */
    AbstractTrackedEvent<Void> tapCallHotline = new AbstractTrackedEvent.VoidTrackedEvent(
            "legal",
            "tapCallHotline"
    );

    /**
     * Its Boolean is paired with the third string "state", so the value is the switch position
     * rather than an outcome.
     */
    AbstractTrackedEvent<Boolean> tapPrivacyTrackingSwitch = new
            AbstractTrackedEvent.BooleanTrackedEvent(
            "legal",
            "tapPrivacyTrackingSwitch",
            "state"
    );

    /**
     * From here the feedback, idea and problem flows use the "service" group, each with a send and
     * a cancel Void event.
     */
    AbstractTrackedEvent<Void> tapSendFeedback = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapSendFeedback"
    );

    /**
     * The cancel half of the feedback pair.
     */
    AbstractTrackedEvent<Void> tapCancelSendFeedback = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapCancelSendFeedback"
    );

    /**
     * The send half of the idea pair.
     */
    AbstractTrackedEvent<Void> tapSendIdea = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapSendIdea"
    );

    /**
     * The cancel half of the idea pair.
     */
    AbstractTrackedEvent<Void> tapCancelSendIdea = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapCancelSendIdea"
    );

    /**
     * The send half of the problem pair.
     */
    AbstractTrackedEvent<Void> tapSendProblem = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapSendProblem"
    );

    /**
     * The cancel half of the problem pair; the constructor call is just wrapped onto two lines.
     */
    AbstractTrackedEvent<Void> tapCancelSendProblem = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapCancelSendProblem"
    );

    /**
     * A Void event in the service group. The separate "store rating" group further down has its
     * own rating tap.
     */
    AbstractTrackedEvent<Void> tapRateInStore = new AbstractTrackedEvent.VoidTrackedEvent(
            "service",
            "tapRateInStore"
    );

    /// winback ///

    AbstractTrackedEvent<Void> tapWinBackHotline = new AbstractTrackedEvent.VoidTrackedEvent(
            "win back",
            "tapWinBackHotline"
    );

    /**
     * Receiving and tapping the push are separate events. The no-match and logged-out cases after
     * a tap are reported in the "system" group instead.
     */
    AbstractTrackedEvent<Void> winbackPushReceived = new AbstractTrackedEvent.VoidTrackedEvent(
            "win back",
            "winbackPushReceived"
    );

    /**
     * The tap on the push, in the "win back" group with the push received event.
     */
    AbstractTrackedEvent<Void> tapWinbackPush = new AbstractTrackedEvent.VoidTrackedEvent(
            "win back",
            "tapWinbackPush"
    );

    /// bank account details ///

    AbstractTrackedEvent<Boolean> tapBankAccountDetails = new
            AbstractTrackedEvent.BooleanTrackedEvent(
            "user data",
            "tapBankAccountDetails",
            "lockBankData"
    );

    /**
     * Leaving the contact data form with the back button, without saving.
     */
    AbstractTrackedEvent<Void> CHANGE_CONTACT_DATA_BACK = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "changeContactDataBack"
    );

    /**
     * Its Boolean is paired with "success", unlike tapBankAccountDetails above, whose Boolean is
     * paired with "lockBankData".
     */
    AbstractTrackedEvent<Boolean> tapSaveBankAccountDetails = new
            AbstractTrackedEvent.BooleanTrackedEvent(
            "user data",
            "tapSaveBankAccountDetails",
            "success"
    );

    /**
     * The user data twin of enteredForeignIBANCharge.
     */
    AbstractTrackedEvent<Void> enteredForeignIBANUser = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "enteredForeignIBAN"
    );

    /**
     * The user data twin of tapForeignIBANLinkCharge.
     */
    AbstractTrackedEvent<Void> tapForeignIBANLinkUser = new AbstractTrackedEvent.VoidTrackedEvent(
            "user data",
            "tapForeignIBANLink"
    );

    /// product change ///

    AbstractTrackedEvent<String> tapProductChange = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "tapProductChange",
            ""
    );

    /**
     * Like the other product change String events, it passes an empty third argument, so only the
     * first two strings and the String value identify the report.
     */
    AbstractTrackedEvent<String> loadTargetProducts = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "loadTargetProducts",
            ""
    );

    /**
     * App and web product selection are separate String events rather than one event with a
     * channel value.
     */
    AbstractTrackedEvent<String> tapSelectProductApp = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "tapSelectProductApp",
            ""
    );

    /**
     * The web counterpart of tapSelectProductApp.
     */
    AbstractTrackedEvent<String> tapSelectProductWeb = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "tapSelectProductWeb",
            ""
    );

    /**
     * The only Void event in the product change group.
     */
    AbstractTrackedEvent<Void> tapAddMobile = new AbstractTrackedEvent.VoidTrackedEvent(
            "product change",
            "tapAddMobile"
    );

    /**
     * Double-typed, so the price is reported as a floating-point value. Selected and ordered
     * totals are two distinct constants.
     */
    AbstractTrackedEvent<Double> productTotalPriceSelected =
            new AbstractTrackedEvent.DoubleTrackedEvent(
                    "product change",
                    "productTotalPriceSelected",
                    ""
    );

    /**
     * The ordered counterpart of productTotalPriceSelected, with the same Double type.
     */
    AbstractTrackedEvent<Double> productTotalPriceOrdered =
            new AbstractTrackedEvent.DoubleTrackedEvent(
                    "product change",
                    "productTotalPriceOrdered",
                    ""
            );

    /**
     * A String event in the product change group.
     */
    AbstractTrackedEvent<String> tapOrderProduct = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "tapOrderProduct",
            ""
    );

    /**
     * A String event in the product change group, shaped like tapOrderProduct.
     */
    AbstractTrackedEvent<String> tapSelectFlex = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "tapSelectFlex",
            ""
    );

    /**
     * Shares both of its first two strings with orderErrorReason and differs only in value type. A
     * caller holding a Throwable uses this one, and one holding a reason text uses the other.
     */
    AbstractTrackedEvent<Throwable> orderErrorThrowable = new AbstractTrackedEvent.ErrorTrackedEvent(
            "product change",
            "orderError",
            ""
    );

    /**
     * The String-typed twin of orderErrorThrowable, sent under the same two strings.
     */
    AbstractTrackedEvent<String> orderErrorReason = new AbstractTrackedEvent.StringTrackedEvent(
            "product change",
            "orderError",
            ""
    );

    /// system ///

    AbstractTrackedEvent<Throwable>  loadFailed= new AbstractTrackedEvent.ErrorTrackedEvent(
            "system",
            "LoadFailed",
            "exceptionName"
    );

    /**
     * Success is a Void event while the matching failure carries a Throwable, so only failures
     * record an exception.
     */
    AbstractTrackedEvent<Void>  apolloV4Success= new AbstractTrackedEvent.VoidTrackedEvent(
            "system",
            "ApolloV4Success"
    );

    /**
     * Paired with "exceptionName", so the Throwable passed in stands for the failure being
     * reported.
     */
    AbstractTrackedEvent<Throwable>  apolloV4Failed= new AbstractTrackedEvent.ErrorTrackedEvent(
            "system",
            "ApolloV4Failed",
            "exceptionName"
    );
    /**
     * Same Throwable-with-"exceptionName" shape as loadFailed and apolloV4Failed.
     */
    AbstractTrackedEvent<Throwable> balanceFailed= new AbstractTrackedEvent.ErrorTrackedEvent(
            "system",
            "BalanceFailed",
            "exceptionName"
    );
    /**
     * Carries a String paired with "servicePath", so the caller names the path that needed
     * reauthentication.
     */
    AbstractTrackedEvent<String> reauthenticationRequired= new AbstractTrackedEvent.StringTrackedEvent(
            "system",
            "ReauthenticationRequired",
            "servicePath"
    );
    /**
     * This and tapWinbackPushUserLoggedOut record win back push cases under "system", not under
     * the "win back" group.
     */
    AbstractTrackedEvent<Void> tapWinbackPushNoMatch= new AbstractTrackedEvent.VoidTrackedEvent(
            "system",
            "tapWinbackPushNoMatch"
    );
    /**
     * A Void system event for the logged-out case after a win back push tap.
     */
    AbstractTrackedEvent<Void> tapWinbackPushUserLoggedOut= new AbstractTrackedEvent.VoidTrackedEvent(
            "system",
            "tapWinbackPushUserLoggedOut"
    );
    /**
     * Unlike the Throwable-typed system failures, this one takes a String under "exceptionName",
     * so callers pass a name as text rather than the exception object.
     */
    AbstractTrackedEvent<String> winbackPushFetchContractsFailed= new AbstractTrackedEvent.StringTrackedEvent(
            "system",
            "winbackPushFetchContractsFailed",
            "exceptionName"
    );
    /**
     * A Void system event reported with no payload.
     */
    AbstractTrackedEvent<Void> heavyLogoutByInvalidToken= new AbstractTrackedEvent.VoidTrackedEvent(
            "system",
            "heavyLogoutByInvalidToken"
    );

    /// message board ///

    AbstractTrackedEvent<String> viewMessageBoardBanner = new AbstractTrackedEvent.StringTrackedEvent(
            "message board",
            "viewMessageBoardBanner",
            ""
    );

    /**
     * View and tap of the banner are separate String events with an empty third argument.
     */
    AbstractTrackedEvent<String> tapMessageBoardBanner = new AbstractTrackedEvent.StringTrackedEvent(
            "message board",
            "tapMessageBoardBanner",
            ""
    );

    /**
     * The action and abort choices in the detail view are separate String constants in the same
     * group.
     */
    AbstractTrackedEvent<String> tapMessageBoardDetailViewAction =
            new AbstractTrackedEvent.StringTrackedEvent(
                    "message board",
                    "tapMessageBoardDetailViewAction",
                    ""
            );

    /**
     * The abort counterpart of tapMessageBoardDetailViewAction.
     */
    AbstractTrackedEvent<String> tapMessageBoardDetailViewAbort = new AbstractTrackedEvent.StringTrackedEvent(
            "message board",
            "tapMessageBoardDetailViewAbort",
            ""
    );

    /// reset password ///

    AbstractTrackedEvent<String> requestConfirmationCode = new AbstractTrackedEvent.StringTrackedEvent(
            "reset password",
            "requestConfirmationCode",
            ""
    );

    /**
     * Mail-based reset is a Void tap, while the code request and validation steps around it carry
     * Strings.
     */
    AbstractTrackedEvent<Void> tapResetPasswordByMail = new AbstractTrackedEvent.VoidTrackedEvent(
            "reset password",
            "tapResetPasswordByMail"
    );

    /**
     * A String event, like requestConfirmationCode.
     */
    AbstractTrackedEvent<String> validateConfirmationCode = new AbstractTrackedEvent.StringTrackedEvent(
            "reset password",
            "validateConfirmationCode",
            ""
    );

    /**
     * A Void event reported with no value.
     */
    AbstractTrackedEvent<Void> tapRequestNewConfirmationCode =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "reset password",
                    "tapRequestNewConfirmationCode"
            );

    /**
     * A String event in the reset password group.
     */
    AbstractTrackedEvent<String> setNewPassword = new AbstractTrackedEvent.StringTrackedEvent(
            "reset password",
            "setNewPassword",
            ""
    );

    /**
     * Reported without a value.
     */
    AbstractTrackedEvent<Void> confirmCodeReadFromClipboard =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "reset password",
                    "confirmCodeReadFromClipboard"
            );

    /**
     * A Void event in the reset password group.
     */
    AbstractTrackedEvent<Void> resetPasswordTriggeredBySuggestion =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "reset password",
                    "resetPasswordTriggeredBySuggestion"
            );

    /// store rating ///

    AbstractTrackedEvent<Void> tapStoreRating = new AbstractTrackedEvent.VoidTrackedEvent(
            "store rating",
            "tapStoreRating"
    );

    /**
     * Rating, skip and cancel are three separate Void events in the "store rating" group.
     */
    AbstractTrackedEvent<Void> tapSkipStoreRating = new AbstractTrackedEvent.VoidTrackedEvent(
            "store rating",
            "tapSkipStoreRating"
    );

    /**
     * The cancel choice of the store rating trio.
     */
    AbstractTrackedEvent<Void> tapCancelStoreRating = new AbstractTrackedEvent.VoidTrackedEvent(
            "store rating",
            "tapCancelStoreRating"
    );

    /// preferences ///

    AbstractTrackedEvent<Boolean> switchedSaveLoginData = new
            AbstractTrackedEvent.BooleanTrackedEvent(
            "preferences",
            "switchedSaveLoginData",
            "success"
    );

    /**
     * Although placed after the preferences entry, this and the next event use "overview" as their
     * first string, grouping them with the other overview taps.
     */
    AbstractTrackedEvent<Void> tapCallSmsUssdCode = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapCallSmsUssdCode"
    );

    /**
     * The telephony counterpart of tapCallSmsUssdCode, also in the "overview" group.
     */
    AbstractTrackedEvent<Void> tapCallTelephonyUssdCode = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "overview",
            "tapCallTelephonyUssdCode"
    );

    /// sim card activation ///

    AbstractTrackedEvent<Void> tapActivateSim = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapActivateSim"
    );

    /**
     * Success is a Void event, while its failure twin below carries an "errorReason" String.
     */
    AbstractTrackedEvent<Void> triggerActivationSuccess = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "triggerActivationSuccess"
    );

    /**
     * The caller must supply the reason text, as with the other "errorReason" events.
     */
    AbstractTrackedEvent<String> triggerActivationFailed = new
            AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "triggerActivationFailed",
            "errorReason"
    );

    /**
     * Validation success is reported with no value; its failure twin carries a reason.
     */
    AbstractTrackedEvent<Void> simCardValidationSuccess = new
            AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "simCardValidationSuccess"
    );

    /**
     * The caller passes the failure reason as a String.
     */
    AbstractTrackedEvent<String> simCardValidationFailed = new
            AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "simCardValidationFailed",
            "errorReason"
    );

    /**
     * With and without Mnp are separate Void events, not one event with a flag; the name is kept
     * as it stands.
     */
    AbstractTrackedEvent<Void> tapSimCardWithMnp = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapSimCardWithMnp"
    );

    /**
     * The counterpart of tapSimCardWithMnp.
     */
    AbstractTrackedEvent<Void> tapSimCardWithoutMnp = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapSimCardWithoutMnp"
    );

    /**
     * Cancel and logout after a failed validation match are two distinct events.
     */
    AbstractTrackedEvent<Void> cancelSimCardValidationNoMatch =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cancelSimCardValidationNoMatch"
            );

    /**
     * The logout counterpart of cancelSimCardValidationNoMatch.
     */
    AbstractTrackedEvent<Void> logoutSimCardValidationNoMatch =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "logoutSimCardValidationNoMatch"
            );

    /**
     * A separate constant from tapActivateSim, so the two starting points stay distinguishable.
     */
    AbstractTrackedEvent<Void> tapActivateSimFromLogin = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapActivateSimFromLogin"
    );

    /**
     * A Void tap in the sim card activation group.
     */
    AbstractTrackedEvent<Void> tapCopyPostidentCode = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapCopyPostidentCode"
    );

    /**
     * Carries a String paired with "destination", so the caller names where the app is sent.
     */
    AbstractTrackedEvent<String> tapStartPostidentApp = new AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "tapStartPostidentApp",
            "destination"
    );

    /**
     * This Void event and the ForContract variant below are reported separately.
     */
    AbstractTrackedEvent<Void> missingPostidentInfo = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "missingPostidentInfo"
    );

    /**
     * The contract variant of missingPostidentInfo.
     */
    AbstractTrackedEvent<Void> missingPostidentInfoForContract =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "missingPostidentInfoForContract"
            );

    /**
     * A Void continue step in the activation flow.
     */
    AbstractTrackedEvent<Void> tapCustomerInputContinue = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapCustomerInputContinue"
    );

    /**
     * Another Void continue step in the activation flow.
     */
    AbstractTrackedEvent<Void> tapCreateLoginContinue = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapCreateLoginContinue"
    );

    /**
     * String-typed even though its third string is "success", so the caller passes text, not a
     * Boolean.
     */
    AbstractTrackedEvent<String> createCustomerSuccess = new AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "createCustomerSuccess",
            "success"
    );

    /**
     * Its failure twin pairs the String with "errorReason".
     */
    AbstractTrackedEvent<String> createCustomerFail = new AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "createCustomerFail",
            "errorReason"
    );

    /**
     * Login and its cancel are separate Void events.
     */
    AbstractTrackedEvent<Void> loginSimCardActivation = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "loginSimCardActivation"
    );

    /**
     * The cancel counterpart of loginSimCardActivation.
     */
    AbstractTrackedEvent<Void> cancelLoginSimCardActivation =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cancelLoginSimCardActivation"
            );

    /**
     * Carries a String paired with "contractInfo", while the failure twin below pairs its String
     * with "errorReason".
     */
    AbstractTrackedEvent<String> createContractSuccess = new AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "createContractSuccess",
            "contractInfo"
    );

    /**
     * The failure counterpart of createContractSuccess.
     */
    AbstractTrackedEvent<String> createContractFail = new AbstractTrackedEvent.StringTrackedEvent(
            "sim card activation",
            "createContractFail",
            "errorReason"
    );

    /**
     * A Void tap in the sim card activation group.
     */
    AbstractTrackedEvent<Void> tapCreateNewAccount = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapCreateNewAccount"
    );

    /**
     * Starting with a new account and with the current account are separate Void events.
     */
    AbstractTrackedEvent<Void> tapStartWithNewAccount = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapStartWithNewAccount"
    );

    /**
     * The current-account counterpart of tapStartWithNewAccount.
     */
    AbstractTrackedEvent<Void> tapStartWithCurrentAccount =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "tapStartWithCurrentAccount"
            );

    /**
     * A Void tap with no payload.
     */
    AbstractTrackedEvent<Void> tapUseExistingAccount = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapUseExistingAccount"
    );

    /**
     * A Void tap with no payload.
     */
    AbstractTrackedEvent<Void> tapContinueToLoginView = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapContinueToLoginView"
    );

    /**
     * A Void tap with no payload.
     */
    AbstractTrackedEvent<Void> tapClosePostIdentView = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapClosePostIdentView"
    );

    /**
     * A Void tap with no payload.
     */
    AbstractTrackedEvent<Void> tapContractOrder = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapContractOrder"
    );

    /**
     * Success is Void; the failure twin below carries an "errorReason" String.
     */
    AbstractTrackedEvent<Void> credentialsValidationSuccess =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "credentialsValidationSuccess"
            );

    /**
     * The caller passes the failure reason as a String.
     */
    AbstractTrackedEvent<String> credentialsValidationFailed =
            new AbstractTrackedEvent.StringTrackedEvent(
                    "sim card activation",
                    "credentialsValidationFailed",
                    "errorReason"
            );

    /**
     * Starts the card scanning events, which record each permission path as its own Void constant.
     */
    AbstractTrackedEvent<Void> tapStartCardScanning = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "tapStartCardScanning"
    );

    /**
     * Granting and denying the permission at the first prompt are separate events.
     */
    AbstractTrackedEvent<Void> cardScanningPermissionGranted =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningPermissionGranted"
            );

    /**
     * The denial counterpart of cardScanningPermissionGranted.
     */
    AbstractTrackedEvent<Void> cardScanningPermissionDenied =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningPermissionDenied"
            );

    /**
     * After a denial, declining or choosing to change the permission via settings are separate
     * events.
     */
    AbstractTrackedEvent<Void> cardScanningDontChangePermissionViaSettings =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningDontChangePermissionViaSettings"
            );

    /**
     * The counterpart of cardScanningDontChangePermissionViaSettings.
     */
    AbstractTrackedEvent<Void> cardScanningChangePermissionViaSettings =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningChangePermissionViaSettings"
            );

    /**
     * The result after the settings detour is again split into a granted and a not-granted
     * constant.
     */
    AbstractTrackedEvent<Void> cardScanningPermissionGrantedViaSettings =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningPermissionGrantedViaSettings"
            );

    /**
     * The not-granted counterpart of cardScanningPermissionGrantedViaSettings.
     */
    AbstractTrackedEvent<Void> cardScanningPermissionNotGrantedViaSettings =
            new AbstractTrackedEvent.VoidTrackedEvent(
                    "sim card activation",
                    "cardScanningPermissionNotGrantedViaSettings"
            );

    /**
     * Cancelled and completed close the scanning flow as two Void events with no payload.
     */
    AbstractTrackedEvent<Void> cardScanningCancelled = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "cardScanningCancelled"
    );

    /**
     * The completion counterpart of cardScanningCancelled.
     */
    AbstractTrackedEvent<Void> cardScanningCompleted = new AbstractTrackedEvent.VoidTrackedEvent(
            "sim card activation",
            "cardScanningCompleted"
    );
}
