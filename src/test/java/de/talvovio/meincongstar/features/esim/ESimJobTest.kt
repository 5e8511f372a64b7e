/*
 * Drives a contract's eSIM activation end to end under Robolectric: the dashboard's eSIM button
 * leads to the contract details, and tapping there starts the system's eUICC activation intent.
 * The test plays the system's part. It registers an activity for that intent, binds the app's
 * provisioning service and reads the activation code through a hand-built binder callback, then
 * answers the started activity with a cancelled result and then a successful one. Compose's clock
 * is switched to manual advance, so every wait goes through idleUntil, which steps one frame per
 * poll.
 */
package de.talvovio.meincongstar.features.esim

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Parcel
import android.os.Looper
import android.telephony.euicc.EuiccManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import de.talvovio.ja.R
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import java.time.Duration
import obfuscated.ActivationCodeCallback
import obfuscated.ContractDetailsBinding
import obfuscated.DependencyInjector
import de.talvovio.meincongstar.core.SystemDataStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The eSIM of a contract activated from its details (dashboard's eSIM button): the device's eUICC
 * setup (here the test, as the system would) takes the activation intent and asks the app's
 * provisioning service for the activation code that the stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class ESimJobTest : AppScreenTest() {

    /**
     * Advancing one frame per poll is needed because each test turns autoAdvance off; without it
     * Compose would not recompose between polls and the condition could never become true.
     */
    private fun idleUntil(done: () -> Boolean) = AppScreens.idleUntil { compose.mainClock.advanceTimeByFrame(); done() }

    @Test
    fun theFabOfAnESimReadyWithNumberPortingOpensItsDetails() {
        // The stand-in's eSIM of the contract ready for activation with number porting.
        val data = backend.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(backend) as JsonObject
        // The JsonObject taken by reflection is the backend's own data, not a copy from
        // snapshot(), so the status written below changes that data in place.
        val eSim = data.getAsJsonObject("customers").getAsJsonObject("1000001").getAsJsonObject("contracts")
            .getAsJsonObject("C-POST-1").getAsJsonObject("esim")
        eSim.addProperty("status", "READY_FOR_ACTIVATIONMNPIN")
        try {
            val activity = AppScreens.startOnDashboard("Allnet Flat M").get()
            // With autoAdvance off, the test decides when Compose time moves. The fab is polled
            // frame by frame, and then one second of main-looper time runs pending posted work
            // before the click.
            compose.mainClock.autoAdvance = false
            idleUntil { compose.onAllNodes(hasTestTag("e sim fab"), true).fetchSemanticsNodes().isNotEmpty() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            compose.onNodeWithTag("e sim fab", useUnmergedTree = true).performClick()
            idleUntil { AppScreens.route(activity) == "contract_details" }
        } finally {
            // Runs even when a step above fails, so the backend's data gets back its
            // READY_FOR_ACTIVATION status.
            eSim.addProperty("status", "READY_FOR_ACTIVATION")
        }
    }

    @Test
    fun eSimActivatedFromTheContractDetails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A device with an eUICC and the system's setup for the activation intent.
        shadowOf(app.getSystemService(EuiccManager::class.java)).setIsEnabled(true)
        // Adding an activity with a filter for ACTION_START_EUICC_ACTIVATION gives the intent the
        // app starts a matching activity on the shadow package manager, and the start is recorded
        // for the checks below.
        val setup = ComponentName("com.android.lpa", "com.android.lpa.EuiccSetup")
        shadowOf(app.packageManager).addActivityIfNotPresent(setup)
        shadowOf(app.packageManager).addIntentFilterForActivity(setup, IntentFilter(EuiccManager.ACTION_START_EUICC_ACTIVATION))

        val activity = AppScreens.startOnDashboard("Allnet Flat M").get()
        compose.mainClock.autoAdvance = false
        idleUntil { compose.onAllNodes(hasTestTag("e sim fab"), true).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithTag("e sim fab", useUnmergedTree = true).performClick()
        // The test waits for the toolbar as well as the route, because findBinding below needs a
        // view of the inflated details layout.
        idleUntil { AppScreens.route(activity) == "contract_details" && activity.findViewById<View>(R.id.contract_details_toolbar) != null }
        val screen = DataBindingUtil.findBinding<ContractDetailsBinding>(activity.findViewById(R.id.contract_details_toolbar))!!
        idleUntil { screen.esimSwitch.visibility == View.VISIBLE }

        AppScreens.tap(screen.clickable)
        // peekNextStartedActivityForResult only looks, and the call below takes the entry, keeping
        // its intent so the activity can later be answered through receiveResult.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EuiccManager.ACTION_START_EUICC_ACTIVATION, started.intent.action)

        // The setup binds the provisioning service and gets the activation code.
        val binder = Robolectric.setupService(ESimService::class.java).onBind(Intent("android.service.euicc.action.BIND_CARRIER_PROVISIONING_SERVICE"))
        // code stays null unless onSuccess is called, so the assertion below also fails if the
        // service never answers.
        var code: String? = null
        val callback = object : Binder(), ActivationCodeCallback {
            // Attaching the callback under this descriptor lets queryLocalInterface on the service
            // side return this very object rather than a proxy.
            init { attachInterface(this, "android.service.euicc.IGetActivationCodeCallback") }
            override fun asBinder() = this
            override fun onSuccess(activationCode: String) { code = activationCode }
        }
        // The parcel holds the service's interface token first and the callback binder second.
        // setDataPosition(0) rewinds it so onTransact reads from the start, and a fresh parcel
        // takes the reply.
        val data = Parcel.obtain()
        data.writeInterfaceToken("android.service.euicc.ICarrierEuiccProvisioningService")
        data.writeStrongBinder(callback)
        data.setDataPosition(0)
        binder.transact(1, data, Parcel.obtain(), 0)
        assertEquals("1\$smdp.example.org\$K2-1A2B3C-4D5E6F", code)

        // Meanwhile a refresh of the contract failed and its message was closed.
        val store = DependencyInjector.root.unresolved<SystemDataStore>()
        // The real customer id is kept and put back once the error dialog shows, so later loads
        // ask for the right customer again.
        val own = store.customerId.value
        store.customerId.value = "1000009" // refused by the stand-in
        screen.viewModel!!.load(true)
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing } }
        store.customerId.value = own
        // The negative button closes the error message. The wait for no showing dialog keeps the
        // lookup below from finding it.
        AppScreens.tap(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().first { it.isShowing }.getButton(AlertDialog.BUTTON_NEGATIVE))
        idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }

        // The download failed: the app's message, whose retry starts the activation again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        val message = activity.getString(R.string.esim_activation_unsuccessful)
        // The dialog is matched by its message text, because ShadowDialog's shown list also holds
        // the dialogs closed earlier.
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
        // The positive button is the retry, which starts the activation intent again. That second
        // start is the one answered with RESULT_OK.
        AppScreens.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val retried = shadowOf(activity).nextStartedActivityForResult

        // The profile downloaded: the app shows its success screen.
        shadowOf(activity).receiveResult(retried.intent, Activity.RESULT_OK, null)
        idleUntil { AppScreens.route(activity) == "esim_activation_success" }
    }
}
