/*
 * Runs the LegiPIN, PIN and PUK jobs through their view models and the older LegiPinActivity, with
 * a fresh backend started before each test and closed after it. The view models come from
 * DependencyInjector through viewModel, which hands each one a SavedStateHandle. Every test logs
 * in before it reads anything.
 */
package de.talvovio.meincongstar.features.changepassword

import android.app.Application
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.backend.StandInBackend
import de.talvovio.injection.Keys
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.features.legipin.LegiPinActivity
import de.talvovio.meincongstar.features.legipin.LegiPinViewModel
import de.talvovio.meincongstar.features.login.LoginModel
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.pinpuks.PinPuksViewModel
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The jobs through their view models as the screens call them, against the stand-in
 * backend: the LegiPIN, PIN and PUK (changing the password: ChangePasswordJobTest, resetting it:
 * ResetPasswordJobTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordJobTest {

    /**
     * Set by setUp before each test and closed by tearDown, so no test sees another's changes.
     */
    private lateinit var backend: StandInBackend

    /**
     * Resolves T under its own key and adds a SavedStateHandle built from args as an extra binding
     * keyed by that class; with no args, as here, the handle is empty.
     */
    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any?>): T =
        DependencyInjector.root.resolve(T::class.java, Keys.keyFor<T>(), false,
            mapOf(Keys.keyForClass(SavedStateHandle::class.java) to SavedStateHandle(mapOf(*args))))

    @Before
    fun setUp() {
        backend = JobTestApp.start()
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun legiPinRules() {
        JobTestApp.login()
        val viewModel = viewModel<LegiPinViewModel>()
        viewModel.loadLegiPin()
        // Edit mode is switched on only once the stored PIN has loaded, so the validation below
        // runs on a loaded view model.
        JobTestApp.idleUntil { viewModel.isLegiPinStored.value }
        viewModel.setEditMode(true)
        // a run, a well-known PIN, the birth year, not four digits
        for (pin in listOf("3456", "0815", "1985", "12a4", "24680")) {
            viewModel.legiPinInput.update(pin)
            // The PIN is passed as the assertion message, so a failure names the candidate that
            // was wrongly accepted.
            assertFalse(pin, viewModel.pinValidator.validate())
        }
        viewModel.legiPinInput.update("2580")
        assertTrue(viewModel.pinValidator.validate())
    }

    /** The older screens' login, as their LoginActivity does it. */
    private fun olderLogin() =
        DependencyInjector.root.unresolved<LoginModel>().login("max.mustermann", "Sommer2024!").toBlocking().first()

    @Test
    fun olderLegiPinScreenShowsThePin() {
        // The older screen needs the older login, which blocks until LoginModel emits its first
        // value.
        olderLogin()
        val activity = Robolectric.buildActivity(LegiPinActivity::class.java).setup().get()
        val value = activity.findViewById<TextView>(de.talvovio.meincongstar.R.id.legi_pin_value)
        JobTestApp.idleUntil { value.text.toString() == "4711" }
    }

    @Test
    fun pinAndPukOfTheContractsSimCards() {
        olderLogin()
        // The customer data load is awaited first, so the view model is created only after it has
        // finished.
        DependencyInjector.root.unresolved<CustomerModel>().forceLoad().await()
        val viewModel = viewModel<PinPuksViewModel>()
        JobTestApp.idleUntil { viewModel.pinPuks.value != null }
        // Each entry is reduced to its title, PIN and PUK, and exactly one SIM is expected.
        assertEquals(listOf(Triple("Haupt-SIM", "1234", "12345678")), viewModel.pinPuks.value!!.map { Triple(it.title, it.pin, it.puk) })
    }
}
