package de.talvovio.meincongstar.features.mycontract

import android.view.View
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.ContractDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.ComposeSteps
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The job "my contract" (route my_contract): from the prepaid contract's page (tab Vertrag), the
 * current product card opens MyContractActivity with its layout and toolbar, and it shows the
 * contract the older customer model loads from the stand-in; left, it stops watching the contract.
 */
@RunWith(RobolectricTestRunner::class)
class MyContractJobTest : AppScreenTest() {

    @Test
    fun theCurrentProductOpensMyContract() {
        val activity = AppScreens.startOnDashboard("Prepaid Smart").get()
        val steps = ComposeSteps(compose)
        steps.click("test tag tab Vertrag")
        steps.until { AppScreens.route(activity) == "contract" }
        steps.click("current product title")
        AppScreens.idleUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == MyContractActivity::class.java.name }
        val started = shadowOf(activity).nextStartedActivity
        val controller = AppScreens.start(MyContractActivity::class.java, started)
        val screen = controller.get()
        // Its data-bound layout with the toolbar it sets as the action bar.
        assertNotNull(screen.findViewById<View>(R.id.my_contract_toolbar))
        assertNotNull(screen.supportActionBar)
        // The contract the older customer model loads from the stand-in: its contract number.
        AppScreens.idleUntil { AppScreens.findText(screen.window.decorView, "V-2001") != null }
        // Its labels, values and the tariff change button 16 dp off the window's left edge.
        val left = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[0] }
        val margin = (16 * screen.resources.displayMetrics.density).toInt()
        assertEquals(margin, left(AppScreens.findText(screen.window.decorView, "V-2001")!!))
        assertEquals(margin, left(AppScreens.findText(screen.window.decorView, "Tarif wechseln")!!))
        // Left, its view model no longer watches the contract.
        val contracts = ReflectionHelpers.getField<ContractDao>(ReflectionHelpers.getField<Any>(screen.contractViewModel, "customerModel"), "contractDao")
        controller.pause().stop().destroy()
        AppScreens.idleUntil { !contracts.hasObservers() }
    }
}
