/*
 * Builds the shared state for a product change configurator screen from arguments stored in a
 * SavedStateHandle, then exposes derived flows for the chosen product's bookable options, the
 * selected options and their promotions. The selected product, flex flag, both option id sets and
 * the additional SIMs are mutable flows created from the handle, and every other flow is derived
 * from them. Writing to those few flows therefore updates the rest. The footnote methods read the
 * current flow values and open a full-screen dialog through the NavController, passing a Bundle of
 * keyed arguments.
 */
package de.talvovio.meincongstar.features.productchange.shared

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.createMutableStateFlow
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import obfuscated.Footnote
import obfuscated.FootnoteFormatter
import obfuscated.ListItemUtils
import obfuscated.ProductChangeConfiguratorArgs
import obfuscated.PromotionInfo
import obfuscated.AdditionalSim
import obfuscated.ThemeResources
import androidx.lifecycle.ViewModel

/**
 * Subclasses share this state; the constructor arguments are copied into the fields below during
 * init.
 */
abstract class ProductChangeBaseViewModel(
    savedStateHandle: SavedStateHandle,
    app: Application,
    navController: NavController,
    tracking: Tracking
) : ViewModel() {

    val tracking: Tracking
    val navController: NavController
    val application: Application
    val resources: Resources
    val configuratorData: ProductChangeConfiguratorArgs
    val selectedProduct: MutableDelegateStateFlow<ProductOffer>
    val isFlexSelected: MutableDelegateStateFlow<Boolean>
    val productData: ProductChangeSelectionDataOld.CurrentContract
    val productType: ProductType
    val contentPadding: Int
    val onSecondaryColor: Int
    val options: DerivedStateFlow<List<ProductOffer.OptionGroup.BookableOption>>
    val longTermOptionIds: MutableDelegateStateFlow<Set<String>>
    val flexOptionIds: MutableDelegateStateFlow<Set<String>>
    val selectedOptionIds: DerivedStateFlow<Set<String>>
    val selectedOptions: DerivedStateFlow<List<ProductOffer.OptionGroup.BookableOption>>
    val selectedAdditionalSims: MutableDelegateStateFlow<List<AdditionalSim>>
    val productPromotionDescriptions: DerivedStateFlow<List<String>>
    val hasProductPromotions: DerivedStateFlow<Boolean>
    val promotions: DerivedStateFlow<List<PromotionInfo>>

    init {
        this.tracking = tracking
        this.application = app
        this.navController = navController
        this.resources = app.resources
        // The argument must be present under this key: the !! throws NullPointerException
        // otherwise, before any flow is built.
        this.configuratorData =
            savedStateHandle.get<ProductChangeConfiguratorArgs>("product change configurator data")!!
        // The flex flag picks the starting product, flexProduct when true and longTermProduct when
        // false, and the chosen product must be non-null.
        val isFlexSelected = this.configuratorData.flexSelected
        this.selectedProduct = savedStateHandle.createMutableStateFlow(
            "selectedProduct",
            (if (isFlexSelected) this.configuratorData.flexProduct else this.configuratorData.longTermProduct)!!
        )
        this.isFlexSelected =
            savedStateHandle.createMutableStateFlow(
                "isFlexSelected",
                isFlexSelected
            )
        this.productData = this.configuratorData.currentContract
        this.productType = this.productData.productType
        this.contentPadding = ListItemUtils.contentPadding(resources)
        // Resolved once at init and later used as the link colour of the dialog opened by
        // showAllFootnotes.
        this.onSecondaryColor =
            ThemeResources.AttributeResolver.resolve(resources, R.color.on_secondary, null)
        // Flattens every option group's availableOptions in group order, so groups holding [a, b]
        // and [c] give [a, b, c]; it follows each change of selectedProduct.
        this.options =
            this.selectedProduct.mapState { selected ->
                val bookableOptions = mutableListOf<ProductOffer.OptionGroup.BookableOption>()
                for (optionGroup in selected.optionGroups) {
                    bookableOptions.addAll(optionGroup.availableOptions)
                }
                bookableOptions
            }
        // Both id sets are held side by side, so the set not in use keeps its values while the
        // other one is chosen.
        this.longTermOptionIds =
            savedStateHandle.createMutableStateFlow(
                "longTermProductOptionIds",
                this.configuratorData.longTermOptionIds
            )
        this.flexOptionIds =
            savedStateHandle.createMutableStateFlow(
                "flexProductOptionIds",
                this.configuratorData.flexOptionIds
            )
        // The selected product's active flag decides which set applies: with flexIds {f1},
        // longTermIds {l1} and active false, the result is {l1}.
        this.selectedOptionIds =
            combineStates(
                this.selectedProduct,
                this.flexOptionIds,
                this.longTermOptionIds
            ) { selected, flexIds, longTermIds ->
                if (selected.active) flexIds else longTermIds
            }
        // Keeps the options whose id is in the chosen set, preserving option order; ids with no
        // matching option simply drop out, so options [a, b, c] with ids {b, z} give [b].
        this.selectedOptions =
            combineStates(
                this.options,
                this.selectedOptionIds
            ) { options, selectedOptionIds ->
                options.filter { selectedOptionIds.contains(it.id) }
            }
        this.selectedAdditionalSims =
            savedStateHandle.createMutableStateFlow(
                "selectedAdditionalSims",
                this.configuratorData.additionalSims
            )
        // A null promotionInfo becomes an empty list, so later steps never see null.
        val productPromotions =
            this.selectedProduct.mapState { product ->
                product.recurringPrice.promotionInfo ?: emptyList()
            }
        // Hidden promotions and those without a description are dropped, so hasProductPromotions
        // can be false even when promotions exist.
        this.productPromotionDescriptions =
            productPromotions.mapState { promotions ->
                promotions.filterNot { it.hidden }.mapNotNull { it.description }
            }
        this.hasProductPromotions =
            productPromotionDescriptions.mapState {
                it.isNotEmpty()
            }
        // Concatenates the promotions of every selected option in option order, with a null
        // promotionInfo contributing nothing.
        val optionPromotions by lazy {
            selectedOptions
                .mapState { options ->
                    options
                        .map { it.recurringPrice.promotionInfo ?: emptyList() }
                        .flatten()
                }
        }
        // Unlike productPromotionDescriptions, this list keeps hidden promotions, and it puts
        // product promotions before option promotions.
        this.promotions =
            combineStates(productPromotions, optionPromotions) { product, options ->
                product + options
            }
    }

    /**
     * Matches by group id only, against the currently selected product, and returns null when no
     * group carries the option's groupId.
     */
    fun findMatchingOption(
        option: ProductOffer.OptionGroup.BookableOption
    ): ProductOffer.OptionGroup? {
        return this.selectedProduct.value.optionGroups.firstOrNull { optionGroup ->
            optionGroup.id == option.groupId
        }
    }

    /**
     * The footnotes list must be non-empty, because first() throws NoSuchElementException
     * otherwise; the first footnote's title becomes the dialog title.
     */
    fun showFootnotes(footnotes: List<Footnote>, iconTint: Int) {
        val firstTitle = footnotes.first().title
        val args = Bundle().apply {
            putString("fullscreen dialog title", firstTitle)
            putString("fullscreen dialog content", FootnoteFormatter.format(footnotes))
            // A null title is tracked as "_", so current groups [tarife] with a null title give
            // [tarife, fussnote, _].
            val contentGroupList =
                tracking.currentContentGroups + listOf("fussnote", firstTitle ?: "_")
            putParcelable(
                "fullscreen dialog tracked view event",
                Tracking.ContentGroupView(contentGroupList)
            )
            putInt("fullscreen dialog link color", iconTint)
        }
        navController.navigateToPath("full_screen_dialog", args)
    }

    /**
     * Collects footnotes in a fixed order: the product's accessories, then each selected option's
     * footnotes, then each additional SIM option's footnotes, with null lists counting as empty.
     */
    fun showAllFootnotes() {
        val footnotes = mutableListOf<Footnote>()
        footnotes += this.selectedProduct.value.accessories.orEmpty()
        for (option in this.selectedOptions.value) {
            footnotes += option.footnotes
        }
        for (additionalSim in this.selectedAdditionalSims.value) {
            footnotes += additionalSim.option.footnotes ?: listOf()
        }
        showFootnotes(footnotes, this.onSecondaryColor)
    }
}
