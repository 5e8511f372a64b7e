package obfuscated

import java.util.concurrent.Callable

/**
 * Collects the [Resettable] singletons known to the root injector (creating those not made yet),
 * so that their per-login data can be reset on logout.
 */
class ResettablesCallable : Callable<List<Resettable>> {
    override fun call(): List<Resettable> =
        DependencyInjector.root.providers.values
            .filter { provider ->
                val type = provider.type
                type is Class<*> && Resettable::class.java.isAssignableFrom(type)
            }
            .mapNotNull { it.get() as Resettable? }
}
