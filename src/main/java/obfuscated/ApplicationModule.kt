/*
 * Hands out the single Application passed to the constructor under several types; each provider
 * reads it again on every call rather than caching a result.
 */
package obfuscated

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager

/**
 * Provides the application object and what hangs directly off it.
 */
class ApplicationModule(private val application: Application) {

    @Provides
    fun provideApplication(): Application = application

    @Provides
    fun provideContext(): Context = application

    @Provides
    fun provideResources(): Resources = application.resources

    /**
     * The system returns the service as a plain Object, so it is cast to ConnectivityManager.
     */
    @Provides
    fun provideConnectivityManager(): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
