package obfuscated

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.talvovio.injection.Keys

/**
 * Creates view models of [type] for a result delivery: from a constructor without parameters
 * when the class has one, otherwise through the root injector.
 */
class ViewModelFactory(private val type: Class<Any>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val defaultConstructor = modelClass.declaredConstructors.firstOrNull { it.parameterTypes.isEmpty() }
        if (defaultConstructor != null) {
            defaultConstructor.isAccessible = true
            return defaultConstructor.newInstance() as T
        }
        return DependencyInjector.root.resolve<T>(modelClass, Keys.keyForClass(modelClass), false)
    }

    override fun toString() = "ViewModelFactory(type=$type)"
}
