/*
 * Wraps an inflated checkout entry layout in a view whose drawable state follows its view model:
 * construction inflates the binding and injects dependencies, setViewModel stores the model, and
 * each drawable-state rebuild adds a prepaid or postpaid mixer state.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.CheckoutEntryBinding
import de.talvovio.meincongstar.shared.util.injectDependencies

class CheckoutEntryView(context: Context) : RelativeLayout(context) {
    val dataBinding = CheckoutEntryBinding.inflate(LayoutInflater.from(context), this, true)


    companion object {
        val PREPAID_MIXER_STATE = intArrayOf(R.attr.state_mixer_prepaid)
        val POSTPAID_MIXER_STATE = intArrayOf(-R.attr.state_mixer_prepaid)

        private fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray {
            return View.mergeDrawableStates(baseState, additionalState)
        }
    }

    init {
        injectDependencies()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One slot beyond extraSpace is requested because mergeDrawableStates writes the single
        // mixer state into the array's trailing free slot.
        val baseState = super.onCreateDrawableState(extraSpace + 1)

        baseState.apply {
            // A missing view model, or isMadeira false or null, selects POSTPAID_MIXER_STATE.
            return mergeStates(
                    baseState,
                    if (dataBinding.viewModel?.isMadeira == true) PREPAID_MIXER_STATE else POSTPAID_MIXER_STATE
            )
        }
    }

    fun setViewModel(viewModel: CheckoutEntryViewModel) {
        dataBinding.viewModel = viewModel
    }
}
