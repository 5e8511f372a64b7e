/*
 * Walks the older activation screens, which are separate activities, each started from the intent
 * the screen before it issued. next() polls one screen's started intents until one names the
 * wanted class, then starts that activity, and binding() reads the data binding of a screen's root
 * view. After the order is placed, the test reads the backend's snapshot for the new user,
 * customer and contract, then logs in with the new credentials.
 */
package de.talvovio.meincongstar.features.activatesim

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.meincongstar.AppScreenTest
import de.talvovio.meincongstar.AppScreens
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.AddSimCardTutorialBinding
import de.talvovio.meincongstar.databinding.CreateCustomerBinding
import de.talvovio.meincongstar.databinding.CreateCustomerConfirmBinding
import de.talvovio.meincongstar.databinding.CreateLoginBinding
import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmActivity
import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerActivity
import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerViewModel
import de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginActivity
import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The older SIM activation, logged in: MyDataActivity's activation entry opens AddSimCardActivity
 * (a wrong PUK gets the app's message), the point-of-sale card leads through AddPosSimCardActivity
 * and the tutorial to a new customer (CreateCustomerActivity), its login (CreateLoginActivity) and
 * the order (AddSimCardConfirmActivity) to StartLegitimationActivity; the stand-in then holds the
 * new customer, login and contract, and the new login logs in.
 */
@RunWith(RobolectricTestRunner::class)
class OlderSimActivationJobTest : AppScreenTest() {

    /** The screen [from] starts next, started as the system does. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        // Each read of nextStartedActivity takes that intent off the queue, so intents for other
        // screens are dropped and polling goes on until the wanted one appears or idleUntil times
        // out.
        AppScreens.idleUntil { intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return AppScreens.start(type, intent).get()
    }

    /**
     * The first child of android.R.id.content is the root of the activity's content view, which
     * carries its data binding.
     */
    private fun <T : ViewDataBinding> binding(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    @Test
    fun newCustomerLoginAndContractAreHeldByTheStandIn() {
        // Starting on the prepaid dashboard first gives the logged-in session that MyDataActivity,
        // started directly below, runs in.
        AppScreens.startOnDashboard("Prepaid Smart")
        val myData = AppScreens.start(MyDataActivity::class.java, null).get()
        val activate = myData.getString(R.string.my_data_activate_sim_headline)
        AppScreens.idleUntil { AppScreens.findText(myData.window.decorView, activate) != null }
        AppScreens.tap(AppScreens.findText(myData.window.decorView, activate)!!)

        val addSim = next(myData, AddSimCardActivity::class.java)
        val sim = addSim.dataBinding
        sim.firstInputField.setText("015787654321")
        sim.secondInputField.setText("11111111")
        AppScreens.tap(sim.submitButton)
        // The message for a PUK that doesn't match the number lands in the screen's title text.
        AppScreens.idleUntil { sim.titleText.text.toString() == addSim.getString(R.string.add_sim_card_validation_error) }
        sim.secondInputField.setText("87654321")
        AppScreens.tap(sim.submitButton)

        val pos = next(addSim, AddPosSimCardActivity::class.java)
        AppScreens.tap(pos.dataBinding.confirmButton)
        val tutorial = next(pos, AddSimCardTutorialActivity::class.java)
        AppScreens.tap(binding<AddSimCardTutorialBinding>(tutorial).secondButton)

        val createCustomer = next(tutorial, CreateCustomerActivity::class.java)
        val form = binding<CreateCustomerBinding>(createCustomer)
        // Each field under its own label; the birthday only from its picker.
        val labels = listOf(R.string.create_customer_first_name, R.string.create_customer_last_name, R.string.create_customer_birthday, R.string.create_customer_street,
            R.string.create_customer_house_num, R.string.create_customer_zip, R.string.create_customer_city, R.string.profile_contact_data_email).map { createCustomer.getString(it) }
        // Each EditText sits two levels below its TextInputLayout, whose hint is the label shown;
        // the labels must match the string resources in this order.
        assertEquals(labels, listOf(form.firstNameInput, form.lastNameInput, form.birthDateInput, form.streetInput, form.houseNumberInput, form.postalCodeInput, form.cityInput, form.emailInput)
            .map { (it.parent.parent as TextInputLayout).hint.toString() })
        // Without a key listener the field takes no typed input.
        assertNull(form.birthDateInput.keyListener)
        // Nothing chosen: the salutation's error; once chosen, Herr and Frau are readable on their background.
        AppScreens.tap(form.submitButton)
        AppScreens.tap(form.femaleRadioButton)
        // Only asserts that the chosen button's text colour differs from the group's solid
        // background colour.
        assertNotEquals((form.genderGroup.background as ColorDrawable).color, form.maleRadioButton.currentTextColor)
        form.firstNameInput.setText("Erika")
        form.lastNameInput.setText("Musterfrau")
        // What the birthday's date picker hands back.
        ViewModelProvider(createCustomer)[CreateCustomerViewModel::class.java].onDateSet(null, 1990, 4, 1)
        form.streetInput.setText("Domkloster")
        form.houseNumberInput.setText("4")
        form.postalCodeInput.setText("50667")
        form.cityInput.setText("Köln")
        form.emailInput.setText("erika@example.org")
        AppScreens.tap(form.submitButton)

        val createLogin = next(createCustomer, CreateLoginActivity::class.java)
        val login = binding<CreateLoginBinding>(createLogin)
        login.usernameField.setText("erika.muster")
        login.passwordField.setText("Winter2024!")
        AppScreens.tap(login.submitButton)

        val confirm = next(createLogin, AddSimCardConfirmActivity::class.java)
        // The price's parts side by side, read as one price.
        val price = confirm.findViewById<ViewGroup>(R.id.create_customer_confirm_price_container)
        // Each child's left edge is zero until layout has run, so the test waits for the container
        // to get a width first.
        AppScreens.idleUntil { price.width > 0 }
        // Sorting by left edge gives the on-screen order, here 9, then 99, then the period text,
        // whatever their order among the children.
        assertEquals(listOf("9", "99", "€ pro 4 Wochen"), (0 until price.childCount).map { price.getChildAt(it) as TextView }.sortedBy { it.left }.map { it.text.toString() })
        for (id in listOf(R.id.accept_legal_view_terms_and_privacy_switch, R.id.accept_legal_view_withdrawal_hint_switch)) {
            AppScreens.tap(confirm.findViewById<CompoundButton>(id))
        }
        AppScreens.tap(binding<CreateCustomerConfirmBinding>(confirm).submitButton)
        val legitimation = next(confirm, StartLegitimationActivity::class.java)
        assertTrue(legitimation.findViewById<TextView>(R.id.start_legitimation_headline).isShown)

        val data = backend.snapshot()
        val user = data.getAsJsonArray("users").map { it.asJsonObject }.single { it.get("username").asString == "erika.muster" }
        val customer = data.getAsJsonObject("customers").getAsJsonObject(user.get("customerId").asString)
        assertEquals("Musterfrau", customer.getAsJsonObject("customer").get("lastName").asString)
        // Only checks that the new customer holds at least one contract.
        assertTrue(customer.getAsJsonObject("contracts").entrySet().isNotEmpty())
        // Runs the repository's login with the new username and password, blocking until it
        // returns.
        JobTestApp.login("erika.muster", "Winter2024!")
    }
}
