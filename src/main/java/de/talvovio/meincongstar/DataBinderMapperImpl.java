/*
 * Resolves Android data binding objects for this module's layouts. A static table turns each
 * R.layout id into a local number from 1 to 57. getDataBinder looks the id up and checks that the
 * inflated root carries the matching "layout/<name>_0" tag. It then either hands the root to a
 * binding class's constructor, or maps the views itself, builds the binding, clears the views'
 * tags, stores the binding on the root and invalidates it. Layouts missing from the table yield
 * null, and collectDependencies supplies nineteen further mappers for the data binding library to
 * use.
 */
package de.talvovio.meincongstar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.models.snow.SnowfallView;
import de.talvovio.meincongstar.core.ui.customviews.AnimatedRecyclerView;
import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator;
import de.talvovio.meincongstar.features.activatesim.scan.ScannerGraphic;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

import obfuscated.OptionOrderCheckoutBinding;
import obfuscated.ProductChangeShoppingCartBinding;
import obfuscated.LegalBinding;
import obfuscated.ListItemAvatarPresetBinding;
import obfuscated.WinBackBinding;
import obfuscated.CheckMarkBinding;
import obfuscated.ListItemConnectionDataBinding;
import obfuscated.ProductChangeShoppingCartOptionBinding;
import obfuscated.SettingsFragmentBinding;
import obfuscated.FeedbackBinding;
import obfuscated.ListItemContractBinding;
import obfuscated.ChangePasswordBinding;
import obfuscated.PromotionItemBinding;
import obfuscated.PendingScreenBinding;
import obfuscated.ContractDetailsBindingImpl;
import obfuscated.LoginBinding;
import obfuscated.ProductChangeTotalPriceBinding;
import obfuscated.PromotionIterationDescriptionBinding;
import de.talvovio.meincongstar.databinding.TopupBindingImpl;
import obfuscated.ProductChangeOrderStatusBinding;
import obfuscated.ProductChangeOrderStatusCallback;
import obfuscated.ProductChangeTotalPriceStepBinding;
import de.talvovio.meincongstar.databinding.ComfortTopupBindingImpl;
import de.talvovio.meincongstar.databinding.TopupCashcodeBindingImpl;
import obfuscated.PostboxBinding;
import obfuscated.ProductChangeOrderStatusBindingImpl;
import obfuscated.PickContractAvatarSheetBinding;
import obfuscated.ActivityDeeplinkBinding;
import obfuscated.ResetPasswordStep1Binding;
import obfuscated.ActivateSimBinding;
import obfuscated.TopupCashcodeScreenBinding;
import obfuscated.BookedOptionDetailViewBinding;
import obfuscated.ProductChangeBankAccountBindingImpl;
import obfuscated.ProductChangeViewPagerItemBinding;
import obfuscated.ResetPasswordStep3Binding;
import obfuscated.ContractSelectionBinding;
import de.talvovio.meincongstar.databinding.TopupConfirmBindingImpl;
import obfuscated.OptionsBinding;
import obfuscated.FullscreenDialogBinding;
import obfuscated.ProductChangeConfiguratorBinding;
import obfuscated.ProductChangeOrderStatusViewPagerItemBinding;
import obfuscated.AddSimCardBinding;
import obfuscated.ScanActivationCardBinding;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMapping;
import androidx.databinding.DataBinderMapper;
import obfuscated.ProductChangeProductBulletBinding;
import de.talvovio.meincongstar.databinding.TopupDirectDebitBindingImpl;
import obfuscated.ConnectionDataBinding;
import de.talvovio.meincongstar.databinding.OptInBindingImpl;
import obfuscated.ProductChangeConfiguratorMultiSimAdditionalSimsBinding;
import obfuscated.TopupSuccessBinding;
import obfuscated.ProductChangeSelectionBinding;
import obfuscated.ProductChangeSelectionPageListener;
import obfuscated.ProductChangeSelectionTabListener;
import obfuscated.ProductChangeConfiguratorMultiSimBinding;
import obfuscated.PriceBindingImpl;
import obfuscated.ProductChangeConfiguratorOptionBinding;
import obfuscated.ReauthenticateBinding;
import obfuscated.ServiceBinding;
import androidx.databinding.DataBindingComponent;
import obfuscated.ProductChangeConfiguratorProductBulletBinding;
import obfuscated.TopUpAddBankAccountBinding;
import obfuscated.ChangeBankAccountBinding;

