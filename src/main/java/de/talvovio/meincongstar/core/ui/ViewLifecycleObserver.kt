/*
 * Relays the view lifecycle of a BaseScreen to the screen, its BaseScreenViewModel and the hosting
 * activity's bars. On resume it sets bottom bar visibility, installs the screen's toolbar as the
 * action bar with its title, up indicator and listeners, and resumes the view model, which may
 * start a login check, before calling the screen's own onResume. On pause it releases the toolbar,
 * then pauses the view model and then the screen. On destroy it notifies the screen and stops
 * observing.
 */
package de.talvovio.meincongstar.core.ui

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.util.launchCatching
import obfuscated.AppLogger
import obfuscated.BaseScreenViewModel
import obfuscated.AppConfig
import kotlinx.coroutines.isActive

/**
 * Handles lifecycle callbacks for screens.
 */
class ViewLifecycleObserver(
    private val screen: BaseScreen,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        AppLogger.log("Received lifecycle event ${event} for view lifecycle owner of ${screen::class.java.name}")
        when (event) {
            Lifecycle.Event.ON_START -> {
                screen.onStart()
            }

            Lifecycle.Event.ON_RESUME -> {
                // Bottom bar visibility changes only when the navigation stack has entries, and
                // the bar is shown exactly when skipLoginCheck is true. The !! throws if the
                // activity has no bottomBarContainer view.
                if (!screen.navController.currentStack.isEmpty()) {
                    val bottomBarContainer = screen.activity.findViewById<ComposeView>(R.id.bottomBarContainer)!!
                    bottomBarContainer.isVisible = screen.skipLoginCheck
                }

                val toolbar: Toolbar? = screen.toolbar
                if (toolbar != null) {
                    val activity = screen.activity
                    val title = screen.title
                    val navigationIcon = screen.navigationIcon
                    // This must come before supportActionBar is read, which then wraps this
                    // toolbar.
                    activity.setSupportActionBar(toolbar)
                    val supportActionBar: ActionBar? = activity.supportActionBar
                    if (supportActionBar != null) {
                        supportActionBar.title = title
                        // The up arrow appears only when the stack holds more than one entry, so a
                        // single root screen (size 1) shows none.
                        supportActionBar.setDisplayHomeAsUpEnabled(screen.navController.currentStack.size > 1)
                        // 0 means no custom icon was set for the screen
                        if (navigationIcon == 0) {
                            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_white)
                        } else {
                            supportActionBar.setHomeAsUpIndicator(navigationIcon)
                        }
                        if (AppConfig.get().debug) {
                            toolbar.setOnLongClickListener(DebugMenuLongClickListener(activity))
                        }
                    }
                    screen.activity.optionsMenuListener = BaseScreenOptionsMenuListener(screen)
                    toolbar.setOnMenuItemClickListener { screen.onMenuItemSelected(it) }
                    toolbar.setNavigationOnClickListener { screen.goBack() }
                }

                val viewModel = screen.baseScreenViewModel
                val loginRequired = screen.isLoginRequired

                viewModel.onResume()

                // The login check is skipped once the view model's scope is cancelled. checkLogin
                // runs in a launched coroutine, so screen.onResume below may run before it
                // finishes.
                if (loginRequired && viewModel.viewModelScope.isActive) {
                    viewModel.viewModelScope.launchCatching { viewModel.checkLogin() }
                }

                screen.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                // The toolbar and options listener are detached only when this screen installed
                // them on resume, so the activity keeps no reference to the paused screen's
                // toolbar listener.
                if (screen.toolbar != null) {
                    screen.activity.setSupportActionBar(null)
                    screen.activity.optionsMenuListener = null
                }

                val viewModel = screen.baseScreenViewModel

                viewModel.onPause()

                screen.onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                screen.onDestroy()
                // Unregisters itself so the screen receives no further events after destroy.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
