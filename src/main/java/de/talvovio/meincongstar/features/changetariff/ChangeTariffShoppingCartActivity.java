/*
 * Shows the order checkout screen for a tariff change and submits the order. onCreate reads the
 * selected tariff data from the launching intent and binds the layout. It then fills the title,
 * legal points, product and total price blocks, promotions, selected option rows, theme colours
 * and the start date hint. On submit, the two legal switches are validated and tracking events are
 * sent. The product, IBAN, option ids, current contract type and MSISDN then go to the presenter.
 * The presenter reports back through showProgress, onSubmissionSuccess and onSubmissionError; the
 * last two open the confirmation screen or an error dialog.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView;
import com.mobsandgeeks.saripaar.annotation.Order;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.databinding.ChangeTariffProductPriceBinding;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.mydata.MyDataActivity;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ExternalUrls;
import de.talvovio.meincongstar.shared.util.ListUtility;
import de.talvovio.meincongstar.shared.util.StyledText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.LocalDate;

/**
 * The activity that shows the shopping cart on tariff change confirmation.
 */
public class ChangeTariffShoppingCartActivity extends ChangeTariffBaseActivity implements ChangeTariffShoppingCartView {

    // region: UI components

    @BindView(R.id.change_tariff_shopping_cart_toolbar)
    Toolbar toolbar;

    @BindView(R.id.change_tariff_shopping_cart_product_info)
    TextView infoTitle;

    @BindView(R.id.change_tariff_shopping_cart_product_name)
    TextView title;

    @BindView(R.id.change_tariff_shopping_cart_product_legalUsps)
    CheckMarkListView legalUspsView;

    @BindView(R.id.change_tariff_product_price)
    View productPrice;

    /**
     * Holds the promotions hint and the promotions list so both can be handled as one group.
     */
    @BindViews({ R.id.change_tariff_shopping_cart_product_promotions_hint, R.id.change_tariff_shopping_cart_product_promotions })
    List<View> productPromotionsContainer;

    @BindView(R.id.change_tariff_shopping_cart_product_promotions_hint)
    TextView productPromotionsHint;

    @BindView(R.id.change_tariff_shopping_cart_product_promotions)
    CheckMarkListView productPromotionsView;

    @BindView(R.id.change_tariff_shopping_cart_options)
    LinearLayout optionBulletsView;

    @BindView(de.talvovio.ja.R.id.accept_legal_view_terms_and_privacy)
    TextView tvTermsAndPrivacy;

    /**
     * Holds the options headline, the option row container and the divider, which are hidden or
     * shown together in bindOptions.
     */
    @BindViews({ R.id.change_tariff_shopping_cart_option_headline, R.id.change_tariff_shopping_cart_options, R.id.change_tariff_configurator_options_promotions_divider })
    List<View> optionsPromotionsContainer;

    @BindView(R.id.change_tariff_shopping_cart_total_price)
    ViewGroup totalPrice;

    @BindView(R.id.change_tariff_shopping_cart_accept_legal)
    AcceptLegalView acceptLegalView;

    /**
     * First validated switch; the validation controller reports an unchecked state with the
     * accept-terms message in the named error view.
     */
    @CheckedWithErrorView(errorViewId = R.id.accept_legal_view_terms_and_privacy_error, messageResId = R.string.change_tariff_shopping_cart_accept_terms)
    @BindView(de.talvovio.ja.R.id.accept_legal_view_terms_and_privacy_switch)
    @Order(1)
    SwitchCompat switchTermsAndPrivacy;

    @BindView(de.talvovio.ja.R.id.accept_legal_view_withdrawal_hint)
    TextView tvWithdrawalHint;

    @CheckedWithErrorView(errorViewId = R.id.accept_legal_view_withdrawal_hint_error, messageResId = R.string.change_tariff_shopping_cart_accept_terms)
    @BindView(de.talvovio.ja.R.id.accept_legal_view_withdrawal_hint_switch)
    @Order(2)
    SwitchCompat switchWithdrawalHint;

    @BindView(R.id.change_tariff_shopping_cart_start_date_hint)
    TextView tvStartDateHint;

    @BindView(R.id.change_tariff_shopping_cart_submit)
    Button tvSubmit;

