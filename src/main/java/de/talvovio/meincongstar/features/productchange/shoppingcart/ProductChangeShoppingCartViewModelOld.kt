/*
 * Backs the product-change shopping cart screen by turning the selected product, options and
 * additional SIMs held by ProductChangeBaseViewModel into derived states for price blocks, option
 * and multi-SIM rows, hints and visibility flags that the layout binds. Two legal checkboxes are
 * stored in SavedStateHandle and registered with a FormValidator. submit checks them before
 * triggerProductChange builds a request hash and a total price and hands both to
 * ProductChangeRequestTrigger. showVVI downloads pre-contractual information while isSubmitting is
 * raised and reports failures on errorMessages. The trigger's in-flight flag and isSubmitting
 * together drive the progress indicator.
 */
package de.talvovio.meincongstar.features.productchange.shoppingcart

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.core.util.awaitCompletion
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.features.productchange.model.PreContractualInformationModel
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import de.talvovio.meincongstar.features.productchange.model.ProductChangeRequestTrigger
import de.talvovio.meincongstar.features.productchange.shared.ProductChangeBaseViewModel
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.CheckboxRule
import obfuscated.BankAccount
import javax.inject.Inject
import obfuscated.PriceInfo
import obfuscated.PriceModel
import obfuscated.RecurringPrice
import obfuscated.ShoppingCartMultiSimViewModel
import obfuscated.ShoppingCartOptionViewModel
import de.talvovio.meincongstar.shared.util.StringHasher
import obfuscated.PriceChangeSummary
import obfuscated.ThemeHelper
import obfuscated.ThemeResources
import obfuscated.createFormField
import obfuscated.formatSpanned

