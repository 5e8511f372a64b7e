/*
 * Runs the customer-details screen of SIM activation: a data-bound form whose view model signals
 * what to do next through the nextActions LiveData. handleNextAction dispatches each signal to one
 * of three steps: opening the birthday picker, moving on to the login-creation screen, or starting
 * address selection. Address selection returns through onActivityResult under request code 3, and
 * the chosen address is handed back to the view model. The picker writes the birthday to the view
 * model through onDateSet.
 */
package de.talvovio.meincongstar.features.activatesim.createcustomer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.CreateCustomerBinding
import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo
import de.talvovio.meincongstar.features.activatesim.createlogin.CreateLoginActivity
import de.talvovio.meincongstar.features.addresscheck.SelectAddressActivity
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.model.Address
import de.talvovio.meincongstar.shared.util.Clock

import javax.inject.Inject

import org.threeten.bp.LocalDate

class CreateCustomerActivity : BaseActivity() {
    override fun isAuthRequired() = false

    @Inject
    lateinit var clock: Clock

    /**
     * The viewModels() delegate creates the view model lazily and keeps it across configuration
     * changes, so form input survives rotation.
     */
    private val viewModel: CreateCustomerViewModel by viewModels()

    private lateinit var dataBinding: CreateCustomerBinding
    private var datePickerDialog: DatePickerDialog? = null

    /**
     * Every menu item, including the toolbar's up arrow, is treated as back and reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Simply closes this screen without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.create_customer)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)

        val toolbar = findViewById<Toolbar>(R.id.create_customer_toolbar)
        initToolbar(toolbar)

        // The birthday is only chosen through the date picker
        val birthdayInput = findViewById<EditText>(R.id.create_customer_birthday_value)
        birthdayInput.keyListener = null

        // Actions are delivered only while this activity is at least started.
        viewModel.nextActions.observe(this, Observer {
            handleNextAction(it)
        })

    }

    private fun showDatePicker() {
        // A new dialog is built only when none exists or the old one is hidden. This keeps
        // repeated taps from stacking dialogs.
        if (datePickerDialog == null || !datePickerDialog!!.isShowing) {
            val today = LocalDate.now(clock)
            // With no birthday chosen yet, the picker opens on the same calendar day sixteen years
            // before today.
            val initialDate = viewModel.birthday.value ?: today.minusYears(16)
            val builder = SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback { view, year, monthOfYear, dayOfMonth ->
                    viewModel.onDateSet(view, year, monthOfYear, dayOfMonth)
                }
                .spinnerTheme(R.style.DatePickerStyle)
                .showTitle(true)
                .maxDate(today.year, today.monthValue - 1, today.dayOfMonth)
                .dialogTheme(R.style.Talvovio_Dialog_Alert_Prepaid)
                .defaultDate(initialDate.year, initialDate.monthValue - 1, initialDate.dayOfMonth)
            datePickerDialog = builder.build()
        }
        datePickerDialog?.show()
    }

    /**
     * Both values may be null and are then stored as null extras.
     */
    private fun navigateToCreateLogin(productInfo: POSCardProductInfo?, createCustomerData: CreateCustomerData?) {
        startActivity(Intent(this, CreateLoginActivity::class.java).apply {
            putExtra("extra create customer data", createCustomerData)
            putExtra("EXTRA_PRODUCT_INFO", productInfo)
        })
    }

    /**
     * A null address fails at the Parcelable cast, and a null proposal list fails at the !!.
     */
    private fun navigateToAddressCheck(originalAddress: Address?, addresses: List<AddressProposal>?) {
        Intent(this, SelectAddressActivity::class.java).apply {
            putExtra("intent_extra_original_address", originalAddress as Parcelable)
            putParcelableArrayListExtra("intent_extra_proposed_addresses", ArrayList(addresses?.toList()!!))
            putExtra("intent_extra_tint_colorint", ContextCompat.getColor(this@CreateCustomerActivity, R.color.talvovio_primary_prepaid))
        }.also { intent ->
            startActivityForResult(intent, 3)
        }
    }

    /**
     * A result is applied only when it is RESULT_OK and carries a ValidatedAddress. A cancelled or
     * empty result leaves the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getParcelableExtra<ValidatedAddress>("intent_extra_address_selection")
                    ?.let { address ->
                        viewModel.applyValidatedAddress(address)
                    }
            }
        }
    }

    private fun handleNextAction(nextAction: CreateCustomerViewModel.NextAction) {
        when (nextAction.type) {
            CreateCustomerViewModel.NextActionType.SHOW_DATE_PICKER -> {
                showDatePicker()
            }
            CreateCustomerViewModel.NextActionType.NAVIGATE_TO_CREATE_LOGIN -> {
                navigateToCreateLogin(
                    nextAction.productInfo,
                    nextAction.createCustomerData
                )
            }
            CreateCustomerViewModel.NextActionType.CHECK_ADDRESS -> {
                navigateToAddressCheck(
                    nextAction.originalAddress,
                    nextAction.addressProposals
                )
            }
        }
    }

}
