/*
 * Turns an inflated layout into its binding object in two steps: the R.layout id is translated to
 * a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then the switch in getDataBinder checks the
 * root view's tag against the expected "layout/<name>_0" string and constructs the matching
 * binding. Both tables are filled once in the static initializer and only read afterwards, so a
 * constant, its lookup entry, its tag entry and its case must be changed together when a layout is
 * added. getLayoutId answers the reverse question from a tag string, convertBrIdToString names
 * only the _all id, and collectDependencies hands back the base-adapters mapper so it is merged in
 * too.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of the bindings in this package (the Activities' screens) to their *Impl
 * classes, in the form the data-binding compiler gives an app module's mapper. It is added after
 * the app's mapper in androidx.databinding.DataBinderMapperImpl, so a layout that mapper also
 * handles is bound there.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get answers 0 for a key it does not hold, and
   * getDataBinder reads 0 as a layout of another mapper; each value must stay unique and must be
   * the label of the case that builds its binding.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;
  private static final int LAYOUT_ADDPOSSIMCARD = 2;
  private static final int LAYOUT_ADDSIMCARD = 3;
  private static final int LAYOUT_ADDSIMCARDTUTORIAL = 4;
  private static final int LAYOUT_ADDRESSCHECK = 5;
  private static final int LAYOUT_CHANGETARIFF = 6;
  private static final int LAYOUT_CHANGETARIFFCONFIGURATOR = 7;
  private static final int LAYOUT_CHANGETARIFFPRODUCTPRICE = 8;
  private static final int LAYOUT_CHECKOUTENTRY = 9;
  private static final int LAYOUT_CHOOSEFROMAVAILABLEDATAPASSES = 10;
  private static final int LAYOUT_COMFORTTOPUP = 11;
  private static final int LAYOUT_CONFIRMORDER = 12;
  private static final int LAYOUT_CONSUMPTIONDETAILSDATA = 13;
  private static final int LAYOUT_CONSUMPTIONDETAILSSMS = 14;
  private static final int LAYOUT_CONSUMPTIONDETAILSTELEPHONY = 15;
  private static final int LAYOUT_CONSUMPTIONESTIMATED = 16;
  private static final int LAYOUT_CONSUMPTIONMAIN = 17;
  private static final int LAYOUT_CONSUMPTIONVIEWDATA = 18;
  private static final int LAYOUT_CONSUMPTIONVIEWSMS = 19;
  private static final int LAYOUT_CONSUMPTIONVIEWTELEPHONY = 20;
  private static final int LAYOUT_CONTRACTDETAILS = 21;
  private static final int LAYOUT_CONTRACTS = 22;
  private static final int LAYOUT_CREATECUSTOMER = 23;
  private static final int LAYOUT_CREATECUSTOMERCONFIRM = 24;
  private static final int LAYOUT_CREATELOGIN = 25;
  private static final int LAYOUT_DATAPASSBOOKSUCCESS = 26;
  private static final int LAYOUT_DATAPASSCHECKOUT = 27;
  /**
   * The numbers carry no meaning beyond identity: the switch compares values only, so the
   * constants could be renumbered as long as every lookup entry and case label keeps naming them
   * rather than using literals.
   */
  private static final int LAYOUT_LISTITEMADDRESSCHECK = 28;
  private static final int LAYOUT_LISTITEMAVAILABLEOPTION = 29;
  private static final int LAYOUT_LISTITEMBILLS = 30;
  private static final int LAYOUT_LISTITEMCONTRACT = 31;
  private static final int LAYOUT_LISTITEMDATAPASS = 32;
  private static final int LAYOUT_LISTITEMDATAPASSBULLET = 33;
  private static final int LAYOUT_LISTITEMPINPUK = 34;
  private static final int LAYOUT_MESSAGEBOARD = 35;
  private static final int LAYOUT_MIXERBAR = 36;
  private static final int LAYOUT_MIXERBARS = 37;
  private static final int LAYOUT_MIXER = 38;
  private static final int LAYOUT_MYCONTRACT = 39;
  private static final int LAYOUT_MYDATA = 40;
  private static final int LAYOUT_MYDATAITEM = 41;
  private static final int LAYOUT_NAVIGATIONDRAWERHEADER = 42;
  private static final int LAYOUT_OPTIN = 43;
  private static final int LAYOUT_OVERVIEWVIEW = 44;
  private static final int LAYOUT_PINPUKS = 45;
  private static final int LAYOUT_SCANACTIVATIONCARD = 46;
  private static final int LAYOUT_STARTLEGITIMATION = 47;
  private static final int LAYOUT_TOPUPADDBANKACCOUNT = 48;
  private static final int LAYOUT_TOPUP = 49;
  private static final int LAYOUT_TOPUPCASHCODE = 50;
  private static final int LAYOUT_TOPUPCONFIRM = 51;
  private static final int LAYOUT_TOPUPDIRECTDEBIT = 52;
  /**
   * PRIVACY and the two bills layouts take the last numbers 53 to 55 although their entries sit
   * elsewhere in the tables and in the switch; only the values matter, not where they are
   * declared.
   */
  private static final int LAYOUT_PRIVACY = 53;
  private static final int LAYOUT_ACTIVITYBILLS = 54;
  private static final int LAYOUT_ACTIVITYBILLSPDF = 55;

  /**
   * Maps an R.layout id to its local constant; 52 is only a starting capacity, and the array grows
   * as the static block adds entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  /**
   * Maps a root-view tag such as "layout/topup_0" back to R.layout.topup for getLayoutId; like the
   * array, its capacity of 52 is only an initial size.
   */
  private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(52);

  static {
    // Filled once as the class loads; a layout left out here gets 0 from the lookup, so
    // getDataBinder returns null for it whatever its root's tag says.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_pos_sim_card, LAYOUT_ADDPOSSIMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_sim_card, LAYOUT_ADDSIMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_sim_card_tutorial, LAYOUT_ADDSIMCARDTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_check, LAYOUT_ADDRESSCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_tariff, LAYOUT_CHANGETARIFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_tariff_configurator, LAYOUT_CHANGETARIFFCONFIGURATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_tariff_product_price, LAYOUT_CHANGETARIFFPRODUCTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_entry, LAYOUT_CHECKOUTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_from_available_datapasses, LAYOUT_CHOOSEFROMAVAILABLEDATAPASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comfort_topup, LAYOUT_COMFORTTOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_order, LAYOUT_CONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_details_data, LAYOUT_CONSUMPTIONDETAILSDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_details_sms, LAYOUT_CONSUMPTIONDETAILSSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_details_telephony, LAYOUT_CONSUMPTIONDETAILSTELEPHONY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_estimated, LAYOUT_CONSUMPTIONESTIMATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_main, LAYOUT_CONSUMPTIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_view_data, LAYOUT_CONSUMPTIONVIEWDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_view_sms, LAYOUT_CONSUMPTIONVIEWSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_view_telephony, LAYOUT_CONSUMPTIONVIEWTELEPHONY);
    // activity_contract_details keeps its activity_ prefix in the key and in the tag, while the
    // local constant and the binding class built for it in getDataBinder drop it; the same holds
    // for the add-SIM, scan and bank-account screens.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract_details, LAYOUT_CONTRACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contracts, LAYOUT_CONTRACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_customer, LAYOUT_CREATECUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_customer_confirm, LAYOUT_CREATECUSTOMERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_login, LAYOUT_CREATELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.datapass_book_success, LAYOUT_DATAPASSBOOKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.datapass_checkout, LAYOUT_DATAPASSCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_addresscheck, LAYOUT_LISTITEMADDRESSCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_available_option, LAYOUT_LISTITEMAVAILABLEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bills, LAYOUT_LISTITEMBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_contract, LAYOUT_LISTITEMCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_datapass, LAYOUT_LISTITEMDATAPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_datapass_bullet, LAYOUT_LISTITEMDATAPASSBULLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_pinpuk, LAYOUT_LISTITEMPINPUK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_board, LAYOUT_MESSAGEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mixer_bar, LAYOUT_MIXERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mixer_bars, LAYOUT_MIXERBARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mixer, LAYOUT_MIXER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_contract, LAYOUT_MYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_data, LAYOUT_MYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_data_item, LAYOUT_MYDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_drawer_header, LAYOUT_NAVIGATIONDRAWERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opt_in, LAYOUT_OPTIN);
    // Puts need not follow the constant order: SparseIntArray keeps its keys sorted by R.layout id
    // whatever order they arrive in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy, LAYOUT_PRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bills, LAYOUT_ACTIVITYBILLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bills_pdf, LAYOUT_ACTIVITYBILLSPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_view, LAYOUT_OVERVIEWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pinpuks, LAYOUT_PINPUKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_activation_card, LAYOUT_SCANACTIVATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_legitimation, LAYOUT_STARTLEGITIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_up_add_bank_account, LAYOUT_TOPUPADDBANKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topup, LAYOUT_TOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topup_cashcode, LAYOUT_TOPUPCASHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topup_confirm, LAYOUT_TOPUPCONFIRM);
    // Last lookup entry; the tag table below is filled in the same static block, so both tables
    // are complete before any method of the class can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topup_direct_debit, LAYOUT_TOPUPDIRECTDEBIT);
    // Each tag here is the same string the switch in getDataBinder expects for that layout, so the
    // two places must be edited together; getLayoutId is the only reader of this map.
    LAYOUT_TAGS.put("layout/activity_login_0", R.layout.activity_login);
    LAYOUT_TAGS.put("layout/activity_add_pos_sim_card_0", R.layout.activity_add_pos_sim_card);
    LAYOUT_TAGS.put("layout/activity_add_sim_card_0", R.layout.activity_add_sim_card);
    LAYOUT_TAGS.put("layout/add_sim_card_tutorial_0", R.layout.add_sim_card_tutorial);
    LAYOUT_TAGS.put("layout/address_check_0", R.layout.address_check);
    LAYOUT_TAGS.put("layout/change_tariff_0", R.layout.change_tariff);
    LAYOUT_TAGS.put("layout/change_tariff_configurator_0", R.layout.change_tariff_configurator);
    LAYOUT_TAGS.put("layout/change_tariff_product_price_0", R.layout.change_tariff_product_price);
    LAYOUT_TAGS.put("layout/checkout_entry_0", R.layout.checkout_entry);
    LAYOUT_TAGS.put("layout/choose_from_available_datapasses_0", R.layout.choose_from_available_datapasses);
    LAYOUT_TAGS.put("layout/comfort_topup_0", R.layout.comfort_topup);
    LAYOUT_TAGS.put("layout/confirm_order_0", R.layout.confirm_order);
    LAYOUT_TAGS.put("layout/consumption_details_data_0", R.layout.consumption_details_data);
    LAYOUT_TAGS.put("layout/consumption_details_sms_0", R.layout.consumption_details_sms);
    LAYOUT_TAGS.put("layout/consumption_details_telephony_0", R.layout.consumption_details_telephony);
    LAYOUT_TAGS.put("layout/consumption_estimated_0", R.layout.consumption_estimated);
    LAYOUT_TAGS.put("layout/consumption_main_0", R.layout.consumption_main);
    LAYOUT_TAGS.put("layout/consumption_view_data_0", R.layout.consumption_view_data);
    LAYOUT_TAGS.put("layout/consumption_view_sms_0", R.layout.consumption_view_sms);
    LAYOUT_TAGS.put("layout/consumption_view_telephony_0", R.layout.consumption_view_telephony);
    LAYOUT_TAGS.put("layout/activity_contract_details_0", R.layout.activity_contract_details);
    LAYOUT_TAGS.put("layout/contracts_0", R.layout.contracts);
    LAYOUT_TAGS.put("layout/create_customer_0", R.layout.create_customer);
    LAYOUT_TAGS.put("layout/create_customer_confirm_0", R.layout.create_customer_confirm);
    LAYOUT_TAGS.put("layout/create_login_0", R.layout.create_login);
    LAYOUT_TAGS.put("layout/datapass_book_success_0", R.layout.datapass_book_success);
    LAYOUT_TAGS.put("layout/datapass_checkout_0", R.layout.datapass_checkout);
    LAYOUT_TAGS.put("layout/list_item_addresscheck_0", R.layout.list_item_addresscheck);
    LAYOUT_TAGS.put("layout/list_item_available_option_0", R.layout.list_item_available_option);
    LAYOUT_TAGS.put("layout/list_item_bills_0", R.layout.list_item_bills);
    LAYOUT_TAGS.put("layout/list_item_contract_0", R.layout.list_item_contract);
    LAYOUT_TAGS.put("layout/list_item_datapass_0", R.layout.list_item_datapass);
    LAYOUT_TAGS.put("layout/list_item_datapass_bullet_0", R.layout.list_item_datapass_bullet);
    LAYOUT_TAGS.put("layout/list_item_pinpuk_0", R.layout.list_item_pinpuk);
    LAYOUT_TAGS.put("layout/message_board_0", R.layout.message_board);
    LAYOUT_TAGS.put("layout/mixer_bar_0", R.layout.mixer_bar);
    LAYOUT_TAGS.put("layout/mixer_bars_0", R.layout.mixer_bars);
    LAYOUT_TAGS.put("layout/mixer_0", R.layout.mixer);
    LAYOUT_TAGS.put("layout/my_contract_0", R.layout.my_contract);
    LAYOUT_TAGS.put("layout/my_data_0", R.layout.my_data);
    LAYOUT_TAGS.put("layout/my_data_item_0", R.layout.my_data_item);
    LAYOUT_TAGS.put("layout/navigation_drawer_header_0", R.layout.navigation_drawer_header);
    LAYOUT_TAGS.put("layout/opt_in_0", R.layout.opt_in);
    // Entry order in a HashMap has no effect on lookups, so the privacy and bills tags can sit
    // anywhere in this list.
    LAYOUT_TAGS.put("layout/privacy_0", R.layout.privacy);
    LAYOUT_TAGS.put("layout/overview_view_0", R.layout.overview_view);
    LAYOUT_TAGS.put("layout/pinpuks_0", R.layout.pinpuks);
    LAYOUT_TAGS.put("layout/activity_scan_activation_card_0", R.layout.activity_scan_activation_card);
    LAYOUT_TAGS.put("layout/start_legitimation_0", R.layout.start_legitimation);
    LAYOUT_TAGS.put("layout/activity_top_up_add_bank_account_0", R.layout.activity_top_up_add_bank_account);
    LAYOUT_TAGS.put("layout/topup_0", R.layout.topup);
    LAYOUT_TAGS.put("layout/topup_cashcode_0", R.layout.topup_cashcode);
    LAYOUT_TAGS.put("layout/topup_confirm_0", R.layout.topup_confirm);
    LAYOUT_TAGS.put("layout/topup_direct_debit_0", R.layout.topup_direct_debit);
    LAYOUT_TAGS.put("layout/activity_bills_0", R.layout.activity_bills);
    LAYOUT_TAGS.put("layout/activity_bills_pdf_0", R.layout.activity_bills_pdf);
  }

  /**
   * Called with the root view of an inflated layout and its R.layout id; it returns a new binding
   * for a layout of this mapper and null for any other, and throws when a known layout's root tag
   * is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not put in the lookup gives 0, skips the whole block and ends at the
    // null return, which lets another registered mapper answer for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so roots of
      // other layouts never reach the missing-tag error.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be confirmed as the expected layout, so this
      // fails with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case order does not follow the constants; Java picks the branch by value, so moving cases
      // changes nothing, but a local id with no case falls out of the switch to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // any other text, fails the test and reaches the throw below instead of causing a
          // ClassCastException.
          if ("layout/activity_login_0".equals(tag)) {
            // Example: R.layout.activity_login maps to 1, and a root tagged
            // "layout/activity_login_0" matches, so an ActivityLoginBindingImpl is built over that
            // view.
            return new ActivityLoginBindingImpl(component, view);
          }
          // Every case ends in either a return or a throw, so no case falls through into the next
          // one.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The case is chosen by layoutId, not by the tag, which only confirms it: a root tagged
        // "layout/activity_add_sim_card_0" that arrives with the id of activity_add_pos_sim_card
        // is rejected here.
        case  LAYOUT_ADDPOSSIMCARD: {
          if ("layout/activity_add_pos_sim_card_0".equals(tag)) {
            return new AddPosSimCardBindingImpl(component, view);
          }
          // The message text says add_pos_sim_card, without the activity_ prefix that the tag and
          // layout file carry.
          throw new IllegalArgumentException("The tag for add_pos_sim_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDSIMCARD: {
          if ("layout/activity_add_sim_card_0".equals(tag)) {
            return new AddSimCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_sim_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDSIMCARDTUTORIAL: {
          if ("layout/add_sim_card_tutorial_0".equals(tag)) {
            return new AddSimCardTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_sim_card_tutorial is invalid. Received: " + tag);
        }
        // address_check (5) and list_item_addresscheck (28) are separate layouts with separate
        // tags and separate binding classes.
        case  LAYOUT_ADDRESSCHECK: {
          if ("layout/address_check_0".equals(tag)) {
            return new AddressCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_check is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGETARIFF: {
          if ("layout/change_tariff_0".equals(tag)) {
            return new ChangeTariffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_tariff is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGETARIFFCONFIGURATOR: {
          if ("layout/change_tariff_configurator_0".equals(tag)) {
            return new ChangeTariffConfiguratorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_tariff_configurator is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGETARIFFPRODUCTPRICE: {
          if ("layout/change_tariff_product_price_0".equals(tag)) {
            return new ChangeTariffProductPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_tariff_product_price is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTENTRY: {
          if ("layout/checkout_entry_0".equals(tag)) {
            return new CheckoutEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEFROMAVAILABLEDATAPASSES: {
          if ("layout/choose_from_available_datapasses_0".equals(tag)) {
            return new ChooseFromAvailableDatapassesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_from_available_datapasses is invalid. Received: " + tag);
        }
        case  LAYOUT_COMFORTTOPUP: {
          if ("layout/comfort_topup_0".equals(tag)) {
            return new ComfortTopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comfort_topup is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMORDER: {
          if ("layout/confirm_order_0".equals(tag)) {
            return new ConfirmOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_order is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONDETAILSSMS: {
          if ("layout/consumption_details_sms_0".equals(tag)) {
            return new ConsumptionDetailsSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_details_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONDETAILSTELEPHONY: {
          if ("layout/consumption_details_telephony_0".equals(tag)) {
            return new ConsumptionDetailsTelephonyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_details_telephony is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONESTIMATED: {
          if ("layout/consumption_estimated_0".equals(tag)) {
            return new ConsumptionEstimatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_estimated is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONMAIN: {
          if ("layout/consumption_main_0".equals(tag)) {
            return new ConsumptionMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONVIEWSMS: {
          if ("layout/consumption_view_sms_0".equals(tag)) {
            return new ConsumptionViewSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_view_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSUMPTIONVIEWTELEPHONY: {
          if ("layout/consumption_view_telephony_0".equals(tag)) {
            return new ConsumptionViewTelephonyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for consumption_view_telephony is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTRACTDETAILS: {
          if ("layout/activity_contract_details_0".equals(tag)) {
            return new ContractDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contract_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTRACTS: {
          if ("layout/contracts_0".equals(tag)) {
            return new ContractsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contracts is invalid. Received: " + tag);
        }
        // Tags are compared as whole strings, so "layout/create_customer_confirm_0" does not pass
        // this case even though it starts with the same name.
        case  LAYOUT_CREATECUSTOMER: {
          if ("layout/create_customer_0".equals(tag)) {
            return new CreateCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATECUSTOMERCONFIRM: {
          if ("layout/create_customer_confirm_0".equals(tag)) {
            return new CreateCustomerConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_customer_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATELOGIN: {
          if ("layout/create_login_0".equals(tag)) {
            return new CreateLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DATAPASSBOOKSUCCESS: {
          if ("layout/datapass_book_success_0".equals(tag)) {
            // A successful check builds a fresh binding object each time; the mapper keeps no
            // reference to it.
            return new DatapassBookSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for datapass_book_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DATAPASSCHECKOUT: {
          if ("layout/datapass_checkout_0".equals(tag)) {
            return new DatapassCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for datapass_checkout is invalid. Received: " + tag);
        }
        // List-item layouts get the same tag check as full screens, so every inflated list_item
        // root must carry its tag or this method throws.
        case  LAYOUT_LISTITEMADDRESSCHECK: {
          if ("layout/list_item_addresscheck_0".equals(tag)) {
            return new ListItemAddresscheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_addresscheck is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAVAILABLEOPTION: {
          if ("layout/list_item_available_option_0".equals(tag)) {
            return new ListItemAvailableOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_available_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBILLS: {
          if ("layout/list_item_bills_0".equals(tag)) {
            return new ListItemBillsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bills is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTRACT: {
          if ("layout/list_item_contract_0".equals(tag)) {
            return new ListItemContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDATAPASS: {
          if ("layout/list_item_datapass_0".equals(tag)) {
            return new ListItemDatapassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_datapass is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDATAPASSBULLET: {
          if ("layout/list_item_datapass_bullet_0".equals(tag)) {
            return new ListItemDatapassBulletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_datapass_bullet is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPINPUK: {
          if ("layout/list_item_pinpuk_0".equals(tag)) {
            return new ListItemPinpukBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_pinpuk is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEBOARD: {
          if ("layout/message_board_0".equals(tag)) {
            return new MessageBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_board is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERBAR: {
          if ("layout/mixer_bar_0".equals(tag)) {
            return new MixerBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXERBARS: {
          if ("layout/mixer_bars_0".equals(tag)) {
            return new MixerBarsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer_bars is invalid. Received: " + tag);
        }
        // LAYOUT_MIXER is 38, after MIXERBAR and MIXERBARS; mixer_0, mixer_bar_0 and mixer_bars_0
        // are compared whole, so none of these tags matches another's case.
        case  LAYOUT_MIXER: {
          if ("layout/mixer_0".equals(tag)) {
            return new MixerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mixer is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCONTRACT: {
          if ("layout/my_contract_0".equals(tag)) {
            return new MyContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDATA: {
          if ("layout/my_data_0".equals(tag)) {
            return new MyDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDATAITEM: {
          if ("layout/my_data_item_0".equals(tag)) {
            return new MyDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_data_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONDRAWERHEADER: {
          if ("layout/navigation_drawer_header_0".equals(tag)) {
            return new NavigationDrawerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_drawer_header is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIN: {
          if ("layout/opt_in_0".equals(tag)) {
            return new OptInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opt_in is invalid. Received: " + tag);
        }
        // ActivityBillsBinding and ActivityBillsPdfBinding are concrete and take (component, view)
        // in a public constructor, so they are built directly rather than through an *Impl class;
        // their constructors then find the child views by id.
        case  LAYOUT_ACTIVITYBILLS: {
          if ("layout/activity_bills_0".equals(tag)) {
            return new ActivityBillsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBILLSPDF: {
          if ("layout/activity_bills_pdf_0".equals(tag)) {
            return new ActivityBillsPdfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bills_pdf is invalid. Received: " + tag);
        }
        // PrivacyBinding is likewise constructed directly from the component and the root view.
        case  LAYOUT_PRIVACY: {
          if ("layout/privacy_0".equals(tag)) {
            return new PrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERVIEWVIEW: {
          if ("layout/overview_view_0".equals(tag)) {
            return new OverviewViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overview_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PINPUKS: {
          if ("layout/pinpuks_0".equals(tag)) {
            return new PinpuksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pinpuks is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANACTIVATIONCARD: {
          if ("layout/activity_scan_activation_card_0".equals(tag)) {
            return new ScanActivationCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_activation_card is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTLEGITIMATION: {
          if ("layout/start_legitimation_0".equals(tag)) {
            return new StartLegitimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_legitimation is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPADDBANKACCOUNT: {
          if ("layout/activity_top_up_add_bank_account_0".equals(tag)) {
            return new TopUpAddBankAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for top_up_add_bank_account is invalid. Received: " + tag);
        }
        // topup, topup_cashcode, topup_confirm and topup_direct_debit have distinct constants 49
        // to 52 and distinct tags; "layout/topup_0" matches only this case.
        case  LAYOUT_TOPUP: {
          if ("layout/topup_0".equals(tag)) {
            return new TopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topup is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPCASHCODE: {
          if ("layout/topup_cashcode_0".equals(tag)) {
            return new TopupCashcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topup_cashcode is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPCONFIRM: {
          if ("layout/topup_confirm_0".equals(tag)) {
            return new TopupConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topup_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPDIRECTDEBIT: {
          if ("layout/topup_direct_debit_0".equals(tag)) {
            return new TopupDirectDebitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topup_direct_debit is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the lookup or its local id has no case above; null
    // tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout inflated with several root views; for a known layout it demands a tag on
   * the first root, throwing when there is none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so the index below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first root's tag is checked, and only for a layout in the lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this variant yields no binding for any input.
    return null;
  }

  /**
   * Reverse lookup for when only a root's tag is known; 0 means the tag belongs to no layout of
   * this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The boxed result is checked for null before unboxing; returning it directly would throw
    // NullPointerException for an unknown tag. Example: "layout/my_data_0" gives R.layout.my_data,
    // while "layout/my_data" gives 0.
    Integer layoutId = LAYOUT_TAGS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR._all is the data-binding id for all properties at once; it is the only id named here, and
    // every other id yields null.
    return localId == de.talvovio.meincongstar.BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list on each call, holding a fresh base-adapters mapper that is
    // merged with this one; no other dependency is listed.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
