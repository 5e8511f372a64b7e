/*
 * Supplies the injected SmallTextDataConsumptionWidget through getDataProvider; reading it before
 * injection throws UninitializedPropertyAccessException.
 */
package de.talvovio.meincongstar.features.widget

import javax.inject.Inject

internal class SmallTextDataConsumptionWidgetProvider : BaseDataConsumptionWidgetProvider() {
    
    @Inject
    internal lateinit var smallTextDataConsumptionWidget: SmallTextDataConsumptionWidget
    
    override fun getDataProvider(): BaseWidget {
        return smallTextDataConsumptionWidget
    }
}
