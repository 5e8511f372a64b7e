/*
 * Shows one row of the contract list. The row inflates its binding into itself and sets the
 * check-mark drawable when it is built. Binding a view model also sets the status icon and picks
 * an active or inactive style for the number text. The row's selected state comes from the view
 * model's current-contract flag.
 */
package de.talvovio.meincongstar.features.contracts

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StyleRes

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ListItemContractBinding
import de.talvovio.meincongstar.shared.util.DrawableUtil

class ContractItemView(context: Context) : RelativeLayout(context) {

    private val binding = ListItemContractBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        DrawableUtil.setCompoundDrawable(findViewById<TextView>(R.id.contract_item_check_mark), R.drawable.ic_check_mark_small_white)
    }

    private fun applyTextAppearance(@StyleRes resId: Int) {
        // From API 23 the single-argument setTextAppearance is used; older devices use the
        // deprecated form that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.contract_item_msisdn).setTextAppearance(resId)
        } else {
            @Suppress("DEPRECATION") findViewById<TextView>(R.id.contract_item_msisdn).setTextAppearance(context, resId)
        }
    }

    private fun updateStatusViews() {
        // The icon is set only when a view model exists and gives a non-null resource; otherwise
        // the previous drawable stays.
        binding.viewModel?.iconResId()?.let { drawableResId ->
            DrawableUtil.setCompoundDrawable(findViewById<TextView>(R.id.contract_item_status_name), drawableResId)
        }

        // A missing view model counts as not administrable and gets the inactive style.
        if (binding.viewModel?.isAdministrable() == true) {
            applyTextAppearance(R.style.Talvovio_Contracts_List_Name)
        } else {
            applyTextAppearance(R.style.Talvovio_Contracts_List_Name_Inactive)
        }
    }

    /**
     * With no view model bound, the row reports itself as not selected.
     */
    override fun isSelected() = binding.viewModel?.isCurrentContract() ?: false

    fun getDataBinding() = binding

    fun setViewModel(viewModel: ContractItemViewModel) {
        binding.viewModel = viewModel
        updateStatusViews()
    }
}