    // endregion

    @Inject
    ChangeTariffShoppingCartPresenter presenter;

    @Inject
    ExternalUrls externalUrls;

    /**
     * Created in onCreate after the views are bound, because it inspects the annotated switches.
     */
    ValidationController validationController;

    /**
     * Price model for the product block; it is filled once in bindProductPrice and is not touched
     * by price changes.
     */
    private ChangeTariffPriceViewModel productPriceModel;
    /**
     * Price model for the total block, the only one that onPriceChanged updates.
     */
    private ChangeTariffPriceViewModel totalPriceModel;

    /**
     * Created lazily by showProgress and reused for later submissions.
     */
    TalvovioProgressDialog progressDialog;
    /**
     * Holds the most recent submission error dialog so that a new error, or onDestroy, can dismiss
     * it first.
     */
    TalvovioAlertDialog alertDialog;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required view lookups fail.
        inflateIntoContent(R.layout.change_tariff_shopping_cart);

        // The tariff data is stored before getProduct and the bind steps below run.
        viewModel = getIntent().getParcelableExtra("selected tariff data");
        ButterKnife.bind(this);

        initToolbar(toolbar);

        // The presenter is attached before any submission can start, and it is detached in
        // onDestroy.
        presenter.attach(this);
        this.validationController = new ValidationController(this);
        // With auto-focus off, onSubmitButtonTouched moves focus to the submit button itself.
        this.validationController.setAutoFocusOnFirstError(false);

        final ChangeTariffData.Product product = getProduct();

