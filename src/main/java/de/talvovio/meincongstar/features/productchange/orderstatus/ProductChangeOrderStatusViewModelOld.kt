/*
 * Base view model for the older order status screens, built from the saved successor contract, the
 * customer and the selected contract. It turns these into state flows: a headline with the first
 * name, a description with the MSISDN and activation date in bold, and next-step buckets.
 * Subclasses build the buckets in buildNextSteps, and nextStepsFlow fills in their titles and
 * colors. Subclasses also supply the headline resource and the initial state. navigateToDashboard
 * is shared.
 */
package de.talvovio.meincongstar.features.productchange.orderstatus

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.util.mapState
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.Contract
import obfuscated.Customer
import obfuscated.FeatureFlags
import obfuscated.NamedRoute
import obfuscated.NavigateToPath
import obfuscated.NavigationRoute
import obfuscated.OrderStatusTheme
import obfuscated.RootRoute

abstract class ProductChangeOrderStatusViewModelOld(
    savedStateHandle: SavedStateHandle,
    customerRepository: CustomerRepository,
    selectedContractRepository: SelectedContractRepository,
    val resources: Resources,
    val navController: NavController
) : ViewModel() {
    /**
     * Read under the key "successor contract". It is null when absent, and then descriptionFlow
     * shows the fallback text.
     */
    val successorContract: ProductChangeSelectionDataOld.SuccessorContract? =
        savedStateHandle.get<ProductChangeSelectionDataOld.SuccessorContract>("successor contract")

    init {
        if (successorContract?.productType == null) {
            ProductType
        }
    }

    /**
     * Both colors are resolved once, at construction.
     */
    val colorPrimary = OrderStatusTheme.primaryColor(resources)
    val colorOnSecondary = ResourcesCompat.getColor(resources, R.color.on_secondary, null)
    val selectedContractFlow = selectedContractRepository.selectedContractFlow
    abstract val headlineResId: Int
    abstract val initialState: Int
    /**
     * A null first name becomes "". A null customer also passes "" as the format argument.
     */
    val headlineFlow = mapState({ customer: Customer? ->
        resources.getString(headlineResId, customer?.firstName ?: "")
    }, customerRepository.customerFlow())
    val descriptionFlow = mapState({ selectedContract: Contract? ->
        val msisdn = selectedContract?.formattedMsisdn
        val productName = successorContract?.name
        val activationDate = successorContract?.startDateService
        // All three values are required. If any is null, the plain fallback string is used instead
        // of styled text.
        if (msisdn != null && productName != null && activationDate != null) {
            resources.getString(
                R.string.product_change_order_status_description,
                msisdn,
                productName,
                activationDate
            ).let { formatted ->
                SpannableStringBuilder().also {
                    it.append(formatted)
                    // Each bold range starts at the first match in the formatted text. For
                    // example, if msisdn "0151 12" is found at index 8, its span covers 8 to 15.
                    val locationOfMsisdn = formatted.indexOf(msisdn)
                    val locationOfActivationDate = formatted.indexOf(activationDate)
                    it.setSpan(
                        StyleSpan(Typeface.BOLD),
                        locationOfMsisdn,
                        locationOfMsisdn + msisdn.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    it.setSpan(
                        StyleSpan(Typeface.BOLD),
                        locationOfActivationDate,
                        locationOfActivationDate + activationDate.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            resources.getString(R.string.product_change_order_status_description_fallback)
        }
    }, selectedContractFlow)
    /**
     * initialState is read while this base constructor runs, so an override must not depend on
     * subclass fields that are not yet initialized.
     */
    val stateFlow = MutableStateFlow(initialState)

    /**
     * The inner mapState builds buckets only when the selected contract has a formatted MSISDN,
     * and yields null otherwise. The outer mapState then fills each bucket's title and colors in
     * place and returns the same list. A new flow is built on each call, using the given context.
     */
    fun nextStepsFlow(context: Context) =
        mapState({ buckets: List<BucketData>? ->
            val titleBgColor = ContextCompat.getColor(context, R.color.secondary)
            val textColor = ContextCompat.getColor(
                context,
                if (FeatureFlags.isNewBranding()) R.color.on_secondary else R.color.on_surface
            )
            // A null list skips the loop and stays null.
            for (bucket in buckets ?: emptyList()) {
                bucket.title = resources.getString(bucket.titleResId)
                bucket.titleBgColor = titleBgColor
                bucket.textColor = textColor
            }
            buckets
        }, mapState({ selectedContract: Contract? ->
            selectedContract?.formattedMsisdn?.let { phoneNumber ->
                buildNextSteps(resources, phoneNumber)
            }
        }, selectedContractFlow))

    /**
     * Returns null for a null argument. Otherwise it bolds the first occurrence of the argument.
     * For example, format "Hi %s!" with "Ana" gives "Hi Ana!" with indices 3 to 6 in bold.
     */
    fun formatBoldText(format: Int, argument: String?): SpannableStringBuilder? {
        if (argument == null) {
            return null
        }
        val formattedText = resources.getString(format, argument)
        return SpannableStringBuilder().also {
            it.append(formattedText)
            val locationOfArgument = formattedText.indexOf(argument)
            it.setSpan(
                StyleSpan(Typeface.BOLD),
                locationOfArgument,
                locationOfArgument + argument.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Pairs the root route with the named dashboard route, then adds a path navigation to
     * "/dashboard".
     */
    fun navigateToDashboard() {
        navController.navigate(
            NavigationRoute.pair(
                NavigationRoute.pair(RootRoute(), NamedRoute("dashboard")),
                NavigateToPath(null, "/dashboard")
            )
        )
    }

    /**
     * Called for each emitted contract that has a non-null formatted MSISDN.
     */
    abstract fun buildNextSteps(resources: Resources, phoneNumber: String): List<BucketData>

    /**
     * Subclasses set the first three fields. title stays null and both colors stay 0 until
     * nextStepsFlow fills them. Because these are var fields, changing them also changes
     * data-class equality.
     */
    data class BucketData(
        val titleResId: Int,
        val icon: Drawable?,
        val description: CharSequence?,
        var title: String? = null,
        var titleBgColor: Int = 0,
        var textColor: Int = 0
    )
}
