package de.talvovio.meincongstar.core.models.oauth

import android.view.View
import de.talvovio.injection.Keys
import de.talvovio.libs.navigation.NavController
import obfuscated.DependencyInjector
import androidx.activity.ComponentActivity
import obfuscated.NavigationScreen
import obfuscated.ScreenArguments
import obfuscated.ScreenLifecycleOwner
import rx.android.schedulers.AndroidSchedulers

/**
 * The "logout" route that the bottom sheet's logout entry navigates to: it logs out through
 * [AuthModel.createLogoutRequest] and then shows the login on a cleared back stack, as after the
 * logout before a forced update.
 */
class LogoutScreen : NavigationScreen {

    override fun onCreateView(host: ComponentActivity, viewLifecycleOwner: ScreenLifecycleOwner, backStackEntry: ScreenArguments): View =
        View(host)

    override fun onNavigate(host: ComponentActivity, backStackEntry: ScreenArguments, navController: NavController) {
        val authModel = DependencyInjector.root.resolve<AuthModel>(
            AuthModel::class.java, Keys.keyForClass(AuthModel::class.java)
        )
        authModel.createLogoutRequest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { authModel.authState.value = AuthEvent.ShowLogin(true) }
    }
}