        bindTitle(product.getType(), product.isFlex(), product.getName());
        bindLegalUsps(product);
        bindProductPrice(product);
        bindProductPromotions(product);
        bindOptions();
        applyThemeAndHints(product);
        // Called here for its effect only; the returned price object is discarded.
        buildPrice();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before the window goes away, so no dialog outlives the
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        // Detaching after super means no presenter callback reaches a view that is no longer
        // attached.
        presenter.detach();
    }

    private void bindTitle(ContractType contractType, boolean isFlex, String productName) {
        // Prepaid products get no info line; every other contract type shows the flex or non-flex
        // text.
        if (contractType != ContractType.PRE_PAID) {
            infoTitle.setVisibility(View.VISIBLE);
            infoTitle.setText(isFlex ? R.string.change_tariff_shopping_cart_title_is_flex
                    : R.string.change_tariff_shopping_cart_title_is_not_flex);
        }
        else {
            infoTitle.setVisibility(View.GONE);
        }
        title.setText(productName);
    }

    private void applyThemeAndHints(final ChangeTariffData.Product product) {

        acceptLegalView.setColor(getBackgroundColorRes());

        int flexColor = getBackgroundColor();
        tvTermsAndPrivacy.setLinkTextColor(flexColor);
        tvWithdrawalHint.setLinkTextColor(flexColor);

        //noinspection ConstantConditions
        String earliestPossibleStartDate = product.getEarliestPossibleChangeDate();

        int stringResourceForStartDateHint = R.string.change_tariff_shopping_cart_start_date_hint;
        // The prepaid wording is chosen by the current contract's type, not by the new product's
        // type; the earliest possible change date is inserted into either string.
        if (getContractType().equals(ContractType.PRE_PAID)) {
            stringResourceForStartDateHint = R.string.change_tariff_shopping_cart_start_date_hint_prepaid;
        }
        tvStartDateHint.setText(StyledText.format(this, stringResourceForStartDateHint, earliestPossibleStartDate));

        // The submit button gets the same theme colours as the legal view and the links.
        DrawableUtil.tintButton(tvSubmit, getBackgroundColorRes(), getHighlightColorRes());
    }

    private void bindLegalUsps(ChangeTariffData.Product product) {
        legalUspsView.addItemsWithIconColor(getBackgroundColor(), product.getLegalUsps());
    }

    /**
     * Binds two price blocks that share one layout. The product block uses the fixed intermediary
     * colours and starts with the product price. The total block uses the highlight colour on the
     * theme background and gets no price here; its value arrives through onPriceChanged.
     */
    private void bindProductPrice(final ChangeTariffData.Product product) {
        int flexColor = getBackgroundColor();
        int footnoteColor = ChangeTariffIconsAndColors.getPriceFootnoteColor(product.getType(), product.isHomespot());
        int priceColor = ContextCompat.getColor(this, R.color.change_tariff_text_color_confirmation_intermediary_price);
        int backgroundColorPriceContainer = ContextCompat.getColor(this, R.color.change_tariff_confirmation_intermediary_price_bg);
        final Spannable title = StyledText.format(this, R.string.change_tariff_shopping_cart_product_price_title);

        final ChangeTariffProductPriceBinding productPriceBinding = DataBindingUtil.bind(productPrice);
        productPriceModel = new ChangeTariffPriceViewModel(title, priceColor, footnoteColor, backgroundColorPriceContainer);
        productPriceModel.updatePrice(product.getPrice());
        productPriceBinding.setViewModel(productPriceModel);
        productPriceBinding.setLifecycleOwner(this);

        final ImageView footnoteView = productPrice.findViewById(R.id.change_tariff_product_footnote);
        // Tapping the product footnote icon lists only the product's footnotes.
        footnoteView.setOnClickListener(view -> showProductFootnotes());

        // The variable is reused: from here on it holds the highlight colour for the total block.
        priceColor = getHighlightColor();
        final Spannable totalTitle = StyledText.format(this, R.string.change_tariff_total_price_title);

        ChangeTariffProductPriceBinding binding = DataBindingUtil.bind(totalPrice.findViewById(R.id.change_tariff_product_price));
        totalPrice.setBackgroundColor(flexColor);
        totalPriceModel = new ChangeTariffPriceViewModel(totalTitle, priceColor, footnoteColor, flexColor);
        binding.setViewModel(totalPriceModel);
        binding.setLifecycleOwner(this);

        final ImageView totalFootnoteView = totalPrice.findViewById(R.id.change_tariff_product_footnote);
        // The total block's footnote icon is tinted to the highlight colour so it stays visible on
        // the coloured background.
        totalFootnoteView.setImageDrawable(DrawableUtil.tint(totalFootnoteView.getDrawable(), priceColor));
        totalFootnoteView.setOnClickListener(view -> showTotalFootnotes());
    }

    private void bindProductPromotions(final ChangeTariffData.Product product) {
        int leadColor = getBackgroundColorRes();
        // Promotions are gathered from the product together with the currently selected options,
        // then shown in white text on the theme colour.
        List<ChangeTariffData.Promotion> promotions = collectPromotions(product, getSelectedOptions());
        updatePromotions(productPromotionsContainer, productPromotionsView, promotions, R.color.text_color_white, leadColor);
    }

    /**
     * Appends rows to optionBulletsView without clearing it first, so it expects to run once per
     * created view, as it does in onCreate.
     */
    private void bindOptions() {
        final List<ChangeTariffData.Option> options = getSelectedOptions();

        if (ListUtility.isEmpty(options)) {
            // No options selected.
            ViewCollections.run(optionsPromotionsContainer, (view, index) -> view.setVisibility(View.GONE));
        }
        else {
            // Call this to make them visible.
            ViewCollections.run(optionsPromotionsContainer, (view, index) -> view.setVisibility(View.VISIBLE));

            // Appends views for selected options
            final int last = options.size() - 1;
            // Every option gets a row, and a dashed line goes only between consecutive rows: 3
            // options give 3 rows and 2 lines, and a single option gets no line.
            for (int i = 0; i <= last; i++) {
                final ChangeTariffData.Option option = options.get(i);

                final ChangeTariffData.OptionGroup optionGroup = findOptionGroup(option);

                final ViewGroup optionView = createOptionView(optionGroup, option);
                optionBulletsView.addView(optionView);

                if (i != last) {
                    // The dashed line is inflated with the container as parent for its layout
                    // params but not attached, so the explicit addView sets the order.
                    final View dottedLineView = getLayoutInflater().inflate(R.layout.dashed_line, optionBulletsView, false);
                    optionBulletsView.addView(dottedLineView);
                }
            }
        }
    }

    @NotNull
    private ViewGroup createOptionView(final ChangeTariffData.OptionGroup optionGroup, final ChangeTariffData.Option option) {
        final ViewGroup optionView = (ViewGroup) getLayoutInflater().inflate(R.layout.change_tariff_shopping_cart_option, optionBulletsView, false);

        // The promotion hint in the row starts hidden and is shown only for promotional offers.
        if (option.isPromotionalOffer()) {
            final View promotionHint = optionView.findViewById(R.id.change_tariff_shopping_cart_option_promotion_hint);
            promotionHint.setVisibility(View.VISIBLE);
        }

        final ImageView icon = (ImageView) optionView.findViewById(R.id.change_tariff_shopping_cart_option_icon);
        // The icon depends on the option group's type and is tinted with the theme colour.
        final Drawable iconDrawable = ChangeTariffIconsAndColors.getOptionGroupIcon(this, optionGroup.getType(), getBackgroundColor());
        icon.setImageDrawable(iconDrawable);

        final TextView name = optionView.findViewById(R.id.change_tariff_shopping_cart_option_name);
        name.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
        name.setText(option.getName());

        final CheckMarkListView checkout = optionView.findViewById(R.id.change_tariff_shopping_cart_bullets);
        checkout.addItemsWithIconColor(getBackgroundColor(), Arrays.asList(option.getCheckout()));

        bindOptionPrice(optionView, option);

        return optionView;
    }

    /**
     * Fills the price block inside an option row with the option's recurring price and the group
     * name. It uses the same four colour values, in the same order, as the product price block.
     */
    private void bindOptionPrice(final ViewGroup optionView, final ChangeTariffData.Option option) {
        final View price = optionView.findViewById(R.id.change_tariff_product_price);
        final ChangeTariffData.Product product = getProduct();

        int priceColor = ContextCompat.getColor(this, R.color.change_tariff_text_color_confirmation_intermediary_price);
        int footnoteColor = ContextCompat.getColor(this, R.color.change_tariff_confirmation_intermediary_price_bg);
        int productCategoryColor = ChangeTariffIconsAndColors.getPriceFootnoteColor(product.getType(), product.isHomespot());

        final ChangeTariffData.OptionGroup optionGroup = findOptionGroup(option);
        Spannable name = StyledText.format(this, R.string.change_tariff_shopping_cart_selected_options_name, optionGroup.getName());
        ChangeTariffPriceViewModel viewModel = new ChangeTariffPriceViewModel(name, priceColor, productCategoryColor, footnoteColor);
        viewModel.updatePrice(option.getRecurringPrice());
        final ChangeTariffProductPriceBinding priceBinding = (ChangeTariffProductPriceBinding) DataBindingUtil.bind(price);
        priceBinding.setViewModel(viewModel);

        final ImageView footnoteView = price.findViewById(R.id.change_tariff_product_footnote);
        // With no footnotes the icon is hidden; otherwise tapping it lists only this option's
        // footnotes.
        if (option.getFootnotes().isEmpty()) {
            footnoteView.setVisibility(View.GONE);
        }
        else {
            footnoteView.setOnClickListener(v -> showOptionFootnotes(option));
        }
    }

    /**
     * Lists the product footnotes first, then each selected option's footnotes in selection order;
     * duplicates are not removed.
     */
    private void showTotalFootnotes() {
        final List<Footnote> footnotes = new ArrayList<>();

        final ChangeTariffData.Product product = getProduct();
        footnotes.addAll(product.getFootnotes());

        for (final ChangeTariffData.Option availableOption : getSelectedOptions()) {
            footnotes.addAll(availableOption.getFootnotes());
        }
        showFootnotes(footnotes, getBackgroundColor());
    }

    private void showOptionFootnotes(ChangeTariffData.Option option) {
        List<Footnote> footnotes = option.getFootnotes();
        showFootnotes(footnotes, getBackgroundColor());
    }

    private void showProductFootnotes() {
        ChangeTariffData.Product product = getProduct();
        List<Footnote> footnotes = product.getFootnotes();
        showFootnotes(footnotes, getBackgroundColor());
    }

    @Override
    protected void onPriceChanged(final ChangeTariffData.Price price) {
        // Only the total price follows price changes.
        totalPriceModel.updatePrice(price);
    }

    /**
     * Runs when the submit button is tapped and again from the Retry button of the error dialog,
     * so every retry validates the switches once more.
     */
    @OnClick(R.id.change_tariff_shopping_cart_submit)
    public void onSubmitButtonTouched() {
        // Validate all validatable views
        validationController.validate();

        // Make sure the submit button is focused on validation
        validationController.focusOnView(tvSubmit);

        // Validate the inputs, if they are ok we send the data, otherwise we just bail out here
        if (!validationController.hasValidationErrors()) {
            // Send data and track it
            final ChangeTariffData.Product product = getProduct();
            final String iban = viewModel.getIban();
            // The tracked value is the charged price from a freshly built price, not from the
            // displayed total model.
            final double totalPrice = buildPrice().getChargedPrice();

            final String optionsKey = getContractTypeKey();
            trackEventWithValueAndParams(TrackedEvents.productTotalPriceOrdered, totalPrice, Collections.singletonMap("label", optionsKey));
            // The scenario label is the current contract type's short form, then the digit 2, then
            // the new product type's short form.
            final String resultScenario = getContractType().toShortString() + "2" + product.getType().toShortString();
            trackEventWithValueAndParams(TrackedEvents.tapOrderProduct, product.isPromotionalOffer() ? "withPromotionalOffer" : "withoutPromotionalOffer", Collections.singletonMap("product_change_scenario", resultScenario));

            // Copying the option ids into a HashSet removes duplicates before they are hashed and
            // submitted.
            final Set<String> options = new HashSet<>(getOptionIds());
            final ContractType existingContractType = getContractType();
            final String msisdn = getCurrentContract().getMsisdn();

            presenter.submitChangeTariff(this, product, iban, options, existingContractType, msisdn);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull final MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // The tariff data is restored from the same key that onSaveInstanceState writes.
        viewModel = bundle.getParcelable("selected tariff");
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("selected tariff", viewModel);
    }

    // region: Tariff change submission callbacks

    @Override
    public void onSubmissionSuccess(final ChangeTariffSummary summary) {
        ChangeTariffData.SuccessorContract successorContract = buildSuccessorContract();
        Intent intent = new Intent(this, ChangeTariffOrderConfirmationActivity.class);
        intent.putExtra("successor contract", successorContract);
        startActivity(intent);
    }

    @Override
    public void onSubmissionError(final MarsChangeTariffError error) {
        // Only one error dialog is kept open; an earlier one is dismissed before the new one is
        // built.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Build up the alert dialog with the message from the backend
        final TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        // The dialog cannot be cancelled, so the user must pick one of its buttons.
        builder.setCancelable(false);
        builder.setMessage(error.getMessage());
        builder.setTitle(getString(R.string.error_dialog_header));

        // Retryable errors offer Retry, which submits again, and a negative button that opens the
        // personal data screen; other errors only offer the button that opens that screen.
        if (error.isAllowRetry()) {
            // We allow the user to retry
            builder.setNegativeButtonText(getString(R.string.dialog_negative), dialog -> openMyData());
            builder.setPositiveButtonText(getString(R.string.dialog_retry), dialog -> onSubmitButtonTouched());
        }
        else {
            // We don't allow a retry, clicking on ok opens the personal data screen
            builder.setPositiveButtonText(getString(R.string.dialog_positive), dialog -> openMyData());
        }

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void showProgress(final boolean shouldShow) {
        if (shouldShow) {
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.change_tariff_submitting_request));
                progressDialog.setCancelable(false);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    // endregion

    @NonNull
    private ChangeTariffData.SuccessorContract buildSuccessorContract() {
        final ChangeTariffData.SuccessorContract.SuccessorContractBuilder builder = ChangeTariffData.SuccessorContract.newBuilder();
        final ChangeTariffData.Product product = getProduct();
        builder.setName(product.getName());
        builder.setHomespot(product.isHomespot());
        builder.setStartDateService(product.getEarliestPossibleChangeDate());
        builder.setOrderDate(DateTimeUtils.formatGermanDate(LocalDate.now()));

        builder.setType(product.getType());

        // Build the data object
        return builder.build();
    }

    private void openMyData() {
        final Intent intent = new Intent(this, MyDataActivity.class);
        // CLEAR_TOP finishes the activities above an existing MyDataActivity in the task, this
        // screen among them, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
