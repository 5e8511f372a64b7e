package de.talvovio.meincongstar.features.widget

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithTag
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job "home-screen widget": with the app started and the prepaid contract chosen, a placed
 * DataConsumptionWidgetProvider instance is drawn by the app's DataConsumptionWidgetUpdater (started
 * by the widget's startup initializer) with the contract's consumption from the stand-in; its
 * update alarm is set. A new widget's configuration Activity answers the launcher and opens the
 * app's configuration screen, where the chosen contract becomes the widget's.
 */
@RunWith(RobolectricTestRunner::class)
class DataConsumptionWidgetJobTest : AppScreenTest() {

    @Test
    fun theWidgetShowsTheConsumption() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        val id = widgets.createWidget(DataConsumptionWidgetProvider::class.java, R.layout.data_consumption_widget)
        fun text(viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()
        // Once the contract list is in (two contracts), the widget is named by the contract's number.
        AppScreens.idleUntil { text(R.id.data_consumption_widget_title) == "015111122233" }
        // 1.8 of 3 billion bytes left, in binary GB
        assertEquals("1.67 GB", text(R.id.data_consumption_widget_remaining_volume) + " " + text(R.id.data_consumption_widget_remaining_volume_unit))
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java))
        AppScreens.idleUntil { alarm.scheduledAlarms.isNotEmpty() }
        assertEquals(DataConsumptionWidgetProvider::class.java.name, shadowOf(alarm.scheduledAlarms.single().operation).savedIntent.component!!.className)
    }

    @Test
    fun theConfigurationChoosesTheWidgetsContract() {
        val main = AppScreens.startOnDashboard("Allnet Flat M")
        val widgets = shadowOf(AppWidgetManager.getInstance(main.get()))
        val id = widgets.createWidget(DataConsumptionWidgetProvider::class.java, R.layout.data_consumption_widget)
        val config = AppScreens.start(DataConsumptionWidgetConfigActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get()
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        assertTrue(config.isFinishing)
        // Its link goes to MainActivity, which hands it to DeepLinkActivity, which hands back the route.
        AppScreens.idleUntil { shadowOf(config).peekNextStartedActivity() != null }
        main.newIntent(shadowOf(config).nextStartedActivity)
        Robolectric.buildActivity(DeepLinkActivity::class.java, shadowOf(main.get()).nextStartedActivity).create()
        main.newIntent(shadowOf(main.get()).nextStartedActivity)
        AppScreens.idleUntil { AppScreens.route(main.get()) == "data_consumption_widget_config" }
        val steps = ComposeSteps(compose)
        steps.click("widget contract C-PRE-1")
        // The apply button's word on one line, not a letter a line
        val apply = compose.onNodeWithTag("widget config apply").fetchSemanticsNode().size
        assertTrue(apply.width > apply.height)
        steps.click("widget config apply")
        fun text(viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()
        steps.until { text(R.id.data_consumption_widget_title) == "015111122233" }
        assertEquals("1.67 GB", text(R.id.data_consumption_widget_remaining_volume) + " " + text(R.id.data_consumption_widget_remaining_volume_unit))
    }
}
