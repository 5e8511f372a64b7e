/*
 * Supplies the injected SmallBarDataConsumptionWidget through getDataProvider; reading it before
 * injection throws UninitializedPropertyAccessException.
 */
package de.talvovio.meincongstar.features.widget

import javax.inject.Inject

internal class SmallBarDataConsumptionWidgetProvider : BaseDataConsumptionWidgetProvider() {
    
    @Inject
    internal lateinit var smallBarDataConsumptionWidget: SmallBarDataConsumptionWidget
    
    override fun getDataProvider(): BaseWidget {
        return smallBarDataConsumptionWidget
    }
}