/**
 * Holds no instance state: every field is a static constant or the static lookup table, which is
 * filled once during class initialization. Each method reads that table, so adding a layout means
 * touching the constant, the static block and the switch in getDataBinder together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats anything not above 0 as an unknown layout. The numbers are used only as
   * switch labels, so each must stay distinct and have its own case.
   */
  private static final int LAYOUT_ACTIVITYDEEPLINK = 1;

  private static final int LAYOUT_ADDPOSSIMCARD = 2;

  private static final int LAYOUT_ADDSIMCARD = 3;

  private static final int LAYOUT_BOOKEDOPTIONDETAILVIEW = 4;

  private static final int LAYOUT_CHANGEBANKACCOUNT = 5;

  private static final int LAYOUT_CHANGEPASSWORD = 6;

  private static final int LAYOUT_COMFORTTOPUP = 7;

  private static final int LAYOUT_CONNECTIONDATA = 8;

  private static final int LAYOUT_CONTRACTDETAILS = 9;

  private static final int LAYOUT_CONTRACTSELECTION = 10;

  private static final int LAYOUT_DIALOGCONTRACTAVATARPICKER = 11;

  private static final int LAYOUT_FEEDBACK = 12;

  private static final int LAYOUT_FULLSCREENDIALOG = 13;

  private static final int LAYOUT_LEGAL = 14;

  private static final int LAYOUT_LISTITEMAVATARPRESET = 15;

  private static final int LAYOUT_LISTITEMCONNECTIONDATA = 16;

  private static final int LAYOUT_LISTITEMCONTRACT = 17;

  private static final int LAYOUT_LOGIN = 18;

  private static final int LAYOUT_OPTIN = 19;

  private static final int LAYOUT_OPTIONORDERCHECKOUT = 20;

  private static final int LAYOUT_OPTIONORDERENTRY = 21;

  private static final int LAYOUT_OPTIONS = 22;

  private static final int LAYOUT_PENDINGSCREEN = 23;

  private static final int LAYOUT_POSTBOX = 24;

  private static final int LAYOUT_PRICE = 25;

  private static final int LAYOUT_PRODUCTCHANGEBANKACCOUNT = 26;

  private static final int LAYOUT_PRODUCTCHANGECONFIGURATOR = 27;

  private static final int LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIM = 28;

  private static final int LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIMADDITIONALSIMS = 29;

  private static final int LAYOUT_PRODUCTCHANGECONFIGURATOROPTION = 30;

  private static final int LAYOUT_PRODUCTCHANGECONFIGURATORPRODUCTBULLET = 31;

  private static final int LAYOUT_PRODUCTCHANGEORDERSTATUS = 32;

  private static final int LAYOUT_PRODUCTCHANGEORDERSTATUSDONEBUTTON = 33;

  private static final int LAYOUT_PRODUCTCHANGEORDERSTATUSVIEWPAGERITEM = 34;

  private static final int LAYOUT_PRODUCTCHANGEPRODUCTBULLET = 35;

  private static final int LAYOUT_PRODUCTCHANGESELECTION = 36;

  private static final int LAYOUT_PRODUCTCHANGESHOPPINGCART = 37;

  private static final int LAYOUT_PRODUCTCHANGESHOPPINGCARTMULTISIM = 38;

  private static final int LAYOUT_PRODUCTCHANGESHOPPINGCARTOPTION = 39;

  private static final int LAYOUT_PRODUCTCHANGETOTALPRICE = 40;

  private static final int LAYOUT_PRODUCTCHANGETOTALPRICESTEP = 41;

  private static final int LAYOUT_PRODUCTCHANGEVIEWPAGERITEM = 42;

  private static final int LAYOUT_PROMOTIONITERATIONDESCRIPTION = 43;

  private static final int LAYOUT_REAUTHENTICATE = 44;

  private static final int LAYOUT_RESETPASSWORDSTEP1 = 45;

  private static final int LAYOUT_RESETPASSWORDSTEP3 = 46;

  private static final int LAYOUT_SCANACTIVATIONCARD = 47;

  private static final int LAYOUT_SERVICE = 48;

  private static final int LAYOUT_SETTINGS = 49;

  private static final int LAYOUT_TOPUPADDBANKACCOUNT = 50;

  private static final int LAYOUT_TOPUP = 51;

  private static final int LAYOUT_TOPUPCASHCODE = 52;

  private static final int LAYOUT_TOPUPCASHCODESCREEN = 53;

  private static final int LAYOUT_TOPUPCONFIRM = 54;

  private static final int LAYOUT_TOPUPDIRECTDEBIT = 55;

  private static final int LAYOUT_TOPUPSUCCESS = 56;

  /**
   * 57 is the highest number and equals the count of put calls in the static block, so a new
   * layout would take 58 and needs both a put and a matching case.
   */
  private static final int LAYOUT_WINBACK = 57;

  /**
   * Keys are R.layout resource ids, and values are the local numbers above. The initial capacity
   * of 57 equals the number of entries, so filling it needs no growth. The same table is handed to
   * the helper in getLayoutId.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(57);

  static {
    // Runs once when the class is initialized, before any lookup can happen. SparseIntArray.put
    // replaces an existing key, so listing a resource id twice would keep only the later number
    // rather than adding a second entry.
    layoutIds.put(R.layout.activity_deeplink, LAYOUT_ACTIVITYDEEPLINK);
    layoutIds.put(R.layout.add_pos_sim_card, LAYOUT_ADDPOSSIMCARD);
    layoutIds.put(R.layout.add_sim_card, LAYOUT_ADDSIMCARD);
    layoutIds.put(R.layout.booked_option_detail_view, LAYOUT_BOOKEDOPTIONDETAILVIEW);
    layoutIds.put(R.layout.change_bank_account, LAYOUT_CHANGEBANKACCOUNT);
    layoutIds.put(R.layout.change_password, LAYOUT_CHANGEPASSWORD);
    layoutIds.put(R.layout.comfort_topup, LAYOUT_COMFORTTOPUP);
    layoutIds.put(R.layout.connection_data, LAYOUT_CONNECTIONDATA);
    layoutIds.put(R.layout.contract_details, LAYOUT_CONTRACTDETAILS);
    layoutIds.put(R.layout.contract_selection, LAYOUT_CONTRACTSELECTION);
    layoutIds.put(R.layout.dialog_contract_avatar_picker, LAYOUT_DIALOGCONTRACTAVATARPICKER);
    layoutIds.put(R.layout.feedback, LAYOUT_FEEDBACK);
    layoutIds.put(R.layout.fullscreen_dialog, LAYOUT_FULLSCREENDIALOG);
    layoutIds.put(R.layout.legal, LAYOUT_LEGAL);
    layoutIds.put(R.layout.list_item_avatar_preset, LAYOUT_LISTITEMAVATARPRESET);
    layoutIds.put(R.layout.list_item_connection_data, LAYOUT_LISTITEMCONNECTIONDATA);
    layoutIds.put(R.layout.list_item_contract, LAYOUT_LISTITEMCONTRACT);
    layoutIds.put(R.layout.login, LAYOUT_LOGIN);
    layoutIds.put(R.layout.opt_in, LAYOUT_OPTIN);
    layoutIds.put(R.layout.option_order_checkout, LAYOUT_OPTIONORDERCHECKOUT);
    layoutIds.put(R.layout.option_order_entry, LAYOUT_OPTIONORDERENTRY);
    layoutIds.put(R.layout.options, LAYOUT_OPTIONS);
    layoutIds.put(R.layout.pending_screen, LAYOUT_PENDINGSCREEN);
    layoutIds.put(R.layout.postbox, LAYOUT_POSTBOX);
    layoutIds.put(R.layout.price, LAYOUT_PRICE);
    layoutIds.put(R.layout.product_change_bank_account, LAYOUT_PRODUCTCHANGEBANKACCOUNT);
    layoutIds.put(R.layout.product_change_configurator, LAYOUT_PRODUCTCHANGECONFIGURATOR);
    layoutIds.put(R.layout.product_change_configurator_multi_sim, LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIM);
    layoutIds.put(R.layout.product_change_configurator_multi_sim_additional_sims, LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIMADDITIONALSIMS);
    layoutIds.put(R.layout.product_change_configurator_option, LAYOUT_PRODUCTCHANGECONFIGURATOROPTION);
    layoutIds.put(R.layout.product_change_configurator_product_bullet, LAYOUT_PRODUCTCHANGECONFIGURATORPRODUCTBULLET);
    layoutIds.put(R.layout.product_change_order_status, LAYOUT_PRODUCTCHANGEORDERSTATUS);
    layoutIds.put(R.layout.product_change_order_status_done_button, LAYOUT_PRODUCTCHANGEORDERSTATUSDONEBUTTON);
    layoutIds.put(R.layout.product_change_order_status_view_pager_item, LAYOUT_PRODUCTCHANGEORDERSTATUSVIEWPAGERITEM);
    layoutIds.put(R.layout.product_change_product_bullet, LAYOUT_PRODUCTCHANGEPRODUCTBULLET);
    layoutIds.put(R.layout.product_change_selection, LAYOUT_PRODUCTCHANGESELECTION);
    layoutIds.put(R.layout.product_change_shopping_cart, LAYOUT_PRODUCTCHANGESHOPPINGCART);
    layoutIds.put(R.layout.product_change_shopping_cart_multi_sim, LAYOUT_PRODUCTCHANGESHOPPINGCARTMULTISIM);
    layoutIds.put(R.layout.product_change_shopping_cart_option, LAYOUT_PRODUCTCHANGESHOPPINGCARTOPTION);
    layoutIds.put(R.layout.product_change_total_price, LAYOUT_PRODUCTCHANGETOTALPRICE);
    layoutIds.put(R.layout.product_change_total_price_step, LAYOUT_PRODUCTCHANGETOTALPRICESTEP);
    layoutIds.put(R.layout.product_change_view_pager_item, LAYOUT_PRODUCTCHANGEVIEWPAGERITEM);
    layoutIds.put(R.layout.promotion_iteration_description, LAYOUT_PROMOTIONITERATIONDESCRIPTION);
    layoutIds.put(R.layout.reauthenticate, LAYOUT_REAUTHENTICATE);
    layoutIds.put(R.layout.reset_password_step_1, LAYOUT_RESETPASSWORDSTEP1);
    layoutIds.put(R.layout.reset_password_step_3, LAYOUT_RESETPASSWORDSTEP3);
    layoutIds.put(R.layout.scan_activation_card, LAYOUT_SCANACTIVATIONCARD);
    layoutIds.put(R.layout.service, LAYOUT_SERVICE);
    layoutIds.put(R.layout.settings, LAYOUT_SETTINGS);
    layoutIds.put(R.layout.top_up_add_bank_account, LAYOUT_TOPUPADDBANKACCOUNT);
    layoutIds.put(R.layout.topup, LAYOUT_TOPUP);
    layoutIds.put(R.layout.topup_cashcode, LAYOUT_TOPUPCASHCODE);
    layoutIds.put(R.layout.topup_cashcode_screen, LAYOUT_TOPUPCASHCODESCREEN);
    layoutIds.put(R.layout.topup_confirm, LAYOUT_TOPUPCONFIRM);
    layoutIds.put(R.layout.topup_direct_debit, LAYOUT_TOPUPDIRECTDEBIT);
    layoutIds.put(R.layout.topup_success, LAYOUT_TOPUPSUCCESS);
    // The 57th and last entry, matching both the capacity and the highest local number.
    layoutIds.put(R.layout.win_back, LAYOUT_WINBACK);
  }

  /**
   * Returns a new list on every call, and every call also creates new mapper instances. The list
   * holds the data binding base adapters mapper and eighteen module mappers, so layouts and ids
   * defined in those modules are resolved by them rather than by this class's table.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 19 matches the adds below: one for the library's base adapters and eighteen for the
    // app's core and feature packages.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    // The library mapper comes first, and the module mappers follow in alphabetical order by
    // package; nothing in this method depends on that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.core.ui.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.core.webview.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.bills.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.confirmationcode.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.consumption.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.contactdata.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.contract.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.dashboard.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.datapasses.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.fixedcontractpassword.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.helpandservice.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.legipin.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.messageboard.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.orderstatus.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.productchange.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.profile.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.push.DataBinderMapperImpl());
    result.add(new de.talvovio.meincongstar.features.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a single inflated root view into its binding. The resource id is first translated
   * through layoutIds; an id that is not in the table gives 0, skips the switch and returns null.
   * For a known id, the root's plain tag must be non-null and equal that layout's "_0" tag string,
   * or an exception is thrown, so a known layout never yields null. Example: R.layout.login gives
   * 18, the tag must be "layout/login_0", and the LoginBinding built in that case is returned.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key and no local number is 0, so a result of 0
    // always means the layout is not one of this class's layouts.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Ids that are not above 0 skip the tag check entirely, so an unknown layout with an untagged
    // root still returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // Only the plain tag is read. The binding itself is stored later under the R.id.dataBinding
      // key, which leaves this tag unchanged.
      final Object tag = root.getTag();
      // For a known layout, a root without a tag raises a RuntimeException rather than returning
      // null, unlike an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 57 has a case, and every case either returns or throws.
      // Control therefore reaches the final return null only when the lookup gave 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEEPLINK: {
          // Tags are matched exactly: "layout/activity_deeplink_0" passes, null has already been
          // rejected above, and any other string falls through to the throw below.
          if ("layout/activity_deeplink_0".equals(tag)) {
            // mapBindings fills a two-slot array, also locating the views that
            // ActivityDeeplinkBinding.viewsWithIds lists by id. No included layouts are passed,
            // hence the null argument.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 2, null, ActivityDeeplinkBinding.viewsWithIds);
            // Slot 0 is the layout's root view; a layout whose root is not a LinearLayout fails
            // here with a ClassCastException.
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            // Views the binding keeps no field for are still cast, which checks their type.
            ComposeView composeView = (ComposeView) bindings[1];
            // This constructor takes root first and bindingComponent last, the reverse of most
            // constructors called here; the login constructor uses the same order.
            ActivityDeeplinkBinding binding = new ActivityDeeplinkBinding(root, rootLayout, bindingComponent);
            // -1L sets every bit of the flag word, marking each binding expression dirty so that
            // the first rebind evaluates all of them.
            binding.dirtyFlags = -1L;
            // Once the views are mapped, their binding tags are no longer read here, so the tag is
            // cleared and getTag on this view returns null afterwards.
            binding.rootLayout.setTag(null);
            // The binding is stored under the R.id.dataBinding key so it can be fetched from the
            // root view later, while the plain layout tag checked above stays as it is.
            root.setTag(R.id.dataBinding, binding);
            // invalidateAll comes last, after the flags, tags and stored reference are in place,
            // so the rebind it requests sees a fully built binding.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the tag is non-null but differs, for example on a view inflated from
          // another layout or another variant of this one; the received tag is included in the
          // message.
          throw new IllegalArgumentException("The tag for activity_deeplink is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDPOSSIMCARD: {
          if ("layout/add_pos_sim_card_0".equals(tag)) {
            // add_pos_sim_card resolves to ActivateSimBinding. For this and every other one-line
            // case, this method does no view mapping, tag clearing or invalidation itself; it
            // passes only the component and the root.
            return new ActivateSimBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for add_pos_sim_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDSIMCARD: {
          if ("layout/add_sim_card_0".equals(tag)) {
            return new AddSimCardBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for add_sim_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKEDOPTIONDETAILVIEW: {
          if ("layout/booked_option_detail_view_0".equals(tag)) {
            return new BookedOptionDetailViewBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for booked_option_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEBANKACCOUNT: {
          if ("layout/change_bank_account_0".equals(tag)) {
            return new ChangeBankAccountBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for change_bank_account is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPASSWORD: {
          if ("layout/change_password_0".equals(tag)) {
            // change_password uses ChangePasswordBinding.
            return new ChangePasswordBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_COMFORTTOPUP: {
          if ("layout/comfort_topup_0".equals(tag)) {
            // The *BindingImpl classes are called in exactly the same way as the *Binding ones: an
            // exact tag check, then construction from the component and root alone.
            return new ComfortTopupBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for comfort_topup is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTIONDATA: {
          if ("layout/connection_data_0".equals(tag)) {
            return new ConnectionDataBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for connection_data is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTRACTDETAILS: {
          if ("layout/contract_details_0".equals(tag)) {
            return new ContractDetailsBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for contract_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTRACTSELECTION: {
          if ("layout/contract_selection_0".equals(tag)) {
            // contract_selection maps eight slots with no viewsWithIds table. All eight views come
            // from the mapping and all eight reach the constructor, though in a different order
            // from their slots.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 8, null, null);
            RecyclerView firstList = (RecyclerView) bindings[5];
            TextView secondText = (TextView) bindings[4];
            TextView firstText = (TextView) bindings[3];
            NestedScrollView scrollView = (NestedScrollView) bindings[2];
            Toolbar toolbar = (Toolbar) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            RecyclerView secondList = (RecyclerView) bindings[7];
            TextView thirdText = (TextView) bindings[6];
            // The argument order does not follow slot numbers: slot 5 is first and slot 0 is
            // sixth. Reordering these arguments without matching the constructor would silently
            // swap views of the same type, such as the two RecyclerViews or the three TextViews.
            ContractSelectionBinding binding = new ContractSelectionBinding(bindingComponent, root, firstList, secondText,
                firstText, scrollView, toolbar, rootLayout, secondList, thirdText);
            binding.dirtyFlags = -1L;
            // The first list and the toolbar are reached through the fields contractList and
            // contractsToolbar. Every one of the eight passed views has its tag cleared.
            binding.contractList.setTag(null);
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            binding.scrollView.setTag(null);
            binding.contractsToolbar.setTag(null);
            binding.rootLayout.setTag(null);
            binding.secondList.setTag(null);
            binding.thirdText.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for contract_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTRACTAVATARPICKER: {
          if ("layout/dialog_contract_avatar_picker_0".equals(tag)) {
            return new PickContractAvatarSheetBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for dialog_contract_avatar_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACK: {
          if ("layout/feedback_0".equals(tag)) {
            return new FeedbackBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLSCREENDIALOG: {
          if ("layout/fullscreen_dialog_0".equals(tag)) {
            return new FullscreenDialogBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for fullscreen_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LEGAL: {
          if ("layout/legal_0".equals(tag)) {
            return new LegalBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for legal is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAVATARPRESET: {
          if ("layout/list_item_avatar_preset_0".equals(tag)) {
            return new ListItemAvatarPresetBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for list_item_avatar_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONNECTIONDATA: {
          if ("layout/list_item_connection_data_0".equals(tag)) {
            // Eight slots: slot 7 is cast to View and not passed, so seven views reach the
            // binding.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 8, null, ListItemConnectionDataBinding.viewsWithIds);
            TextView fifthText = (TextView) bindings[6];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView secondText = (TextView) bindings[3];
            View divider = (View) bindings[7];
            ImageView iconView = (ImageView) bindings[1];
            TextView fourthText = (TextView) bindings[5];
            TextView thirdText = (TextView) bindings[4];
            TextView firstText = (TextView) bindings[2];
            ListItemConnectionDataBinding binding = new ListItemConnectionDataBinding(bindingComponent, root, fifthText,
                rootLayout, secondText, iconView, fourthText, thirdText, firstText);
            binding.dirtyFlags = -1L;
            // All seven passed views are cleared here; the view in slot 7 keeps its tag.
            binding.fifthText.setTag(null);
            binding.rootLayout.setTag(null);
            binding.secondText.setTag(null);
            binding.iconView.setTag(null);
            binding.fourthText.setTag(null);
            binding.thirdText.setTag(null);
            binding.firstText.setTag(null);
            // As in every inline case, the binding is stored on the root before invalidateAll is
            // called.
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_connection_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTRACT: {
          if ("layout/list_item_contract_0".equals(tag)) {
            return new ListItemContractBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for list_item_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN: {
          if ("layout/login_0".equals(tag)) {
            // Three slots, all passed: slot 0 is the root FrameLayout, slot 1 the SnowfallView and
            // slot 2 the ComposeView.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 3, null, LoginBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[2];
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            SnowfallView snowfallView = (SnowfallView) bindings[1];
            // Like activity_deeplink, this constructor takes root first and bindingComponent last,
            // with the three views in between in the order root layout, compose view, snowfall
            // view.
            LoginBinding binding = new LoginBinding(root, rootLayout, composeView, snowfallView, bindingComponent);
            binding.dirtyFlags = -1L;
            binding.backgroundView.setTag(null);
            binding.rootLayout.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIN: {
          if ("layout/opt_in_0".equals(tag)) {
            return new OptInBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for opt_in is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONORDERCHECKOUT: {
          if ("layout/option_order_checkout_0".equals(tag)) {
            return new OptionOrderCheckoutBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for option_order_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONORDERENTRY: {
          if ("layout/option_order_entry_0".equals(tag)) {
            // option_order_entry is the layout that this case builds a PromotionItemBinding for.
            return new PromotionItemBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for option_order_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONS: {
          if ("layout/options_0".equals(tag)) {
            // Three slots, but only slot 0 reaches the constructor, so the root layout is the only
            // view whose tag is cleared.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 3, null, OptionsBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[2];
            Toolbar toolbar = (Toolbar) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            OptionsBinding binding = new OptionsBinding(bindingComponent, root, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for options is invalid. Received: " + tag);
        }
        case  LAYOUT_PENDINGSCREEN: {
          if ("layout/pending_screen_0".equals(tag)) {
            return new PendingScreenBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for pending_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTBOX: {
          if ("layout/postbox_0".equals(tag)) {
            // Only one slot is mapped, and slot 0 is the position the other cases use for the
            // layout root, so this ComposeView is the postbox layout's root.
            ComposeView composeView = (ComposeView) ViewDataBindingMapping.mapBindings(bindingComponent, root, 1, null, null)[0];
            PostboxBinding binding = new PostboxBinding(bindingComponent, root, composeView);
            binding.dirtyFlags = -1L;
            binding.composeView.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for postbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICE: {
          if ("layout/price_0".equals(tag)) {
            // price is served by PriceBindingImpl, not PromotionItemBinding, which belongs to
            // option_order_entry.
            return new PriceBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for price is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEBANKACCOUNT: {
          if ("layout/product_change_bank_account_0".equals(tag)) {
            // product_change_bank_account uses ProductChangeBankAccountBindingImpl.
            return new ProductChangeBankAccountBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_bank_account is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGECONFIGURATOR: {
          if ("layout/product_change_configurator_0".equals(tag)) {
            return new ProductChangeConfiguratorBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_configurator is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIM: {
          if ("layout/product_change_configurator_multi_sim_0".equals(tag)) {
            return new ProductChangeConfiguratorMultiSimBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_configurator_multi_sim is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGECONFIGURATORMULTISIMADDITIONALSIMS: {
          if ("layout/product_change_configurator_multi_sim_additional_sims_0".equals(tag)) {
            return new ProductChangeConfiguratorMultiSimAdditionalSimsBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_configurator_multi_sim_additional_sims is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGECONFIGURATOROPTION: {
          if ("layout/product_change_configurator_option_0".equals(tag)) {
            return new ProductChangeConfiguratorOptionBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_configurator_option is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGECONFIGURATORPRODUCTBULLET: {
          if ("layout/product_change_configurator_product_bullet_0".equals(tag)) {
            // No viewsWithIds table is used; all three slots hold views that are passed on: the
            // root, the icon and the text.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 3, null, null);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            TextView textView = (TextView) bindings[2];
            ImageView iconView = (ImageView) bindings[1];
            // The argument order here is root, text, icon, while product_change_product_bullet
            // below passes root, icon, text. The two constructors differ even though their inputs
            // are alike.
            ProductChangeConfiguratorProductBulletBinding binding = new ProductChangeConfiguratorProductBulletBinding(
                bindingComponent, root, rootLayout, textView, iconView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) binding.rootLayout).setTag(null);
            ((TextView) binding.textView).setTag(null);
            ((ImageView) binding.iconView).setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_configurator_product_bullet is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEORDERSTATUS: {
          if ("layout/product_change_order_status_0".equals(tag)) {
            // Eight slots; slot 6 is cast and not passed, which leaves seven views for the
            // constructor.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 8, null, ProductChangeOrderStatusBinding.viewsWithIds);
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[5];
            CircleIndicator pageIndicator = (CircleIndicator) bindings[7];
            TextView secondText = (TextView) bindings[2];
            TextView firstText = (TextView) bindings[1];
            Toolbar toolbar = (Toolbar) bindings[4];
            WrapContentViewPager viewPager = (WrapContentViewPager) bindings[3];
            TextView thirdText = (TextView) bindings[6];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            // Seven views are passed. The content layout, page indicator and toolbar are among
            // them, but their tags are not cleared below.
            ProductChangeOrderStatusBinding binding = new ProductChangeOrderStatusBinding(bindingComponent, root,
                contentLayout, pageIndicator, secondText, firstText, toolbar, viewPager, rootLayout);
            // The callback takes the finished binding, so it can only be created after the
            // constructor returns. It is assigned before invalidateAll requests the first rebind.
            binding.callback = new ProductChangeOrderStatusCallback(binding);
            binding.dirtyFlags = -1L;
            // Four of the passed views have their tags cleared: the two texts, the view pager and
            // the root.
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            binding.viewPager.setTag(null);
            binding.rootLayout.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEORDERSTATUSDONEBUTTON: {
          if ("layout/product_change_order_status_done_button_0".equals(tag)) {
            // This layout resolves to ProductChangeOrderStatusBindingImpl, while
            // product_change_order_status above builds a ProductChangeOrderStatusBinding inline;
            // each layout is tied to its class only by its own case.
            return new ProductChangeOrderStatusBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_order_status_done_button is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEORDERSTATUSVIEWPAGERITEM: {
          if ("layout/product_change_order_status_view_pager_item_0".equals(tag)) {
            // Four slots without viewsWithIds; all four views are passed, and all four have their
            // tags cleared.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 4, null, null);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            TextView secondText = (TextView) bindings[3];
            ImageView iconView = (ImageView) bindings[2];
            TextView firstText = (TextView) bindings[1];
            ProductChangeOrderStatusViewPagerItemBinding binding = new ProductChangeOrderStatusViewPagerItemBinding(
                bindingComponent, root, rootLayout, secondText, iconView, firstText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.secondText.setTag(null);
            binding.iconView.setTag(null);
            binding.firstText.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_order_status_view_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEPRODUCTBULLET: {
          if ("layout/product_change_product_bullet_0".equals(tag)) {
            // Three slots, passed as root, icon, text. The configurator bullet above passes text
            // before icon.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 3, null, null);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            ImageView iconView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            ProductChangeProductBulletBinding binding = new ProductChangeProductBulletBinding(bindingComponent, root,
                rootLayout, iconView, textView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) binding.rootLayout).setTag(null);
            ((ImageView) binding.iconView).setTag(null);
            ((TextView) binding.textView).setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_product_bullet is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGESELECTION: {
          if ("layout/product_change_selection_0".equals(tag)) {
            // The largest mapping here: 22 slots, with views also located through
            // ProductChangeSelectionBinding.viewsWithIds. Slots 16 through 20 (content layout,
            // extra text, space, inner layout, barrier) are cast and not passed, so 17 views reach
            // the constructor.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 22, null, ProductChangeSelectionBinding.viewsWithIds);
            Barrier barrier = (Barrier) bindings[20];
            CircleIndicator pageIndicator = (CircleIndicator) bindings[21];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[16];
            LinearLayout innerLayout = (LinearLayout) bindings[19];
            Space space = (Space) bindings[18];
            ImageView thirdIcon = (ImageView) bindings[6];
            TextView thirdText = (TextView) bindings[7];
            TextView fourthText = (TextView) bindings[9];
            ImageView fourthIcon = (ImageView) bindings[8];
            TextView extraText = (TextView) bindings[17];
            TextView titleText = (TextView) bindings[1];
            TextView labelText = (TextView) bindings[11];
            View divider = (View) bindings[10];
            ImageView secondIcon = (ImageView) bindings[4];
            TextView secondText = (TextView) bindings[5];
            ImageView firstIcon = (ImageView) bindings[2];
            TextView firstText = (TextView) bindings[3];
            TextView noteText = (TextView) bindings[13];
            TabLayout tabLayout = (TabLayout) bindings[12];
            Toolbar toolbar = (Toolbar) bindings[15];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            WrapContentViewPager viewPager = (WrapContentViewPager) bindings[14];
            // The arguments follow no slot order: slot 21 comes first and slot 0 near the end. A
            // new view must be placed according to the constructor's own parameter order, not its
            // slot number.
            ProductChangeSelectionBinding binding = new ProductChangeSelectionBinding(bindingComponent, root,
                pageIndicator, thirdIcon, thirdText, fourthText, fourthIcon, titleText, labelText, divider,
                secondIcon, secondText, firstIcon, firstText, noteText, tabLayout, toolbar, rootLayout, viewPager);
            // Both listeners wrap the finished binding and are assigned before invalidateAll, in
            // the same order as the order-status callback above.
            binding.pageListener = new ProductChangeSelectionPageListener(binding);
            binding.tabListener = new ProductChangeSelectionTabListener(binding);
            binding.dirtyFlags = -1L;
            // Tags are cleared on fifteen views. The page indicator and toolbar are passed to the
            // binding but keep their tags.
            binding.thirdIcon.setTag(null);
            binding.thirdText.setTag(null);
            binding.fourthText.setTag(null);
            binding.fourthIcon.setTag(null);
            binding.titleText.setTag(null);
            binding.labelText.setTag(null);
            binding.divider.setTag(null);
            binding.secondIcon.setTag(null);
            binding.secondText.setTag(null);
            binding.firstIcon.setTag(null);
            binding.firstText.setTag(null);
            binding.noteText.setTag(null);
            binding.tabLayout.setTag(null);
            binding.rootLayout.setTag(null);
            binding.viewPager.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGESHOPPINGCART: {
          if ("layout/product_change_shopping_cart_0".equals(tag)) {
            return new ProductChangeShoppingCartBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_shopping_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGESHOPPINGCARTMULTISIM: {
          if ("layout/product_change_shopping_cart_multi_sim_0".equals(tag)) {
            // This layout is linked to CheckMarkBinding only by this case, even though the class
            // name does not follow the layout name.
            return new CheckMarkBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_shopping_cart_multi_sim is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGESHOPPINGCARTOPTION: {
          if ("layout/product_change_shopping_cart_option_0".equals(tag)) {
            return new ProductChangeShoppingCartOptionBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_shopping_cart_option is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGETOTALPRICE: {
          if ("layout/product_change_total_price_0".equals(tag)) {
            return new ProductChangeTotalPriceBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_total_price is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGETOTALPRICESTEP: {
          if ("layout/product_change_total_price_step_0".equals(tag)) {
            // A single slot, so the TextView in slot 0 is the layout root itself; it is both
            // passed to the binding and cleared.
            TextView textView = (TextView) ViewDataBindingMapping.mapBindings(bindingComponent, root, 1, null, null)[0];
            ProductChangeTotalPriceStepBinding binding = new ProductChangeTotalPriceStepBinding(bindingComponent, root, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for product_change_total_price_step is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTCHANGEVIEWPAGERITEM: {
          if ("layout/product_change_view_pager_item_0".equals(tag)) {
            return new ProductChangeViewPagerItemBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for product_change_view_pager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONITERATIONDESCRIPTION: {
          if ("layout/promotion_iteration_description_0".equals(tag)) {
            // Same single-slot form as product_change_total_price_step, but with a different
            // binding class.
            TextView textView = (TextView) ViewDataBindingMapping.mapBindings(bindingComponent, root, 1, null, null)[0];
            PromotionIterationDescriptionBinding binding = new PromotionIterationDescriptionBinding(bindingComponent, root, textView);
            // dirtyFlags is set before the tag is cleared and invalidateAll is called, the same
            // order every inline case uses.
            binding.dirtyFlags = -1L;
            ((TextView) binding.textView).setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for promotion_iteration_description is invalid. Received: " + tag);
        }
        case  LAYOUT_REAUTHENTICATE: {
          if ("layout/reauthenticate_0".equals(tag)) {
            return new ReauthenticateBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for reauthenticate is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDSTEP1: {
          if ("layout/reset_password_step_1_0".equals(tag)) {
            return new ResetPasswordStep1Binding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for reset_password_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDSTEP3: {
          if ("layout/reset_password_step_3_0".equals(tag)) {
            return new ResetPasswordStep3Binding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for reset_password_step_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANACTIVATIONCARD: {
          if ("layout/scan_activation_card_0".equals(tag)) {
            // Four slots: the ScannerGraphic in slot 2 and the TextView in slot 3 are cast but not
            // passed, so the binding receives only the PreviewView and the RelativeLayout root.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 4, null, ScanActivationCardBinding.viewsWithIds);
            PreviewView previewView = (PreviewView) bindings[1];
            ScannerGraphic scannerGraphic = (ScannerGraphic) bindings[2];
            RelativeLayout rootLayout = (RelativeLayout) bindings[0];
            TextView hintText = (TextView) bindings[3];
            ScanActivationCardBinding binding = new ScanActivationCardBinding(bindingComponent, root, previewView, rootLayout);
            binding.dirtyFlags = -1L;
            // Only the root's tag is cleared; the PreviewView passed to the binding keeps its tag.
            binding.rootLayout.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for scan_activation_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICE: {
          if ("layout/service_0".equals(tag)) {
            // All four slots are passed, but only the root layout's tag is cleared below.
            Object[] bindings = ViewDataBindingMapping.mapBindings(bindingComponent, root, 4, null, ServiceBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[3];
            AnimatedRecyclerView recyclerView = (AnimatedRecyclerView) bindings[2];
            Toolbar toolbar = (Toolbar) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            // The arguments run from slot 3 down to slot 0.
            ServiceBinding binding = new ServiceBinding(bindingComponent, root, composeView, recyclerView, toolbar, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            root.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for service is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGS: {
          if ("layout/settings_0".equals(tag)) {
            return new SettingsFragmentBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        // Of the seven top-up layouts from here to topup_success, four resolve to *BindingImpl
        // classes and three to *Binding classes; all seven are built from the component and root
        // only.
        case  LAYOUT_TOPUPADDBANKACCOUNT: {
          if ("layout/top_up_add_bank_account_0".equals(tag)) {
            return new TopUpAddBankAccountBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for top_up_add_bank_account is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUP: {
          if ("layout/topup_0".equals(tag)) {
            return new TopupBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPCASHCODE: {
          if ("layout/topup_cashcode_0".equals(tag)) {
            return new TopupCashcodeBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup_cashcode is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPCASHCODESCREEN: {
          if ("layout/topup_cashcode_screen_0".equals(tag)) {
            return new TopupCashcodeScreenBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup_cashcode_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPCONFIRM: {
          if ("layout/topup_confirm_0".equals(tag)) {
            return new TopupConfirmBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPDIRECTDEBIT: {
          if ("layout/topup_direct_debit_0".equals(tag)) {
            return new TopupDirectDebitBindingImpl(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup_direct_debit is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPUPSUCCESS: {
          if ("layout/topup_success_0".equals(tag)) {
            return new TopupSuccessBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for topup_success is invalid. Received: " + tag);
        }
        case  LAYOUT_WINBACK: {
          // The last case. With it, all 57 local numbers have a case, so the switch needs no
          // default for the known range.
          if ("layout/win_back_0".equals(tag)) {
            return new WinBackBinding(bindingComponent, root);
          }
          throw new IllegalArgumentException("The tag for win_back is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from layoutIds; the caller gets null rather than an
    // exception.
    return null;
  }

  /**
   * Overload for inflation that produces several root views. An empty array returns null before
   * any lookup. For a known layout, the first root must carry a tag or a RuntimeException is
   * thrown, but no case follows, so every path ends in null and no layout in this table is bound
   * through this overload.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] roots,
      int layoutId) {
    // Checked first, so roots[0] below is never read from an empty array.
    if(roots.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other roots are not inspected.
      final Object tag = roots[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and, once the tag check passes, for known ones as well.
    return null;
  }

  /**
   * Converts a layout tag string to a resource id by passing the tag and this class's layoutIds
   * table to a shared helper in another package; the result is whatever that helper returns.
   */
  @Override
  public int getLayoutId(String tag) {
    return de.talvovio.meincongstar.shared.ui.databinding.DataBindingLayoutTags.layoutId(tag, layoutIds);
  }

  /**
   * Returns null for every id; localId is not read.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
