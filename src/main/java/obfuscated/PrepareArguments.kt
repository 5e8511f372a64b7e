package obfuscated

import android.os.Bundle
import de.talvovio.meincongstar.core.ui.BaseScreen

/**
 * Readies a screen's arguments for its view model: the activity's class loader is set so
 * parcelable and serializable values in the bundle can be read back with app classes.
 */
fun prepareArguments(screen: BaseScreen, arguments: Bundle) {
    arguments.classLoader = screen.activity.classLoader
}
