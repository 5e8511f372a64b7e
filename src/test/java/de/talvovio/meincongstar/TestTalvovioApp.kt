package de.talvovio.meincongstar

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * The app as the system starts it, for Robolectric (which uses a "Test"-prefixed subclass of the
 * manifest's Application when the test class path has one): before Application.onCreate the
 * system creates the content providers the manifest declares, highest initOrder first (here
 * Firebase's FirebaseInitProvider and androidx.startup's InitializationProvider); Robolectric
 * creates none by itself.
 */
class TestTalvovioApp : TalvovioApp() {

    override fun onCreate() {
        JobTestApp.newProcess()
        // firebase-sessions binds its SessionLifecycleService, which the manifest doesn't declare
        // (library manifests are not merged): the system refuses that binding, Robolectric would
        // connect it with a null binder.
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        // No Credential Manager service, as on a phone without a credential provider: Robolectric's
        // stand-in for it never answers, so saving the password after login would wait forever.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
        }
        super.onCreate()
    }
}
