/*
 * Binds a confirmation screen to an AddSimCardConfirmViewModel. It fills the customer, login,
 * product, price and promotion views from the view model, shows a validated hint text and a
 * progress dialog, and sends three clicks back to the view model. Changes arrive either through
 * setViewModel or through three observed BindableFields, and each one sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the lock, and
 * re-reads and re-applies only the groups of views whose bits are set. Fixed icons, the tint and
 * the click listeners are applied only on a full invalidation, which the constructor triggers once
 * after the views are mapped.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.features.activatesim.CreateCustomerData;
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo;
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel;
import de.talvovio.meincongstar.features.main.mars.MSISDN;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.database.Price;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;
import de.talvovio.meincongstar.shared.util.StyledText;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Implementing OnClickListener.Listener lets each of the three OnClickListener instances forward
 * its click to _internalCallbackOnClick, carrying the source id it was created with.
 */
public class CreateCustomerConfirmBindingImpl extends CreateCustomerConfirmBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id map places these layout views in slots 23 to 43 of the bindings array that
        // mapBindings fills. None of them carries a bound expression here, but each is still
        // located so that the superclass constructor receives it. Slots 0 to 22 hold the views
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.create_customer_confirm_toolbar, 23);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_scroll_view, 24);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_headline, 25);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_name_title, 26);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_birthday_title, 27);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_address_title, 28);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_contact_data_headline, 29);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_mail_title, 30);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_login_headline, 31);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_username_title, 32);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_password_title, 33);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_product, 34);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_phone_number_title, 35);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_phone_number, 36);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_connection_data, 37);
        sViewsWithIds.put(de.talvovio.ja.R.id.create_customer_confirm_accept_legal, 38);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_price_container, 39);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_price_title, 40);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_tax, 41);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_price_divider, 42);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_confirm_balance_title, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 and mboundView8 are both driven by isPersonalDataVisible, so they always share
     * one visibility, while mboundView0 is the view that bindProgressDialog is attached to.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Each listener is created once in the constructor and is attached to its view only in the
     * full-invalidation branch of executeBindings.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public CreateCustomerConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the length of the bindings array, one slot for each index from 0 to 43 that is
        // used below, and a null sIncludes means there are no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private CreateCustomerConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable local fields, matching registration slots 0, 1 and 2 in
        // executeBindings and the cases in onFieldChange. Each cast must match the view type
        // stored at that slot, so a layout change that moves a view to another index fails here at
        // inflation.
        super(bindingComponent, root, 3
            , (de.talvovio.meincongstar.shared.ui.customviews.AcceptLegalView) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[22]
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.view.View) bindings[42]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[11]
            , (android.widget.ScrollView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (androidx.appcompat.widget.Toolbar) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[32]
            );
        // Each tagged view's marker tag is cleared once the view has been mapped to its slot, and
        // setRootTag then stores this binding on the root view.
        this.addressText.setTag(null);
        this.balanceText.setTag(null);
        this.birthdayText.setTag(null);
        this.submitButton.setTag(null);
        this.priceIntervalText.setTag(null);
        this.hintText.setTag(null);
        this.statusImage.setTag(null);
        this.firstCheckMarkList.setTag(null);
        this.emailText.setTag(null);
        this.nameText.setTag(null);
        this.passwordText.setTag(null);
        this.phoneNumberText.setTag(null);
        this.contactHeadlineText.setTag(null);
        this.priceSummaryText.setTag(null);
        this.infoText.setTag(null);
        this.productNameText.setTag(null);
        this.legalText.setTag(null);
        this.promotionsTitleText.setTag(null);
        this.secondCheckMarkList.setTag(null);
        this.usernameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 3);
        // Source ids 1, 2 and 3 are the case labels in _internalCallbackOnClick. mCallback4 has id
        // 3 (submit button), mCallback2 has id 1 (legal text) and mCallback3 has id 2 (status
        // image), so the field numbers do not follow the ids.
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x10 and requests
        // the first rebind, so the first executeBindings runs every branch, the fixed-resource
        // branch included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any narrower pending bits are dropped. That
                // loses nothing, because 0x10 alone passes every mask in executeBindings (0x1f,
                // 0x18, 0x19, 0x1e, 0x1a and 0x1c), and all views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-invalidation bit 0x10 and the view
            // model bit 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10, the view model, is accepted. For any other id nothing changes, and
        // the false result tells the caller that the variable does not belong to this layout.
        if (10 == variableId) {
            setViewModel((AddSimCardConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddSimCardConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 forces the next executeBindings to re-read every view model getter and
            // re-register the three observed fields. A null view model takes the same path and
            // leaves the views with null texts, null lists and false visibility flags.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding hear about variable id 10 before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the contact info
        // text, 1 is progress visibility and 2 is the progress message resource id. An unknown
        // slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContactInfoText((de.talvovio.meincongstar.shared.util.BindableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressVisible((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressMessageResId((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContactInfoText(de.talvovio.meincongstar.shared.util.BindableField<java.lang.String> ViewModelContactInfoText, int fieldId) {
        // Only a change reported with field id 0 sets bit 0x1 and returns true. Any other field id
        // returns false, which reports the change as not affecting this binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> ViewModelProgressVisible, int fieldId) {
        // The same rule applies to the progress visibility field, which sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressMessageResId(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> ViewModelProgressMessageResId, int fieldId) {
        // The same rule applies to the progress message field, which sets bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared while holding the lock. A change that arrives while
            // bindings run therefore sets fresh bits for a later pass instead of being wiped out
            // by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddSimCardConfirmViewModel viewModel = mViewModel;
        POSCardProductInfo ViewModelSelectedProductData = null;
        MSISDN ViewModelMsisdn = null;
        CreateCustomerData ViewModelOwnedAddress = null;
        String ViewModelPriceSummary = null;
        String ViewModelFormattedAddress = null;
        List<String> ViewModelPromotions = null;
        String ViewModelPassword = null;
        boolean ViewModelPersonalDataVisible = false;
        String ViewModelContractSummary = null;
        String ViewModelFullName = null;
        String ViewModelBalance = null;
        List<String> ViewModelSelectedProductDataGetPackageDetails = null;
        Price ViewModelSelectedProductDataGetPrice = null;
        String ViewModelSelectedProductDataGetFormattedNameString = null;
        String viewModelMsisdnToFormattedPhoneNumberString = null;
        String ViewModelOwnedAddressGetUsername = null;
        String ViewModelOwnedAddressEmail = null;
        LocalDate ViewModelOwnedAddressBirthday = null;
        boolean ViewModelPromotionsIsEmpty = false;
        boolean ViewModelHasPromotions = false;
        String ViewModelSelectedProductDataGetDurationLabel = null;
        Spannable productInfoTextStringAndroidStringCreateCustomerConfirmProductInfoProductName = null;
        String ViewModelOwnedAddressBirthdayString = null;
        Spannable viewModelSelectedProductDataGetFormattedPriceTextStringAndroidStringCreateCustomerConfirmPriceEuroPerInterval = null;
        BindableField<String> ViewModelContactInfoTextGet = null;
        ValidationController ViewModelValidationController = null;
        BindableField<Boolean> ViewModelProgressVisibleGet = null;
        BindableField<Integer> ViewModelProgressMessageResIdGet = null;

        // 0x1f covers bits 0 to 4. For example, a change to progress visibility alone gives 0x2,
        // which passes 0x1f, 0x1e and 0x1a but not 0x18, 0x19 or 0x1c. Only the two progress
        // fields are then re-read, and only bindProgressDialog runs below.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 means the view model changed or everything was invalidated. The plain getters
            // read here are not observed, so their views refresh only when a view model is set
            // again or invalidateAll runs.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    ViewModelSelectedProductData = viewModel.getSelectedProductData();
                    ViewModelMsisdn = viewModel.getMsisdn();
                    ViewModelOwnedAddress = viewModel.getCustomerData();
                    ViewModelPriceSummary = viewModel.getPriceSummary();
                    ViewModelFormattedAddress = viewModel.getFormattedAddress();
                    ViewModelPromotions = viewModel.getPromotions();
                    ViewModelPassword = viewModel.getPassword();
                    ViewModelPersonalDataVisible = viewModel.isPersonalDataVisible();
                    ViewModelContractSummary = viewModel.getContractSummary();
                    ViewModelFullName = viewModel.getFullName();
                    ViewModelBalance = viewModel.getBalance();
                }

                // Each nested read runs only when its parent object is non-null. With a null
                // product, price, MSISDN or customer data, the dependent locals stay null and are
                // handed as null to the setters below.
                if (ViewModelSelectedProductData != null) {
                    ViewModelSelectedProductDataGetPackageDetails = ViewModelSelectedProductData.getCheckoutTexts();
                    ViewModelSelectedProductDataGetPrice = ViewModelSelectedProductData.getRecurringPrice();
                    ViewModelSelectedProductDataGetFormattedNameString = ViewModelSelectedProductData.getProductName();
                }

                if (ViewModelMsisdn != null) {
                    viewModelMsisdnToFormattedPhoneNumberString = ViewModelMsisdn.toFormattedPhoneNumberString();
                }

                if (ViewModelOwnedAddress != null) {
                    ViewModelOwnedAddressGetUsername = ViewModelOwnedAddress.getUsername();
                    ViewModelOwnedAddressEmail = ViewModelOwnedAddress.getEmail();
                    ViewModelOwnedAddressBirthday = ViewModelOwnedAddress.getBirthday();
                }

                if (ViewModelPromotions != null) {
                    ViewModelPromotionsIsEmpty = ViewModelPromotions.isEmpty();
                }

                if (ViewModelSelectedProductDataGetPrice != null) {
                    ViewModelSelectedProductDataGetDurationLabel = ViewModelSelectedProductDataGetPrice.getDurationLabel();
                }
                // Both styled texts are built from string resources, using the product name and
                // the price duration label as format arguments, and these arguments may still be
                // null at this point.
                productInfoTextStringAndroidStringCreateCustomerConfirmProductInfoProductName = StyledText.format(getRoot().getContext(), de.talvovio.meincongstar.R.string.create_customer_confirm_product_info, ViewModelSelectedProductDataGetFormattedNameString);
                ViewModelOwnedAddressBirthdayString = DateTimeUtils.formatGermanDate(ViewModelOwnedAddressBirthday);
                // The promotions title is shown when the list has entries. A list of two entries
                // gives isEmpty false and hasPromotions true, while an empty list gives isEmpty
                // true and hasPromotions false.
                ViewModelHasPromotions = !ViewModelPromotionsIsEmpty;
                viewModelSelectedProductDataGetFormattedPriceTextStringAndroidStringCreateCustomerConfirmPriceEuroPerInterval = StyledText.format(getRoot().getContext(), de.talvovio.meincongstar.R.string.create_customer_confirm_price_euro_per_interval, ViewModelSelectedProductDataGetDurationLabel);
            }

            // 0x19 means the contact info text, the view model or a full invalidation. The
            // validation controller is read in the same step, so setValidatedText always receives
            // the field and its controller together.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    ViewModelContactInfoTextGet = viewModel.getContactInfoText();
                    ViewModelValidationController = viewModel.getValidationController();
                }
                // Registering slot 0 makes later changes to the contact info field reach
                // onFieldChange. Registering a different or null field replaces whatever that slot
                // observed before.
                updateLiveDataRegistration(0, ViewModelContactInfoTextGet);

                if (ViewModelContactInfoTextGet != null) {
                    // read the current value
                    String ViewModelContactInfoTextValue = ViewModelContactInfoTextGet.getValue();
                }
            }

            // 0x1e covers either progress field, the view model and a full invalidation. Both
            // fields are re-fetched and re-registered together because bindProgressDialog needs
            // both of them.
            if ((dirtyFlags & 0x1eL) != 0) {

                if (viewModel != null) {
                    ViewModelProgressVisibleGet = viewModel.getProgressVisible();
                    ViewModelProgressMessageResIdGet = viewModel.getProgressMessageResId();
                }
                updateLiveDataRegistration(1, ViewModelProgressVisibleGet);
                updateLiveDataRegistration(2, ViewModelProgressMessageResIdGet);

                if ((dirtyFlags & 0x1aL) != 0 && ViewModelProgressVisibleGet != null) {
                    // read the current value
                    Boolean ViewModelProgressVisibleValue = ViewModelProgressVisibleGet.getValue();
                }
                if ((dirtyFlags & 0x1cL) != 0 && ViewModelProgressMessageResIdGet != null) {
                    // read the current value
                    Integer ViewModelProgressMessageResIdValue = ViewModelProgressMessageResIdGet.getValue();
                }
            }
        }
        // All texts, check-mark lists and visibilities that come from the view model are applied
        // together here, with the same locals computed in the 0x18 branch above.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, ViewModelFormattedAddress);
            TextViewBindingAdapter.setText(this.balanceText, ViewModelBalance);
            TextViewBindingAdapter.setText(this.birthdayText, ViewModelOwnedAddressBirthdayString);
            TextViewBindingAdapter.setText(this.priceIntervalText, viewModelSelectedProductDataGetFormattedPriceTextStringAndroidStringCreateCustomerConfirmPriceEuroPerInterval);
            DataBindingAdapters.setCheckMarkItems(this.firstCheckMarkList, ViewModelSelectedProductDataGetPackageDetails);
            TextViewBindingAdapter.setText(this.emailText, ViewModelOwnedAddressEmail);
            TextViewBindingAdapter.setText(this.nameText, ViewModelFullName);
            TextViewBindingAdapter.setText(this.passwordText, ViewModelPassword);
            TextViewBindingAdapter.setText(this.phoneNumberText, viewModelMsisdnToFormattedPhoneNumberString);
            TextViewBindingAdapter.setText(this.contactHeadlineText, ViewModelContractSummary);
            TextViewBindingAdapter.setText(this.priceSummaryText, ViewModelPriceSummary);
            this.infoText.setText(productInfoTextStringAndroidStringCreateCustomerConfirmProductInfoProductName);
            TextViewBindingAdapter.setText(this.productNameText, ViewModelSelectedProductDataGetFormattedNameString);
            SafeUnboxDataBindingAdapters.setVisibility(this.promotionsTitleText, DataBindingConversions.convertBooleanToVisibility(ViewModelHasPromotions));
            DataBindingAdapters.setCheckMarkItems(this.secondCheckMarkList, ViewModelPromotions);
            TextViewBindingAdapter.setText(this.usernameText, ViewModelOwnedAddressGetUsername);
            SafeUnboxDataBindingAdapters.setVisibility(this.mboundView1, DataBindingConversions.convertBooleanToVisibility(ViewModelPersonalDataVisible));
            SafeUnboxDataBindingAdapters.setVisibility(this.mboundView8, DataBindingConversions.convertBooleanToVisibility(ViewModelPersonalDataVisible));
        }
        // This branch runs only on a full invalidation. The click listeners, the footnote and
        // legal-text icons and the tint do not depend on any variable, so they are set after
        // construction and again after each invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.submitButton.setOnClickListener(mCallback4);
            this.statusImage.setOnClickListener(mCallback3);
            ImageView statusImageView = this.statusImage;
            ImageViewBindingAdapter.setImageDrawable(statusImageView, AppCompatResources.getDrawable(statusImageView.getContext(), de.talvovio.meincongstar.R.drawable.ic_footnote_white));
            TextView view = this.legalText;
            TextViewBindingAdapter.setDrawableStart(view, AppCompatResources.getDrawable(view.getContext(), de.talvovio.meincongstar.R.drawable.ic_pib));
            this.legalText.setOnClickListener(mCallback2);
            // ImageView.setImageTintList exists only from API level 21. On older builds the status
            // image keeps its drawable without the primary-color tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ImageView tintedStatusImage = this.statusImage;
                tintedStatusImage.setImageTintList(Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(tintedStatusImage, de.talvovio.meincongstar.R.color.primary)));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // The hint view receives the BindableField itself together with the validation
                // controller, not a value read from the field.
                DataBindingAdapters.setValidatedText(this.hintText, ViewModelContactInfoTextGet, ViewModelValidationController);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
                // The progress dialog is bound to the root layout with both observed fields. A
                // change to either field, or to the view model, runs this call again.
                DataBindingAdapters.bindProgressDialog(this.mboundView0, ViewModelProgressVisibleGet, ViewModelProgressMessageResIdGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was created with: 1 is the legal text, calling
        // onPibClicked; 2 is the status image, calling onFootnoteClicked; 3 is the submit button,
        // calling onSubmitClicked. A click while no view model is set does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                AddSimCardConfirmViewModel viewModel = mViewModel;
                // Reading mViewModel once into a local means the null check and the call below see
                // the same object, even if setViewModel runs in between.
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPibClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AddSimCardConfirmViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFootnoteClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AddSimCardConfirmViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSubmitClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contactInfoText
        flag 1 (0x2L): viewModel.progressVisible
        flag 2 (0x4L): viewModel.progressMessageResId
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
