package de.talvovio.meincongstar.features.productchange.configurator

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.webview.WebViewViewModel
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import de.talvovio.meincongstar.features.productchange.shared.ProductChangeBaseViewModel
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidatedFlow
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import obfuscated.AdditionalSim
import javax.inject.Inject
import obfuscated.MultiSimState
import obfuscated.ObservableState
import obfuscated.PriceChangeSummary
import obfuscated.ProductChangeConfiguratorArgs
import obfuscated.SimViewModel
import obfuscated.SwitchTintItem
import obfuscated.ThemeResources
import obfuscated.Validator

/**
 * Behind [ProductChangeConfiguratorScreenOld]: the chosen tariff in its long-term form (tab 0) and,
 * where there is one, its flex form (tab 1), with its description, bullets, promotions, options,
 * the multi-SIM choice and the total price. Continue (ProductChangeConfiguratorBinding) checks
 * the option selection and hands the choices on to the bank account step or the shopping cart.
 */
class ProductChangeConfiguratorViewModelOld @Inject constructor(
    savedStateHandle: SavedStateHandle,
    app: Application,
    navController: NavController,
    tracking: Tracking,
) : ProductChangeBaseViewModel(savedStateHandle, app, navController, tracking) {

    sealed class ViewModelEvent {
        data object None : ViewModelEvent()

        /** Shows [message]; [tab] is the tab the screen switches away from (-1: none). */
        data class ShowToast(val message: String, val tab: Int) : ViewModelEvent()
    }

    /** The args this step was opened with, handed on with the choices made here. */
    val args: ProductChangeConfiguratorArgs get() = configuratorData

    val navigator: NavController get() = navController

    private val longTermProduct: ProductOffer? =
        configuratorData.longTermProduct ?: configuratorData.flexProduct?.linkedProduct
    private val flexProduct: ProductOffer? =
        configuratorData.flexProduct ?: configuratorData.longTermProduct?.linkedProduct

    /** Nothing is loaded on this step; the screen's progress dialog follows it. */
    val loadingState = MutableLiveData(false)

    /** Reset to [ViewModelEvent.None] by the screen once handled. */
    val eventState = MutableStateFlow<ViewModelEvent>(ViewModelEvent.None)

    /** The product the configurator shows (the title and the tracking read it). */
    val productFlow: StateFlow<ProductOffer> get() = selectedProduct

    val productOffer: MutableDelegateStateFlow<ProductOffer> get() = selectedProduct

    /** 0: the long-term tariff, 1: the flex tariff; the tab layout writes the user's choice. */
    val selectedTab: MutableDelegateStateFlow<Int> =
        savedStateHandle.createMutableStateFlow(
            "selectedTab",
            if (isFlexSelected.value) TAB_FLEX else ProductChangeConfiguratorScreenOld.DEFAULT_SELECTION
        )

    /** Emits on each tab shown, so the screen tracks each view of a tariff. */
    val resumeState: StateFlow<Int> get() = selectedTab

    /** The tabs show only when the tariff comes in both forms. */
    val tabsVisible: Boolean = longTermProduct != null && flexProduct != null

    val tabs: DerivedStateFlow<List<SwitchTintItem>> = selectedTab.mapState {
        listOf(
            SwitchTintItem(resources.getText(R.string.product_change_select_postpaid), R.style.Talvovio_ChangeTariff_Tab_Text),
            SwitchTintItem(resources.getText(R.string.product_change_configurator_tab_flex), R.style.Talvovio_ChangeTariff_Tab_Text),
        )
    }

    val accentColor: Int = ThemeResources.AttributeResolver.resolve(resources, R.color.secondary, null)
    val continueTextColor: Int = ThemeResources.AttributeResolver.resolve(resources, R.color.on_secondary, null)
    val promotionTextColor: Int = ThemeResources.AttributeResolver.resolve(resources, R.color.on_background, null)
    private val primaryTextColor: Int = ThemeResources.AttributeResolver.resolve(resources, R.color.primary, null)
    private val highlightColor: Int = ThemeResources.AttributeResolver.resolve(resources, R.color.quaternary, null)
    val continueTextRes: Int = R.string.change_tariff_product_next
    val totalPriceBackground = ColorDrawable(highlightColor)

    val description: DerivedStateFlow<String?> = selectedProduct.mapState { it.detailsNote }
    val descriptionVisible: DerivedStateFlow<Boolean> = description.mapState { !it.isNullOrEmpty() }
    val productBullets: DerivedStateFlow<List<ProductOffer.Bullet>> = selectedProduct.mapState { it.legalInfoBullets }

    /** The note under the tariff; a click opens its link (the product information sheet). */
    val infoMessage: DerivedStateFlow<String?> = selectedProduct.mapState { it.footerNote }

    val promotionItems: DerivedStateFlow<List<String>> get() = productPromotionDescriptions
    val promotionVisible: DerivedStateFlow<Boolean> get() = hasProductPromotions
    val optionsVisible: DerivedStateFlow<Boolean> = options.mapState { it.isNotEmpty() }

    /** Each option group of the tariff needs between its minimum and maximum of chosen options. */
    val selectionValidation = ValidatedFlow(
        selectedOptionIds,
        ValidationRules.check(object : Validator<Set<String>>() {
            override fun isValid(source: ObservableState<*>, value: Set<String>?): Boolean =
                selectedProduct.value.optionGroups.all { group ->
                    val chosen = group.availableOptions.count { value.orEmpty().contains(it.id) }
                    chosen in group.minSelectCount..group.maxSelectCount
                }
        }, R.string.product_change_configurator_selection_error)
    )

    val inputValidation = FormValidator(resources, this).apply {
        register(selectionValidation)
    }

    val multiSimState: DerivedStateFlow<MultiSimState?> =
        combineStates(selectedProduct, selectedAdditionalSims) { product, sims ->
            product.multiSim?.let { multiSim ->
                val cards = multiSim.additionalSimCards.orEmpty()
                MultiSimState(
                    multiSimName = multiSim.name,
                    isActive = sims.isNotEmpty(),
                    simIndex = sims.size,
                    simCount = cards.size,
                    onSimSelected = { selectAllSims(multiSim, sims.isEmpty()) },
                    title = multiSim.preselectionHint,
                    additionalSimViewModels = cards.map { card ->
                        SimViewModel(card.label, card.iccid, sims.any { it.simCard.iccid == card.iccid }) {
                            toggleSim(multiSim, card)
                        }
                    }
                )
            }
        }

    val multiSimBackground: DerivedStateFlow<Drawable?> =
        multiSimState.mapState { state -> if (state?.isActive == true) ColorDrawable(highlightColor) else null }

    /** Without the multi-SIM box the total price keeps the content padding above it. */
    val totalPriceTopMargin: DerivedStateFlow<Int> =
        multiSimState.mapState { state -> if (state != null) 0 else contentPadding }

    val priceChangeSummary: DerivedStateFlow<PriceChangeSummary> =
        combineStates(selectedProduct, selectedOptions, selectedAdditionalSims) { product, options, sims ->
            PriceChangeSummary(
                resources.getText(R.string.total_price_title),
                primaryTextColor,
                primaryTextColor,
                accentColor,
                ::showAllFootnotes,
                product,
                options,
                sims,
                application
            )
        }

    init {
        selectedTab.observe(viewModelScope) { tab -> onTabSelected(tab) }
    }

    private fun onTabSelected(tab: Int) {
        val product = if (tab == TAB_FLEX) flexProduct else longTermProduct
        if (product == null) {
            eventState.value = ViewModelEvent.ShowToast(
                resources.getString(R.string.product_change_error_pop_up_message),
                tab
            )
            return
        }
        isFlexSelected.value = tab == TAB_FLEX
        selectedProduct.value = product
    }

    /** A change from prepaid to a post-paid tariff needs a bank account for the direct debit. */
    fun needsBankAccount(): Boolean =
        productType == ProductType.PRE_PAID && selectedProduct.value.productType == ProductType.POST_PAID

    /** A tap on an option of the shown tariff ticks it or, when ticked, unticks it. */
    fun toggleOption(option: ProductOffer.OptionGroup.BookableOption) {
        val ids = if (selectedProduct.value.active) flexOptionIds else longTermOptionIds
        ids.value = if (option.id in ids.value) ids.value - option.id else ids.value + option.id
    }

    fun onInfoClicked() {
        val link = selectedProduct.value.footerLink ?: return
        navController.navigateToPath(
            "full_screen_web_screen",
            bundleOf(WebViewViewModel.ARGUMENT_WEB_VIEW_URL to link)
        )
    }

    private fun selectAllSims(multiSim: ProductOffer.MultiSim2, select: Boolean) {
        selectedAdditionalSims.value =
            if (select) multiSim.additionalSimCards.orEmpty().map { AdditionalSim(it, multiSim) } else emptyList()
    }

    private fun toggleSim(multiSim: ProductOffer.MultiSim2, card: ProductOffer.MultiSim2.AdditionalSimCard) {
        val sims = selectedAdditionalSims.value
        selectedAdditionalSims.value =
            if (sims.any { it.simCard.iccid == card.iccid }) {
                sims.filterNot { it.simCard.iccid == card.iccid }
            } else {
                sims + AdditionalSim(card, multiSim)
            }
    }

    companion object {
        const val TAB_FLEX = 1
    }
}
