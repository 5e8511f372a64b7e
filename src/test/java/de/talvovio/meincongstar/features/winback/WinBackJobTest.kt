package de.talvovio.meincongstar.features.winback

import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import de.talvovio.backend.StandInBackend
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import de.talvovio.meincongstar.core.models.winback.LoadWinBackInfoWork
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Win-back from the app's start: the chosen contract's termination is placed, so the app's start
 * schedules LoadWinBackInfoWork; once it has loaded the stand-in's offer the dashboard shows the
 * win-back icon, which opens the win-back screen with the loaded number, end date and hotline.
 */
@RunWith(RobolectricTestRunner::class)
class WinBackJobTest : AppScreenTest() {

    companion object {
        @BeforeClass @JvmStatic
        fun seed() {
            // The post-paid contract with its termination placed (status 7) and a new contract offered.
            val seed = StandInBackend.loadData()
            val contract = seed.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts").getAsJsonObject("C-POST-1")
            contract.getAsJsonObject("details").getAsJsonObject("state").addProperty("code", 7)
            contract.getAsJsonObject("summary").addProperty("offerNewContract", true)
            contract.getAsJsonObject("summary").addProperty("endDate", "2026-03-31")
            contract.getAsJsonObject("summary").addProperty("offerNewContractHotline", "022155554444")
            restartBackend(seed)
        }
    }

    @Test
    fun terminatedContractLoadsAndShowsTheWinBackOffer() {
        val activity = AppScreens.startOnDashboard().get()
        // The start scheduled the work (10 s delay, network); it runs here as WorkManager then runs it.
        val workManager = WorkManagerImpl.getInstance(activity)
        val infos = workManager.getWorkInfosByTag(LoadWinBackInfoWork::class.java.name)
        AppScreens.idleUntil { infos.isDone && infos.get().isNotEmpty() }
        val work = infos.get().single()
        assertEquals(10_000L, work.initialDelayMillis)
        val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))
        val result = workManager.configuration.workerFactory.createWorkerWithDefaultFallback(activity, LoadWinBackInfoWork::class.java.name, params)!!.startWork()
        AppScreens.idleUntil { result.isDone }
        assertEquals(ListenableWorker.Result.success(), result.get())

        val screen = ComposeSteps(compose)
        screen.click("winback icon")
        screen.until { AppScreens.route(activity) == "winback" }
        val description = activity.navController.currentStack.last().view!!.findViewById<TextView>(R.id.win_back_description)
        AppScreens.idleUntil { description.isShown }
        // The loaded number and end date; the call button dials the loaded hotline.
        assertEquals(activity.getString(R.string.win_back_description, "0160 \u2014 99988877", "31.03.2026"), description.text.toString())
        AppScreens.tap(activity.navController.currentStack.last().view!!.findViewById(R.id.win_back_button))
        assertEquals("tel:022155554444", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
