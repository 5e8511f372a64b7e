/*
 * Shows the selection data that the starter view model put into the arguments under
 * ARGUMENT_SELECTION_DATA. onCreateContentView fills the header from the current contract, then
 * builds the tabs and a pager whose pages are made in code, one tab and page per tariff list. Each
 * tariff row's click runs onProductChosen, which loads the detail in a coroutine and then
 * navigates or shows a toast. loadingState is the only state shared by the two: onProductChosen
 * sets it, and the progress dialog registered at the end of onCreateContentView shows while it is
 * true.
 */
package de.talvovio.meincongstar.features.productchange.selection

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.features.productchange.model.ProductChangeModel
import de.talvovio.meincongstar.features.productchange.model.ProductChangeSelectionDataOld
import de.talvovio.meincongstar.features.productchange.productchangestarter.ProductChangeStarterViewModelOld
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import javax.inject.Inject
import obfuscated.ProductChangeConfiguratorArgs
import obfuscated.ProductChangeSelectionBinding
import obfuscated.ProductChangeSelectionPageListener
import obfuscated.ProductChangeProductBulletBinding
import obfuscated.ProductChangeSelectionTabListener
import obfuscated.ProductChangeViewPagerItemBinding
import obfuscated.TalvovioToast
import timber.log.Timber

/**
 * The tariffs the selected contract may change to, as the starter hands them on: the current
 * tariff on top, then one tab and page per product type. Choosing a tariff loads its detail and
 * opens the configurator with it.
 */
class ProductChangeSelectionScreenOld(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var productChangeModel: ProductChangeModel

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private lateinit var binding: ProductChangeSelectionBinding

    private val loadingState = MutableLiveData(false)

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // The !! throws if the bundle lacks the selection data, so this screen must be opened with
        // the starter's bundle or one built under the same key.
        val data: ProductChangeSelectionDataOld =
            arguments.getParcelable(ProductChangeStarterViewModelOld.ARGUMENT_SELECTION_DATA)!!
        binding = ProductChangeSelectionBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner

        with(data.currentContract) {
            binding.titleText.text = productName
            binding.firstText.text = contingentTelephony
            binding.secondText.text = contingentSMS
            binding.thirdText.text = contingentData
            binding.fourthText.text = gbPlusHint
        }

        // Dropping empty lists before any tab is added keeps tab index and pager position matched.
        // For example, with no postpaid products there is one tab at index 0, and page 0 is the
        // prepaid list.
        val pages = listOf(
            R.string.product_change_select_postpaid to data.postpaidProducts,
            R.string.product_change_select_prepaid to data.prepaidProducts,
        ).filter { it.second.isNotEmpty() }
        pages.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.first)) }
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // This works because instantiateItem returns the page view itself as the item key.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = ProductChangeViewPagerItemBinding.inflate(layoutInflater, container, false).root as ViewGroup
                // The same gap is used for the row padding and for the space below each row.
                val gap = resources.getDimensionPixelSize(R.dimen.default_horizontal_half_margin)
                pages[position].second.forEach { product ->
                    // One bordered row per tariff: name with a chevron, monthly price, its bullets.
                    val row = LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        setBackgroundResource(R.drawable.border)
                        setPadding(gap, gap, gap, gap)
                        // The listener captures this row's product together with the current
                        // contract that onProductChosen passes on.
                        setOnClickListener { onProductChosen(data.currentContract, product) }
                    }
                    row.addView(TextView(activity).apply {
                        // listOfNotNull drops a missing subtitle, so the title is just the name
                        // with no trailing line break.
                        text = listOfNotNull(product.name, product.subtitle).joinToString("\n")
                        setTypeface(typeface, Typeface.BOLD)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.accordion_arrow_right, 0)
                    })
                    row.addView(TextView(activity).apply {
                        text = getString(R.string.change_tariff_price_in_euros, product.recurringPrice.priceAsString, product.recurringPrice.durationLabel)
                    })
                    product.usps.orEmpty().forEach { usp ->
                        ProductChangeProductBulletBinding.inflate(layoutInflater, row, true).apply {
                            iconView.setImageResource(R.drawable.ic_fair_bullet)
                            textView.text = usp.description
                        }
                    }
                    page.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = gap })
                }
                container.addView(page)
                return page
            }

            // This removes the page view returned by instantiateItem. If the page is needed again,
            // instantiateItem inflates it anew.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        binding.pageListener = ProductChangeSelectionPageListener(binding)
        binding.tabListener = ProductChangeSelectionTabListener(binding)

        // The dialog follows loadingState for the life of the view, which covers every product
        // load started from a row.
        TalvovioProgressDialog.showProgressDialog(activity, loadingState, viewLifecycleOwner)
        return binding.root
    }

    /** Loads the chosen tariff (with its partner in the other form) and opens the configurator. */
    private fun onProductChosen(
        currentContract: ProductChangeSelectionDataOld.CurrentContract,
        product: ProductChangeSelectionDataOld.Product,
    ) {
        // The load runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before the detail arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            loadingState.value = true
            try {
                // A product without a partner id sends an empty string instead of null.
                val offer = productChangeModel.fetchProductDetail(product.id, product.partnerProductId.orEmpty())
                // The offer goes into exactly one slot, chosen by isFlex. For example, with isFlex
                // true, flexProduct is the offer, longTermProduct is null and flexSelected is
                // true.
                val args = ProductChangeConfiguratorArgs(
                    currentContract = currentContract,
                    longTermProduct = offer.takeUnless { product.isFlex },
                    flexProduct = offer.takeIf { product.isFlex },
                    flexSelected = product.isFlex,
                )
                navController.navigateToPath(
                    PATH_CONFIGURATOR,
                    bundleOf("product change configurator data" to args),
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not logged or shown to the user as a load
                // failure.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Couldn't load the product detail")
                talvovioToast.show(activity, getString(R.string.error_dialog_message), Toast.LENGTH_LONG)
            } finally {
                // The dialog is hidden after success, failure and cancellation alike. A second tap
                // while loading starts another load, and the first one to finish clears the flag.
                loadingState.value = false
            }
        }
    }

    override val toolbar: Toolbar get() = binding.toolbar

    override val title: String get() = getString(R.string.product_change_title)

    companion object {
        const val PATH_CONFIGURATOR = "product_change_configurator"
    }
}
