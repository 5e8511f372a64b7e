/*
 * Application subclass that hands its lifecycle to AppInitializer: a static onInit hook runs
 * during construction, MultiDex is installed once the base context is attached, and onCreate and
 * onTerminate delegate to the initializer instance.
 */
package de.talvovio.meincongstar

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

open class TalvovioApp : Application() {

    enum class LifecycleEvent { INIT_STARTS, CREATED, ABOUT_TO_TERMINATE }

    private val initializer = AppInitializer()

    init {
        AppInitializer.onInit(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        initializer.onCreate(this)
    }

    override fun onTerminate() {
        // The initializer runs before the framework's own terminate step.
        initializer.onTerminate(this)
        super.onTerminate()
    }

    companion object

}
