/*
 * Screen whose content view is a Compose view hosting the data pass checkout composable; the
 * bundle and the flags go straight to BaseScreen.
 */
package obfuscated

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.features.datapasses.checkout.DataPassCheckoutScreenComposable

class DataPassCheckoutFragment(bundle: Bundle, enabled: Boolean = false, flags: Int = 0) : BaseScreen(bundle, enabled, flags) {
    override fun onCreateContentView(bundle: Bundle?): View {
        return createComposeView(DataPassCheckoutScreenComposable)
    }
}
