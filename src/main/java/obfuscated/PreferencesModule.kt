package obfuscated

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import de.talvovio.persistence.DataStore

/**
 * The app's key-value stores: the SharedPreferences file "talvovio" (what the older code kept
 * there is moved into the [DataStore] by SystemDataStore) and the one [DataStore] the app
 * persists its values in (initialized by SystemDataStore).
 */
class PreferencesModule {

    @Provides
    @RetainedMarker
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Provides
    @RetainedMarker
    fun provideDataStore(): DataStore = DataStore()

    companion object {
        const val PREFERENCES_NAME = "talvovio"
    }
}
