package obfuscated

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.features.datapasses.success.DataPassBookingSuccessScreenContent

/**
 * Route "data_pass_book_success": tells that the data pass (argument "extra data pass") is
 * booked.
 */
class DataPassBookSuccessScreen(arguments: Bundle) : BaseScreen(arguments) {
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        return createComposeView { DataPassBookingSuccessScreenContent() }
    }
}
