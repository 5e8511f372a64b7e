package de.talvovio.meincongstar.features.main

import android.app.Application
import android.view.View
import androidx.core.view.GravityCompat
import com.google.android.material.navigation.NavigationView
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The job "open a screen from the navigation drawer" of the older Activities: logged in,
 * MyDataActivity (ActivityWithNavigationDrawer over BaseActivity) starts with its layout and the
 * drawer header's binding; the drawer's service entry starts ServiceActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationDrawerJobTest {

    @Test
    fun drawerEntryOpensItsScreen() {
        // What TalvovioApp does first: the older classes read the application context from here.
        AppInitializer.onInit(RuntimeEnvironment.getApplication())
        val backend = JobTestApp.start()
        try {
            JobTestApp.login()
            val activity = Robolectric.buildActivity(MyDataActivity::class.java).setup().get()
            assertNotNull(activity.findViewById<View>(R.id.my_data_view))

            activity.drawerLayout.openDrawer(GravityCompat.START)
            activity.findViewById<NavigationView>(R.id.main_drawer).menu
                .performIdentifierAction(R.id.drawer_item_service, 0)

            assertEquals(ServiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            backend.close()
        }
    }
}
