/*
 * Rebuilds the telephony consumption bar from the view model's used amount and percentage each
 * time the base view's loaded event fires.
 */
package de.talvovio.meincongstar.features.consumption

import android.widget.LinearLayout
import de.talvovio.meincongstar.R

/**
 * Custom view which displays the consumption of a telephony service.
 */
abstract class TelephonyServiceConsumptionView<T : TelephonyServiceConsumptionViewModel> protected constructor() : AbstractConsumptionView<T>(null, null) {

    override fun refreshConsumptionBar() {
        // Clearing first stops repeated loads from stacking bars; when either value is null the
        // container stays empty.
        findViewById<LinearLayout>(R.id.consumption_bar_container).removeAllViews()

        val usedAmount = viewModel.usedAmount.value
        val percentage = viewModel.percentage.value

        if (usedAmount != null && percentage != null) {
            findViewById<LinearLayout>(R.id.consumption_bar_container).addView(ConsumptionStepsViewGenerator.createSingleStepsView(context, usedAmount, percentage, true))
        }
    }
}
