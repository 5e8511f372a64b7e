package de.talvovio.meincongstar.features.topup

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import de.talvovio.libs.navigation.NavController
import androidx.activity.ComponentActivity
import obfuscated.NavigationScreen
import obfuscated.ScreenArguments

/**
 * A top-up route whose page is an Activity of its own ("topup_comfort", "topup_cash_code"): when
 * navigated to, it starts that Activity with the route's arguments as extras and leaves the back
 * stack again, so going back from the Activity returns to the screen that navigated.
 */
class TopUpActivityRoute(private val activity: Class<out Activity>) : NavigationScreen {

    override fun onCreateView(host: ComponentActivity, viewLifecycleOwner: obfuscated.ScreenLifecycleOwner, backStackEntry: ScreenArguments): View =
        View(host)

    override fun onNavigate(host: ComponentActivity, backStackEntry: ScreenArguments, navController: NavController) {
        host.startActivity(Intent(host, activity).putExtras(backStackEntry.arguments))
        // Popped after the running navigation has been applied.
        Handler(Looper.getMainLooper()).post { navController.navigateUp() }
    }
}
