package de.talvovio.meincongstar.features.consumption.data

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The older overview's data-consumption slot (layout overview_view, OverviewViewBinding): a plain
 * container; the binding only holds it.
 */
class DataConsumptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
