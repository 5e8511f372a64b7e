package de.talvovio.meincongstar.features.productchange.shoppingcart

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.Navigator
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.tracking.Tracker
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel
import de.talvovio.meincongstar.core.ui.databinding.ViewBindingAdapters
import de.talvovio.meincongstar.core.util.awaitCompletion
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.combineThreeStates
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.withProgress
import de.talvovio.meincongstar.features.productchange.model.PreContractualInformationModel
import de.talvovio.meincongstar.features.productchange.model.ProductChangeDetailDataOld
import de.talvovio.meincongstar.features.productchange.model.ProductChangeRequestTrigger
import de.talvovio.meincongstar.features.productchange.shared.ProductChangeBaseViewModel
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.AppLogger
import obfuscated.CheckboxRule
import obfuscated.ContextColors
import obfuscated.InjectConstructor
import obfuscated.Price
import obfuscated.PriceViewModel
import obfuscated.ResourceColors
import obfuscated.ShoppingCartMultiSimViewModel
import obfuscated.ShoppingCartOptionViewModel
import obfuscated.StringHasher
import obfuscated.ThemeHelper
import obfuscated.TotalPriceViewModel
import obfuscated.createFormField
import obfuscated.formatSpanned
import obfuscated.viewModelScopeOf

class ProductChangeShoppingCartViewModelOld @InjectConstructor constructor(
    private val stringHasher: StringHasher,
    private val preContractualInformationModel: PreContractualInformationModel,
    private val systemDataStore: SystemDataStore,
    private val savedStateHandle: SavedStateHandle,
    app: Application,
    navController: Navigator,
    tracking: Tracker,
    private val productChangeRequestTrigger: ProductChangeRequestTrigger
) : ProductChangeBaseViewModel(savedStateHandle, app, navController, tracking) {

    private val isSubmitting = MutableStateFlow(false)

    val showProgress = combineStates(productChangeRequestTrigger.isInFlight, isSubmitting) { isInflight, isSubmitting ->
        isInflight || isSubmitting
    }

    /**
     * Only an in-flight change request has a message. While the document download sets
     * isSubmitting, progress shows with no text.
     */
    val progressMessage = combineStates(productChangeRequestTrigger.isInFlight, isSubmitting) { productChangeInflight, submitting ->
        if (productChangeInflight) {
            resources.getString(R.string.product_change_submitting_request)
        } else {
            null
        }
    }

    val productChangeResult = productChangeRequestTrigger.requestResult

    val productName = mapState({ product -> product.commercialProductName }, uiState)
    val productInfo = mapState({ product -> product.additionalInformation }, uiState)

    /**
     * Computed once at construction from the current selection, with option uids first and the
     * product id last. Later changes to options are not reflected.
     */
    val trackingProductIds = selectedOptions.value.map { it.uid } + listOf(uiState.value.id)

    // one tracking category entry per tracked product id
    val trackingCategories = List(trackingProductIds.size) { "bk_tw" }

    val onBackgroundColor = ResourceColors.getColor(resources, R.color.on_background, null)

    val optionViewModels = combineStates(uiState, selectedOptions) { _, options ->
        options.mapIndexed { index, option ->
            val optionGroup = findOptionGroup(option)
            // Options without a matching group are dropped by filterNotNull below. index counts
            // all selected options before that drop.
            if (optionGroup != null) {
                val icon = ThemeHelper.tintedIcon(resources, optionGroup.icon, accentColor)
                val iconColor = ContextColors.getColor(app, R.color.on_background)
                val usps = option.usps.map { it.text }
                val textColor = ResourceColors.getColor(
                    resources, R.color.product_change_text_color_confirmation_intermediary_price, null
                )
                val backgroundColor = ResourceColors.getColor(
                    resources, R.color.product_change_confirmation_intermediary_price_bg, null
                )
                val highlightColor = ThemeHelper.highlightColor(resources)
                val title = formatSpanned(
                    app, R.string.product_change_shopping_cart_selected_options_name, findOptionGroup(option)?.name
                )
                val footnotes = option.footnotes
                // Only an empty, non-null list suppresses the footnote action. A null list still
                // gets an action, which shows an empty list.
                val footnoteAction: (() -> Unit)? = if (footnotes == null || footnotes.isNotEmpty()) {
                    { showFootnotes(option.footnotes ?: emptyList(), accentColor) }
                } else {
                    null
                }
                val price = PriceViewModel(title, textColor, highlightColor, backgroundColor, footnoteAction, option.price)
                val discountTexts = (option.price.discounts ?: emptyList()).mapNotNull { it.text }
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
     * Recomputed only when uiState emits. The extra SIM list is read from its current value at
     * that moment, so a change to the SIM selection alone does not rebuild these items.
     */
    val multiSimViewModels = mapState({ _: ProductChangeDetailDataOld ->
        selectedAdditionalSimsFlow.value.map { selectedSim ->
            val multiSim = selectedSim.multiSim
            val usps = multiSim.usps?.map { it.text } ?: emptyList()
            val textColor = ResourceColors.getColor(
                resources, R.color.product_change_text_color_confirmation_intermediary_price, null
            )
            val backgroundColor = ResourceColors.getColor(
                resources, R.color.product_change_confirmation_intermediary_price_bg, null
            )
            val highlightColor = ThemeHelper.highlightColor(resources)
            val footnotes = multiSim.footnotes
            val footnoteAction: (() -> Unit)? = if (footnotes == null || footnotes.isNotEmpty()) {
                { showFootnotes(multiSim.footnotes ?: emptyList(), accentColor) }
            } else {
                null
            }
            val simPrice = multiSim.price
            val price = Price(simPrice.label, simPrice.interval, simPrice.hint, simPrice.amount, simPrice.regularAmount)
            val title = formatSpanned(
                appContext, R.string.product_change_shopping_cart_multi_sim_option, selectedSim.simCard.name
            )
            ShoppingCartMultiSimViewModel(
                multiSim.id,
                accentColor,
                usps,
                PriceViewModel(title, textColor, highlightColor, backgroundColor, footnoteAction, price)
            )
        }
    }, uiState)
    val hasMultiSims = mapState({ it.isNotEmpty() }, multiSimViewModels)

    /**
     * Read once from the current product, not kept in sync with uiState.
     */
    val productLegalUsps = mapState({ product -> product.description }, uiState).value.map { it.text }

    private val acceptTermsAndPrivacyFormField = createFormField(
        savedStateHandle.getLiveData("acceptTermsAndPrivacy", false),
        ValidationRules.check(CheckboxRule(), R.string.product_change_shopping_cart_accept_terms)
    )
    private val acceptWithdrawalFormField = createFormField(
        savedStateHandle.getLiveData("acceptWithdrawal", false),
        ValidationRules.check(CheckboxRule(), R.string.product_change_shopping_cart_accept_terms)
    )
    val acceptLegalViewModel = AcceptLegalViewModel(
        acceptTermsAndPrivacyFormField,
        acceptWithdrawalFormField,
        accentColor,
        resources
    )

    /**
     * submit only proceeds when both checkboxes pass CheckboxRule. Both report the same message.
     */
    private val formValidator = FormValidator(resources, this).apply {
        register(
            acceptTermsAndPrivacyFormField,
            acceptWithdrawalFormField
        )
    }

    val totalPriceViewModel = combineThreeStates(uiState, selectedOptions, selectedAdditionalSimsFlow) { product, options, selectedAdditionalSims ->
        TotalPriceViewModel(
            resources.getText(R.string.total_price_title),
            primaryTextColor,
            primaryTextColor,
            accentColor,
            ::showTotalFootnotes,
            product,
            options,
            selectedAdditionalSims,
            app
        )
    }

    val productPrice = mapState(::toPriceViewModel, uiState)
    val backgroundDrawable = ColorDrawable(accentColor)
    val hasSelectedOptions = mapState({ list -> list.isNotEmpty() }, selectedOptions)
    /**
     * Both flags are snapshots taken at construction, not state flows, so they do not follow later
     * changes to options or extra SIMs.
     */
    val hasOptionsAndMultiSims = hasSelectedOptions.value && multiSimViewModels.value.isNotEmpty()
    val hasExtras = hasSelectedOptions.value || multiSimViewModels.value.isNotEmpty()
    val showExtrasHeader = hasExtras

    val errorMessages = MutableSharedFlow<String>()

    /**
     * The product type is checked once, so the prepaid hint is fixed for the lifetime of this view
     * model.
     */
    val startDateHint = if (productType == ProductType.PRE_PAID) {
        R.string.product_change_shopping_cart_start_date_hint_prepaid
    } else {
        R.string.product_change_shopping_cart_start_date_hint
    }

    val legalHint = mapState({ product -> formatSpanned(app, startDateHint, product.providerName) }, uiState)
    val terminationRequestedHint = mapState({ product -> product.terminationDateProviderProduct }, uiState)
    /**
     * The hint is shown only when a termination date is present.
     */
    val showTerminationRequestedHint = mapState({ date: String? -> date != null }, terminationRequestedHint)

    init {
        // Runs after all property initializers above, so productChangeConfig is read at that
        // point.
        headerTitle.update(productChangeConfig.title)
        headerSubtitle.update(productChangeConfig.subtitle)
    }

    private fun toPriceViewModel(product: ProductChangeDetailDataOld?): PriceViewModel {
        val highlightColor = ThemeHelper.highlightColor(resources)
        val textColor = ResourceColors.getColor(
            resources, R.color.product_change_text_color_confirmation_intermediary_price, null
        )
        val backgroundColor = ResourceColors.getColor(
            resources, R.color.product_change_confirmation_intermediary_price_bg, null
        )
        val title = resources.getText(R.string.product_change_shopping_cart_product_price_title)
        return PriceViewModel(
            title,
            textColor,
            highlightColor,
            backgroundColor,
            ::showProductFootnotes,
            product?.price ?: Price()
        )
    }

    private fun showProductFootnotes() {
        showFootnotes(uiState.value.footnotes, accentColor)
    }

    fun submit(v: View) {
        // The keyboard is hidden even when validation fails.
        ViewBindingAdapters.hideKeyboard(v, true)
        if (formValidator.validate()) {

            // a missing base price is sent as -1
            val basePrice = totalPriceViewModel.value.basePrice?.amount?.toDouble() ?: -1.0
            // A missing extra price counts as zero. For example, base 10.0 plus extra 5.0 sends
            // 15.0, while a missing base with extra 5.0 sends 4.0.
            val extraPrice = totalPriceViewModel.value.extraPrice?.amount?.toDouble() ?: 0.0
            val totalPrice = basePrice + extraPrice

            val product = uiState.value
            val options = selectedOptions.value
            val type = productType
            val contract = contractData
            val additionalSims = selectedAdditionalSimsFlow.value
            val config = productChangeConfig
            // The hash covers the product, change type, selected option ids, product type and
            // subscription id. The !! throws if the hasher returns null.
            val requestHash = stringHasher.hash(product, config.changeType, selectedOptionsIds, type, contract.subscriptionId)

            productChangeRequestTrigger.requestProductChange(
                requestHash!!,
                config.changeType,
                options,
                type,
                totalPrice,
                contract.contractId ?: "",
                contract.tariffId ?: "",
                additionalSims,
                viewModelScopeOf(this),
                product
            )
        }
    }

    fun showVVI() {

        val options = selectedOptionsIds.value.toList()
        // A discount without an id is sent as an empty string. The list is null when
        // selectedDiscounts is null.
        val discounts = selectedDiscounts.value?.map { it.id?.toString() ?: "" }
        val additionalSimCards = selectedAdditionalSimsFlow.value.map { it.simCard }

        // isSubmitting stays true for the whole download, which drives showProgress.
        isSubmitting.withProgress {
            try {
                // requireNotNull runs inside the try, so a missing product id becomes an
                // IllegalArgumentException whose message is emitted to errorMessages.
                val singlePdf = preContractualInformationModel.requestDocument(
                    contractData.customerId,
                    systemDataStore.getClientId(),
                    requireNotNull(uiState.value.id),
                    options,
                    discounts,
                    additionalSimCards
                )

                singlePdf.awaitCompletion()

                AppLogger.debug("Downloading and opening file successful")
            } catch (e: Exception) {
                // With no replay or buffer, the message is dropped if nothing is collecting
                // errorMessages at that time.
                errorMessages.emit(e.message ?: resources.getString(R.string.default_error_msg))
            }
        }.start(viewModelScopeOf(this), false)
    }
}
