package obfuscated

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionDetailScreenLambda

/**
 * The screen behind route "data_consumption_detail" (registered by ConsumptionInitializer): the
 * data consumption detail with the booked passes.
 */
class DataConsumptionDetailDestination(arguments: Bundle) : BaseScreen(arguments) {

    override fun onCreateContentView(savedInstanceState: Bundle?): View =
        createComposeView(DataConsumptionDetailScreenLambda)
}
