/*
 * Shows the balance of the selected prepaid contract and reloads it when needed. The view is set
 * up in one of two ways: through bindScreen, using the view model from the base class, or in
 * onAttachedToWindow, where it uses a model scoped to its hosting activity. Both ways inflate the
 * same layout, bind it to a PrepaidBalanceViewModel and connect the refresh button to loadBalance.
 * loadOnSelection collects the selected contract and reloads the balance whenever a prepaid one is
 * selected. It runs from onScreenResumed or, in the activity path, straight after inflation. Each
 * load goes through actionWithProgress with the model's isUpdating flag.
 */
package de.talvovio.meincongstar.features.prepaidbalance

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.databinding.PrepaidBalanceBinding
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.ui.BaseCustomView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.actionWithProgress
import de.talvovio.meincongstar.shared.util.ViewUtility
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import obfuscated.AppLogger

class PrepaidBalanceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : BaseCustomView<PrepaidBalanceViewModel>(context, attributeSet) {
    override fun getSharedViewModelName(): String = "prepaid-balance"
    override fun getViewModelType(): KClass<PrepaidBalanceViewModel> = PrepaidBalanceViewModel::class

    override fun bindScreen(screen: BaseScreen) {
        super.bindScreen(screen)
        // Passing true attaches the inflated layout to this view, so childCount becomes non-zero.
        val binding = DataBindingUtil.inflate<PrepaidBalanceBinding>(
                layoutInflater, R.layout.prepaid_balance, this, true
        )
        // Without a lifecycle owner, data binding does not observe the model's flows, so the
        // layout would stay at its first values.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.refreshButton.setOnClickListener { loadBalance() }
    }

    // The older overview (features.main.MainActivity) binds no screen: the view binds to its Activity.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = ViewUtility.findBaseActivity(this) ?: return
        // Skips a second inflation if bindScreen already filled this view or the view is attached
        // again.
        if (childCount > 0) return
        // Scoping the model to the activity returns the same instance on every attachment.
        val model = ViewModelLazy(PrepaidBalanceViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory }).value
        DataBindingUtil.inflate<PrepaidBalanceBinding>(activity.layoutInflater, R.layout.prepaid_balance, this, true).apply {
            lifecycleOwner = activity
            setViewModel(model)
            refreshButton.setOnClickListener { loadBalance(model) }
        }
        loadOnSelection(model)
    }

    /**
     * Shared by both setup paths, so any later call to loadOnSelection cancels the collector
     * started by an earlier one.
     */
    private var selectionJob: Job? = null

    override fun onScreenResumed() = loadOnSelection(viewModel)

    private fun loadOnSelection(model: PrepaidBalanceViewModel) {
        model.apply {
            // This runs in viewModelScope, so collection continues until the view model is
            // cleared, not when the screen pauses. A previous collector is replaced.
            selectionJob?.cancel()
            selectionJob = viewModelScope.launch {
                // Refresh the balance whenever a prepaid contract is selected
                selectedContract.collect { contract ->
                    if (contract?.product?.productType == ProductType.PRE_PAID) {
                        loadBalance(model)
                    }
                }
            }
        }
    }

    /**
     * The default is the base class's model, used by the screen path. The activity path passes its
     * own model.
     */
    private fun loadBalance(model: PrepaidBalanceViewModel = viewModel) {
        model.apply {
            val action = actionWithProgress(isUpdating) {
                balanceRepository.getBalance(null)
            }
            // Failures are only logged. The layout then falls back to the model's showErrorState,
            // because no balance arrives.
            action.errorHandler = { error ->
                AppLogger.e(error, "Prepaid balance couldn't be loaded due to missing customerId or contractId.")
            }
            // Running in viewModelScope lets a fetch finish after the view detaches and cancels it
            // when the model is cleared.
            action.launchIn(viewModelScope, false)
        }
    }
}
