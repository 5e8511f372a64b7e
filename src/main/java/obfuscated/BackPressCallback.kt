package obfuscated

import androidx.activity.OnBackPressedCallback
import de.talvovio.meincongstar.core.ui.BaseScreen

/**
 * This class is used to handle back press events directly inside the app
 * by forwarding them to the screen
 */
class BackPressCallback(
    val navigationController: BaseScreen
) : OnBackPressedCallback(true) {

    /**
     * Every back press reaching this callback goes to goBack; none falls through.
     */
    override fun handleOnBackPressed() {
        navigationController.goBack()
    }
}
