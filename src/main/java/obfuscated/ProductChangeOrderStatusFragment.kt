/*
 * Base screen for a product change's order status. It inflates a data-bound layout, hands it the
 * subclass's view model, and pushes the headline, description and next-step flows into the views.
 * The next steps fill a view pager, and the page indicator is attached to that pager at the end.
 * Selecting any menu item goes back.
 */
package obfuscated

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld

abstract class ProductChangeOrderStatusFragment<ViewModelType : ProductChangeOrderStatusViewModelOld>(arguments: Bundle) : BaseScreen(arguments) {

    lateinit var binding: ProductChangeOrderStatusBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        binding = ProductChangeOrderStatusBinding.inflate(layoutInflater, null, false)
        binding.viewPager.setMinScreenPercentage(40)
        // The lifecycle owner is set before the flows are observed, so the binding's data-bound
        // expressions follow the view lifecycle.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.viewModel = this.viewModel
        this.viewModel?.headlineFlow?.observe(viewLifecycleOwner) { binding.firstText.text = it }
        this.viewModel?.descriptionFlow?.observe(viewLifecycleOwner) { binding.secondText.text = it }
        // Each emission rebuilds the pager items using the state value read at that moment, not a
        // tracked one.
        this.viewModel?.nextStepsFlow(activity)?.observe(viewLifecycleOwner) {
            DataBindingAdapters.setPagerItems(binding.viewPager, it, R.layout.product_change_order_status_view_pager_item, viewModel?.stateFlow?.value, binding.callback)
        }
        binding.pageIndicator.setViewPager(binding.viewPager)
        return binding.root
    }

    abstract val viewModel: ViewModelType?

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Any selected item navigates back, and false is returned in every case.
        goBack()
        return false
    }

    override val toolbar: Toolbar get() = binding.toolbar

    override val navigationIcon get() = R.drawable.ic_close_white

    companion object

}
