/*
 * Creates view-models for a saved-state owner. A class with a no-argument declared constructor is
 * built by reflection. Any other class is resolved from the DependencyInjector component for
 * injectorKey, which receives the SavedStateHandle and the owner registered as LifecycleOwner.
 */
package obfuscated

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import de.talvovio.injection.Keys

/**
 * By default the injector key is the Activity's class when context is an Activity, and null
 * otherwise.
 */
class InjectingViewModelFactory(
    private val context: Context,
    private val owner: SavedStateRegistryOwner,
    defaultArgs: Bundle,
    private val injectorKey: Any? = if (context is Activity) context::class.java else null
) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Declared constructors include non-public ones, so visibility plays no part in this
        // choice.
        val defaultConstructor = modelClass.declaredConstructors.firstOrNull {
            it.parameterTypes.isEmpty()
        }

        // View-models without a no-argument constructor are created by the injector
        if (defaultConstructor == null) {
            val diComponent = DependencyInjector.forKey(injectorKey)
            return diComponent.resolve<T>(
                modelClass,
                key,
                false,
                mapOf(
                    Keys.keyForClass(SavedStateHandle::class.java) to handle,
                    Keys.keyForClass(LifecycleOwner::class.java) to owner
                )
            )
        }

        // The cast is unchecked, because newInstance returns a value typed only as Any.
        return defaultConstructor.newInstance() as T
    }
}
