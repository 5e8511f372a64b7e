package obfuscated

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.features.consumption.balance.TelephonyDetailScreenContent

/**
 * The screen behind route "consumption_telephony_detail" (registered by ConsumptionInitializer):
 * the voice usage detail, the telephony counterpart of [SmsTelephonyDetailFragment].
 */
class ConsumptionTelephonyDetailDestination(arguments: Bundle) : BaseScreen(arguments) {

    override fun onCreateContentView(savedInstanceState: Bundle?): View =
        createComposeView { TelephonyDetailScreenContent() }
}
