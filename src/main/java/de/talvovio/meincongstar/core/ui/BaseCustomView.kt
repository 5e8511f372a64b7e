package de.talvovio.meincongstar.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import javax.inject.Inject
import kotlin.reflect.KClass
import obfuscated.ScreenArguments
import obfuscated.requireMainActivity

/**
 * Base class intended for the use with Screens.
 */
abstract class BaseCustomView<T : ViewModel>(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    lateinit var navController: NavController

    lateinit var layoutInflater: LayoutInflater
    lateinit var backStackEntryName: String

    lateinit var viewLifecycleOwner: LifecycleOwner

    @Inject
    lateinit var viewAndEventTracking: Tracking

    /**
     * Override this function to return the class of the default view model this screen uses.
     */
    abstract fun getViewModelType(): KClass<T>

    /**
     * You can override this function to share the view model between the container screen and this.
     */
    open fun getSharedViewModelName(): String? = null

    lateinit var backStackEntry: ScreenArguments

    /**
     * Get the view model associated with this screen.
     */
    val viewModel: T by lazy {
        // Every input is read on first access, so bindScreen must have run first, or the lateinit
        // fields throw.
        val modelClass = getViewModelType()
        val sharedViewModelName = getSharedViewModelName()
        val navController = navController
        val activity = this.requireMainActivity()!!
        val screenName = backStackEntryName
        val screenArguments = backStackEntry.arguments
        // findLast picks the most recent entry with this name when the stack holds several; no
        // match throws instead of building a view model without an owner.
        val entry = navController.getCurrentStack().findLast { it.name == screenName }
            ?: throw IllegalStateException("No back stack entry found with name $screenName, cannot get view model!")
        ViewModelLazy(
            modelClass,
            { resolveViewModelStoreOwner(sharedViewModelName, entry.entry, navController).viewModelStore},
            {
                // Arguments on backStackEntry take precedence; the stack entry's own bundle is the
                // fallback.
                val bundle = screenArguments ?: entry.arguments
                // The activity's class loader is set so parcelable and serializable values in the
                // bundle can be read back with app classes.
                bundle.classLoader = activity.classLoader
                // A key is passed only for shared view models; unshared ones get null.
                val screenName = if(sharedViewModelName == null) null else entry.name
                createScreen(activity, resolveOwner(sharedViewModelName, entry.entry, navController), bundle, screenName)
            }
        ).value
    }

    /**
     * Binds this view to the given [BaseScreen].
     */
    open fun bindScreen(screen: BaseScreen) {
        super.onFinishInflate()
        navController = screen.navController
        backStackEntry = screen.backStackEntry
        viewLifecycleOwner = screen.viewLifecycleOwner
        backStackEntryName = backStackEntry.name
        screen.injector.injectFields(this)

        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onResume(owner: LifecycleOwner) {
                // Runs on every resume of the view lifecycle, not just the first.
                onScreenResumed()
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The observer unregisters itself on destroy so the lifecycle stops holding it
                // and, through it, this view.
                viewLifecycleOwner.lifecycle.removeObserver(this)
            }

        })

        // checkNotNull throws IllegalStateException when no main activity is found.
        layoutInflater = checkNotNull(requireMainActivity()).layoutInflater
    }

    /**
     * Override this function in your base-class receive an event once the Screen has been resumed.
     */
    open fun onScreenResumed() {
    }
}
