package obfuscated

import android.view.View
import de.talvovio.libs.navigation.NavController
import androidx.activity.ComponentActivity

/**
 * A screen that a [de.talvovio.libs.navigation.NavTarget] builds for a back stack entry.
 */
interface NavigationScreen {

    /** Creates the view of the entry; viewLifecycleOwner follows that view's life. */
    fun onCreateView(host: ComponentActivity, viewLifecycleOwner: ScreenLifecycleOwner, backStackEntry: ScreenArguments): View

    /** Called when the entry becomes the top of the current stack through a navigation. */
    fun onNavigate(host: ComponentActivity, backStackEntry: ScreenArguments, navController: NavController)
}
