package de.talvovio.meincongstar.features.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The job "home-screen widget": a placed DataConsumptionWidgetProvider instance, started by its
 * initializer's DataConsumptionWidgetUpdater, shows the selected contract's consumption of the
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataConsumptionWidgetJobTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun theWidgetShowsTheConsumption() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { DependencyInjector.root.unresolved<SelectedContractRepository>().selectContract("C-PRE-1") }
        DataConsumptionWidgetInitializer().create(application)
        val widgets = shadowOf(AppWidgetManager.getInstance(application))
        val id = widgets.createWidget(DataConsumptionWidgetProvider::class.java, R.layout.data_consumption_widget)
        fun text(viewId: Int) = widgets.getViewFor(id).findViewById<TextView>(viewId).text.toString()
        // Once the contract list is in (two contracts), the widget is named by the contract's number.
        JobTestApp.idleUntil { text(R.id.data_consumption_widget_title) == "015111122233" }
        // 1.8 of 3 billion bytes left, in binary GB
        assertEquals("1.67 GB", text(R.id.data_consumption_widget_remaining_volume) + " " + text(R.id.data_consumption_widget_remaining_volume_unit))
    }
}