class ProductChangeShoppingCartViewModelOld @Inject constructor(
    private val stringHasher: StringHasher,
    private val preContractualInformationModel: PreContractualInformationModel,
    private val systemDataStore: SystemDataStore,
    private val savedStateHandle: SavedStateHandle,
    app: Application,
    navController: NavController,
    tracking: Tracking,
    private val productChangeRequestTrigger: ProductChangeRequestTrigger
) : ProductChangeBaseViewModel(savedStateHandle, app, navController, tracking) {

    /**
     * Raised by actionWithProgress only while showVVI's download runs; it feeds showProgress but
     * not progressMessage.
     */
    private val isSubmitting = MutableStateFlow(false)

    // Links, icons and the footnotes take the primary colour.
    val accentColor = ThemeResources.AttributeResolver.resolve(resources, R.color.primary, null)
    /**
     * Resolves the same colour resource as accentColor; it is passed separately to option rows and
     * to the total price summary.
     */
    private val primaryTextColor = ThemeResources.AttributeResolver.resolve(resources, R.color.primary, null)

    /**
     * True while a change request is in flight, a pre-contractual download is running, or both.
     */
    val showProgress = combineStates(productChangeRequestTrigger.isInFlight, isSubmitting) { isInflight, isSubmitting ->
        isInflight || isSubmitting
    }

    /**
     * Text appears only for a change request; while only isSubmitting is true, showProgress is
     * true but the message is null.
     */
    val progressMessage = combineStates(productChangeRequestTrigger.isInFlight, isSubmitting) { productChangeInflight, submitting ->
        if (productChangeInflight) {
            resources.getString(R.string.product_change_submitting_request)
        } else {
            null
        }
    }

    val triggerState = productChangeRequestTrigger.uiState

    val productName = mapState({ product -> product.productName }, selectedProduct)
    val productInfo = mapState({ product -> product.detailsNote }, selectedProduct)

    /**
     * Read once at construction from the current values, so later changes to the selection do not
     * update it. Option ids come first and the product id last, so two options give three ids.
     */
    val trackingProductIds = selectedOptions.value.map { it.id } + listOf(selectedProduct.value.productId)

    // one tracking category entry per tracked product id
    val trackingCategories = List(trackingProductIds.size) { "bk_tw" }

    val onBackgroundColor = ResourcesCompat.getColor(resources, R.color.on_background, null)

    /**
     * selectedProduct is a source only so that a product change recomputes the rows; its value is
     * ignored and only the options are mapped.
     */
    val optionViewModels = combineStates(selectedProduct, selectedOptions) { _, options ->
        options.filter { findMatchingOption(it) != null }.mapIndexed { index, option ->
            val optionGroup = findMatchingOption(option)
            // Options without a matching group are dropped before indexing, so index counts
            // only the options that are shown.
            if (optionGroup != null) {
                // The icon depends on the matching group's type and is tinted with the accent
                // colour.
                val icon = ThemeHelper.tintedIcon(resources, optionGroup.type, accentColor)
                val iconColor = ContextCompat.getColor(app, R.color.on_background)
                // A null bullet list gives no usps rather than failing.
                val usps = option.legalInfoBullets.orEmpty().map { it.description }
                val textColor = ResourcesCompat.getColor(
                    resources, R.color.product_change_text_color_confirmation_intermediary_price, null
                )
                val backgroundColor = ResourcesCompat.getColor(
                    resources, R.color.product_change_confirmation_intermediary_price_bg, null
                )
                val highlightColor = ThemeHelper.highlightColor(resources)
                // The title is filled with the matching group's name, not the option's own name.
                val title = formatSpanned(
                    app, R.string.product_change_shopping_cart_selected_options_name, findMatchingOption(option)?.name
                )
                val footnotes = option.footnotes
                // A null or empty list suppresses the footnote action.
                val footnoteAction: (() -> Unit)? = if (!footnotes.isNullOrEmpty()) {
                    { showFootnotes(option.footnotes ?: emptyList(), accentColor) }
                } else {
                    null
                }
                // The footnote action, when present, opens this option's footnotes in the accent
                // colour.
                val price = PriceModel(title, textColor, highlightColor, backgroundColor, footnoteAction, option.recurringPrice.toRecurringPrice())
                // Hidden promotions and promotions without a description are dropped, and a null
                // promotion list gives no texts.
                val discountTexts = (option.recurringPrice.promotionInfo ?: emptyList()).filterNot { it.hidden }.mapNotNull { it.description }
                // The first argument is true only for the first shown option, so exactly one row
                // is marked first when any are shown.
                ShoppingCartOptionViewModel(
                    index == 0,
                    discountTexts,
                    icon,
                    option.name ?: "",
                    iconColor,
                    accentColor,
                    primaryTextColor,
                    usps,
                    price
                )
            } else {
                null
            }
        }.filterNotNull()
    }

    /**
     * Recomputed only when selectedProduct changes; selectedAdditionalSims is read by value
     * inside, so a change to the SIM selection alone does not emit new rows.
     */
    val multiSimViewModels = mapState({ _: ProductOffer ->
        selectedAdditionalSims.value.map { selectedSim ->
            val multiSim = selectedSim.option
            val usps = multiSim.legalInfoBullets?.map { it.description } ?: emptyList()
            val textColor = ResourcesCompat.getColor(
                resources, R.color.product_change_text_color_confirmation_intermediary_price, null
            )
            val backgroundColor = ResourcesCompat.getColor(
                resources, R.color.product_change_confirmation_intermediary_price_bg, null
            )
            val highlightColor = ThemeHelper.highlightColor(resources)
            val footnotes = multiSim.footnotes
            val footnoteAction: (() -> Unit)? = if (!footnotes.isNullOrEmpty()) {
                { showFootnotes(multiSim.footnotes ?: emptyList(), accentColor) }
            } else {
                null
            }
            val price = multiSim.recurringPrice.toRecurringPrice()
            // Each row's price title names the SIM card's label, so two SIMs with the same option
            // still get distinct titles.
            val title = formatSpanned(
                app, R.string.product_change_shopping_cart_multi_sim_option, selectedSim.simCard.label
            )
            ShoppingCartMultiSimViewModel(
                multiSim.name,
                accentColor,
                usps,
                PriceModel(title, textColor, highlightColor, backgroundColor, footnoteAction, price)
            )
        }
    }, selectedProduct)
    val hasMultiSims = mapState({ it.isNotEmpty() }, multiSimViewModels)

    /**
     * Reads the current product once, so this is a plain list of bullet descriptions fixed at
     * construction, not a state.
     */
    val productLegalUsps = mapState({ product -> product.legalInfoBullets }, selectedProduct).value.map { it.description }

    /**
     * Backed by a SavedStateHandle key with default false, so the checkbox state survives
     * recreation; both checkboxes use the same validation message resource.
     */
    private val acceptTermsAndPrivacyFormField = createFormField(
        savedStateHandle.getLiveData("acceptTermsAndPrivacy", false),
        ValidationRules.check(CheckboxRule(), R.string.product_change_shopping_cart_accept_terms)
    )
    private val acceptWithdrawalFormField = createFormField(
        savedStateHandle.getLiveData("acceptWithdrawal", false),
        ValidationRules.check(CheckboxRule(), R.string.product_change_shopping_cart_accept_terms)
    )
    /**
     * Shares the two form fields with formValidator, so ticking a box in the view updates the
     * value that submit validates.
     */
    val acceptLegalViewModel = AcceptLegalViewModel(
        acceptTermsAndPrivacyFormField,
        acceptWithdrawalFormField,
        accentColor,
        resources
    )

    /**
     * validate() in submit runs the checkbox rules of both registered fields; the request is sent
     * only when it returns true.
     */
    private val formValidator = FormValidator(resources, this).apply {
        register(
            acceptTermsAndPrivacyFormField,
            acceptWithdrawalFormField
        )
    }

    /**
     * triggerProductChange reads this summary's current and next period prices to compute the
     * total it sends.
     */
    val totalPriceViewModel = combineStates(selectedProduct, selectedOptions, selectedAdditionalSims) { product, options, selectedAdditionalSims ->
        PriceChangeSummary(
            resources.getText(R.string.total_price_title),
            primaryTextColor,
            primaryTextColor,
            accentColor,
            ::showAllFootnotes,
            product,
            options,
            selectedAdditionalSims,
            app
        )
    }

    /**
     * Recomputed on each product change; a null product gets a placeholder price (see
     * toPriceViewModel).
     */
    val productPrice = mapState(::toPriceViewModel, selectedProduct)
    val backgroundDrawable = ColorDrawable(ThemeResources.AttributeResolver.resolve(resources, R.color.secondary, null))
    val hasSelectedOptions = mapState({ list -> list.isNotEmpty() }, selectedOptions)
    /**
     * Snapshots at construction, not states: with one option and no SIMs this is false while
     * hasExtras is true.
     */
    val hasOptionsAndMultiSims = hasSelectedOptions.value && multiSimViewModels.value.isNotEmpty()
    val hasExtras = hasSelectedOptions.value || multiSimViewModels.value.isNotEmpty()
    val showExtrasHeader = hasExtras

    /**
     * Has no replay, so messages emitted while nothing collects are lost.
     */
    val errorMessages = MutableSharedFlow<String>()

    /**
     * Chosen once from productType; prepaid products get their own start date hint.
     */
    val startDateHint = if (productType == ProductType.PRE_PAID) {
        R.string.product_change_shopping_cart_start_date_hint_prepaid
    } else {
        R.string.product_change_shopping_cart_start_date_hint
    }

    val legalHint = mapState({ product -> formatSpanned(app, startDateHint, product.productName) }, selectedProduct)
    /**
     * An empty hint becomes null, which makes showTerminationRequestedHint false.
     */
    val terminationRequestedHint = mapState({ product -> product.minContractDurationHint.takeIf { it.isNotEmpty() } }, selectedProduct)
    val showTerminationRequestedHint = mapState({ date: String? -> date != null }, terminationRequestedHint)

    // The header of the cart: the new tariff's name and headline.
    val headline = productName
    val subtitle = mapState({ product -> product.headline }, selectedProduct)

    // What the cart layout binds (ProductChangeShoppingCartBinding).
    val buttonTextColor = ResourcesCompat.getColor(resources, R.color.on_secondary, null)
    /**
     * These getters hand out the same state instances as the properties above under the names the
     * layout uses.
     */
    val promotionTextColor get() = onBackgroundColor
    val totalPriceBackground get() = backgroundDrawable
    val price get() = productPrice
    val optionItems get() = optionViewModels
    val optionsVisible get() = hasSelectedOptions
    val multiSimItems get() = multiSimViewModels
    val multiSimVisible get() = hasMultiSims
    val priceChangeSummary get() = totalPriceViewModel
    val infoText get() = legalHint
    // The earliest possible change date, named as such.
    val warningText = mapState({ product -> product.warningText?.let { resources.getString(R.string.product_change_shopping_cart_warning_text, it) } }, selectedProduct)
    /**
     * Hidden when the product has no warning text, because warningText is then null.
     */
    val warningVisible = mapState({ text: String? -> text != null }, warningText)
    val promotionItems get() = productPromotionDescriptions
    val promotionVisible get() = hasProductPromotions
    /**
     * A mutable copy of the product bullet descriptions taken at construction.
     */
    val highlightItems = ArrayList(productLegalUsps)
    val multiSimOptionDividerVisible get() = hasOptionsAndMultiSims
    val vviDividerVisible get() = hasExtras
    /**
     * Unlike its neighbours this returns a Boolean read from the state at access time, not the
     * state itself.
     */
    val noticeVisible get() = showTerminationRequestedHint.value

    /** The price as the cart's price blocks show it: units and cents, the price before promotions, the promotions. */
    private fun PriceInfo.toRecurringPrice() = RecurringPrice(
        oldPrice = previousPriceAsString,
        promotions = promotionInfo,
        costBigUnit = price,
        costSmallUnit = priceAsString,
    )

    /**
     * A null product is replaced by a PriceInfo with empty strings and zero amounts, so the price
     * block still renders. The footnote action is always present here, unlike for options and
     * SIMs.
     */
    private fun toPriceViewModel(product: ProductOffer?): PriceModel {
        val highlightColor = ThemeHelper.highlightColor(resources)
        val textColor = ResourcesCompat.getColor(
            resources, R.color.product_change_text_color_confirmation_intermediary_price, null
        )
        val backgroundColor = ResourcesCompat.getColor(
            resources, R.color.product_change_confirmation_intermediary_price_bg, null
        )
        val title = resources.getText(R.string.product_change_shopping_cart_product_price_title)
        return PriceModel(
            title,
            textColor,
            highlightColor,
            backgroundColor,
            ::showProductFootnotes,
            (product?.recurringPrice ?: PriceInfo(null, "", "", 0.0, 0.0, null, null, null)).toRecurringPrice()
        )
    }

    private fun showProductFootnotes() {
        // The product's accessories list is shown as footnotes; null becomes an empty list.
        showFootnotes(selectedProduct.value.accessories.orEmpty(), accentColor)
    }

    /**
     * Hides the soft keyboard for the tapped view's window first; if validation fails nothing is
     * sent and the validator reports the errors.
     */
    fun submit(v: View) {
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
        if (formValidator.validate()) {
            triggerProductChange()
        }
    }

    /** Sends the change request (also the retry of the failure dialog). */
    fun triggerProductChange() {
        run {

            // a missing base price is sent as -1
            val basePrice = totalPriceViewModel.value.currentPeriod?.initialPrice?.toDouble() ?: -1.0
            // A missing extra price counts as zero. For example, base 10.0 plus extra 5.0 sends
            // 15.0, while a missing base sends -1.
            val extraPrice = totalPriceViewModel.value.nextPeriod?.initialPrice?.toDouble() ?: 0.0
            val totalPrice = if (basePrice == -1.0) basePrice else basePrice + extraPrice

            // All inputs are read from the current state values at the moment of the call, so a
            // retry sends the selection as it stands then.
            val product = selectedProduct.value
            val options = selectedOptions.value
            val type = productType
            val contract = productData
            val additionalSims = selectedAdditionalSims.value
            // The bank account entered on the bank account step, if any.
            val newBankAccount = configuratorData.newBankAccount?.let { BankAccount(it.iban, it.bic, false, null, null, null) }
            // Option ids are sorted before joining, so selecting b then a hashes the same as a
            // then b (both join to "a, b"). The IBAN is null when no new bank account was entered.
            val requestHash = stringHasher.hash(product.productId, newBankAccount?.iban, selectedOptionIds.value.sorted().joinToString(), type.name, contract.id)

            // The new product is sent alongside the current contract's name and id, and the
            // request runs in viewModelScope so it is cancelled with the view model.
            productChangeRequestTrigger.trigger(
                requestHash,
                newBankAccount,
                options,
                type,
                totalPrice,
                contract.productName,
                contract.productId,
                additionalSims,
                viewModelScope,
                product
            )
        }
    }

    fun showVVI() {

        // Inputs are captured before the coroutine starts, so the download uses the selection at
        // the time of the tap.
        val options = selectedOptionIds.value.toList()
        // A null promotion list gives null, and each promotion without an id becomes an empty
        // string.
        val discounts = selectedProduct.value.recurringPrice.promotionInfo?.map { it.id?.toString() ?: "" }
        val additionalSimCards = selectedAdditionalSims.value.map { it.simCard }

        actionWithProgress(isSubmitting) {
            try {
                // requireNotNull throws inside the try when the product id is null, so that case
                // also ends up on errorMessages.
                val singlePdf = preContractualInformationModel.downloadAndShowPreContractualInformation(
                    systemDataStore.getSelectedContractId(),
                    systemDataStore.getCustomerId(),
                    requireNotNull(selectedProduct.value.productId),
                    options,
                    discounts,
                    additionalSimCards
                )

                // Suspends until the download-and-show job finishes, so the success log and the
                // end of isSubmitting come only after it completes.
                singlePdf.awaitCompletion()

                AppLogger.debug("Downloading and opening file successful")
            } catch (e: Exception) {
                // Falls back to the default error text when the exception carries no message.
                errorMessages.emit(e.message ?: resources.getString(R.string.default_error_msg))
            }
        }.launchIn(viewModelScope, false)
    }
}
