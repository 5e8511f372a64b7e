package de.talvovio.meincongstar

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app as the system starts it, for Robolectric (which uses a "Test"-prefixed subclass of the
 * manifest's Application when the test class path has one): before Application.onCreate the
 * system creates the content providers the manifest declares, highest initOrder first (here
 * Firebase's FirebaseInitProvider and androidx.startup's InitializationProvider); Robolectric
 * creates none by itself.
 */
class TestTalvovioApp : TalvovioApp() {

    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
        }
        super.onCreate()
    }
}
