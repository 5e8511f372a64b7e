package de.talvovio.meincongstar.injection

import obfuscated.DependencyInjector

/**
 * The older screens' handle on the app's container ([DependencyInjector]): the application scope
 * ([root], [getInstance]), a child scope per Activity class ([openScope], found again by
 * [getComponent] with that class), module installation and field injection of @Inject fields.
 */
class Injector private constructor(private val injector: DependencyInjector) {

    /** A child scope under [key], starting with this scope's providers. */
    fun openScope(key: Any): Injector = Injector(injector.createChild(key))

    fun closeScope() {
        injector.clear()
    }

    fun installModule(module: Any) {
        injector.installModule(module)
    }

    fun inject(target: Any) {
        injector.injectFields(target)
    }

    companion object {
        @JvmStatic
        fun root(): Injector = Injector(DependencyInjector.forKey())

        @JvmStatic
        fun getInstance(): Injector = root()

        /** The scope opened under [key], or the application scope when there is none. */
        @JvmStatic
        fun getComponent(key: Any): Injector = Injector(DependencyInjector.forKey(key))
    }
}
