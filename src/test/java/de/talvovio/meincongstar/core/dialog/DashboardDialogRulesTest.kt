/*
 * Checks the dialog repository and composer on an app started by JobTestApp.start, with a backend
 * of its own for each test that is closed afterwards. The test marks every prompt shown, then
 * activates the rating prompt. It expects the composer to hold that prompt back while its last
 * showing is recent, to return it once forceActivateDialog clears that time, and to deactivate it
 * when it is marked shown again.
 */
package de.talvovio.meincongstar.core.dialog

import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import obfuscated.DependencyInjector
import obfuscated.RatingSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard prompts' rules: activation, "shown" and the redisplay cool-down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardDialogRulesTest {

    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        // The class's Config uses the plain Application, which does nothing at start, so this call
        // resets the process and runs the app's initializers.
        backend = JobTestApp.start()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun aShownPromptWaitsForItsCoolDown() {
        val injector = DependencyInjector.root
        val repository = injector.unresolved<DialogRepository>()
        val composer = injector.unresolved<DialogComposer>()
        fun rating() = repository.loadValidDialogs().first { it.name == DialogName.PLAY_STORE_RATING }
        fun next() = runBlocking { composer.getNextDialog(injector).firstOrNull() }
        // With every prompt marked shown, none is due, so any later result of next() must come
        // from the rating prompt the test reactivates.
        DialogName.entries.forEach { repository.markDialogAsShown(it) }

        repository.handleSharedDialog(RatingSource.PlayStoreRating)
        assertTrue(rating().isActive)
        val shown = rating().lastTimeShown
        assertTrue(shown > 0)
        // Shown within the last 5 days: activated, but skipped until the cool-down has passed.
        assertEquals(null, next())
        repository.forceActivateDialog(DialogName.PLAY_STORE_RATING)
        assertEquals(0L, rating().lastTimeShown)
        assertEquals(DialogName.PLAY_STORE_RATING, next())
        repository.markDialogAsShown(DialogName.PLAY_STORE_RATING)
        assertFalse(rating().isActive)

        val now = System.currentTimeMillis()
        // Against the 5-day cool-down, a time 2 days back is expected to stay as given, while a
        // time 6 days back is expected to be replaced.
        for ((daysAgo, expected) in listOf(2L to true, 6L to false)) {
            val time = now - TimeUnit.DAYS.toMillis(daysAgo)
            val dialogs = mutableListOf(DialogPriority(DialogName.PLAY_STORE_RATING, lastTimeShown = time))
            repository.updateDialogPriority(dialogs, DialogName.PLAY_STORE_RATING, isActive = true, updateConditionCheck = false)
            assertEquals(expected, dialogs.single().lastTimeShown == time)
        }
    }
}
