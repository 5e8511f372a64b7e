/*
 * Hosts the personal-data hub screen and turns navigation events from MyDataViewModel into
 * activity launches. onCreate binds the my_data_view to the view model and observes
 * navigationEvent, and each event is routed to one open method. A PRODUCTCHANGE boolean extra sets
 * a flag that onResume consumes once to start the tariff-change flow. Bank account and password
 * changes are started with result callbacks that show a long toast on success. Toolbar, layout and
 * drawer item ids are supplied to the navigation drawer base class through overrides.
 */
package de.talvovio.meincongstar.features.mydata

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.MyDataBinding
import de.talvovio.meincongstar.features.activatesim.AddSimCardActivity
import de.talvovio.meincongstar.features.bankaccount.BankAccountActivity
import de.talvovio.meincongstar.features.bills.BillsActivity
import de.talvovio.meincongstar.features.changepassword.ChangePasswordActivity
import de.talvovio.meincongstar.features.customerdata.CustomerDataActivity
import de.talvovio.meincongstar.features.deeplink.DeepLink
import de.talvovio.meincongstar.features.legipin.LegiPinActivity
import de.talvovio.meincongstar.features.main.ActivityWithNavigationDrawer
import de.talvovio.meincongstar.features.mycontract.MyContractActivity
import de.talvovio.meincongstar.features.pinpuks.PinPuksActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.util.TalvovioToast
import javax.inject.Inject

class MyDataActivity : ActivityWithNavigationDrawer() {

    val viewModel: MyDataViewModel by viewModels()

    @Inject
    lateinit var talvovioToast: TalvovioToast

    /**
     * Set from the intent in onCreate and cleared on the first onResume, so the tariff change
     * starts once per onCreate rather than on every return to this screen.
     */
    private var changeTariffOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTariffOnResume =
                intent.getBooleanExtra(DeepLink.PRODUCTCHANGE.toString(), false)

        // This binds an existing view instead of inflating a layout; bind may return null, which
        // is why the following setters use safe calls.
        val binding = DataBindingUtil.bind<MyDataBinding>(findViewById<View>(R.id.my_data_view))
        // With a lifecycle owner set, LiveData values referenced in the layout update the bound
        // views while this activity is active.
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)

        viewModel.navigationEvent.observe(this, Observer { event ->
            handleNavigationEvent(event)
        })
    }

    private fun handleNavigationEvent(event: MyDataViewModel.NavigationEvent) {
        // Most events start an activity directly, but prolong contract and device purchase go
        // through overridden base class methods that add tracking first.
        when (event) {
            MyDataViewModel.NavigationEvent.CUSTOMER_DATA -> openCustomerData()
            MyDataViewModel.NavigationEvent.MY_CONTRACT -> openMyContract()
            MyDataViewModel.NavigationEvent.CHANGE_TARIFF -> openChangeTariff()
            MyDataViewModel.NavigationEvent.PROLONG_CONTRACT -> openProlongContract()
            MyDataViewModel.NavigationEvent.DEVICE_PURCHASE -> openDevicePurchase()
            MyDataViewModel.NavigationEvent.BANK_ACCOUNT -> openBankAccount()
            MyDataViewModel.NavigationEvent.PIN_PUK -> openPinPuks()
            MyDataViewModel.NavigationEvent.CHANGE_PASSWORD -> openChangePassword()
            MyDataViewModel.NavigationEvent.ACTIVATE_SIM_CARD -> openSimCardActivation()
            MyDataViewModel.NavigationEvent.LEGI_PIN -> openLegiPin()
            MyDataViewModel.NavigationEvent.EVN_PDF -> openBills()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before openChangeTariff runs, so a later resume, for example after
        // returning from the tariff flow, does not start it again.
        if (changeTariffOnResume) {
            // reset flag
            changeTariffOnResume = false
            openChangeTariff()
        }
    }

    private fun openSimCardActivation() {
        trackEvent(TrackedEvents.tapSimCardValidation)
        startActivity(Intent(this, AddSimCardActivity::class.java))
    }

    private fun openBankAccount() {
        // Request code 4 tags this callback; only RESULT_OK shows the success toast, and any other
        // result is ignored without a message.
        startActivityForResultWithCallback(4, Intent(this, BankAccountActivity::class.java)) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                showToast(R.string.change_bank_account_success)
            }
        }
    }

    private fun openBills() {
        val intent = Intent(this, BillsActivity::class.java)
        // The title is passed as an already resolved string under this key, not as a resource id.
        intent.putExtra("intent_extra_bills_title", getString(R.string.bills_itemized_statements_title))
        startActivity(intent)
    }

    private fun openChangePassword() {
        // Request code 15 tags this callback; the child may return a message resource id under
        // res_id.
        startActivityForResultWithCallback(15, Intent(this, ChangePasswordActivity::class.java)) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Missing result data or a missing extra both yield 0; only positive ids are
                // shown, so RESULT_OK without the extra shows no toast.
                val infoMessageId = it.data?.getIntExtra("res_id", 0) ?: 0
                if (infoMessageId > 0) {
                    showToast(infoMessageId)
                }
            }
        }
    }

    private fun openCustomerData() {
        startActivity(Intent(this, CustomerDataActivity::class.java))
    }

    private fun openLegiPin() {
        startActivity(Intent(this, LegiPinActivity::class.java))
    }

    private fun openMyContract() {
        startActivity(Intent(this, MyContractActivity::class.java))
    }

    private fun openPinPuks() {
        startActivity(Intent(this, PinPuksActivity::class.java))
    }

    /**
     * Records the tracking event before the base class performs the actual navigation.
     */
    override fun openDevicePurchase() {
        trackEvent(TrackedEvents.tapUserDataPurchaseDevice)
        super.openDevicePurchase()
    }

    override fun openProlongContract() {
        trackEvent(TrackedEvents.tapUserDataProlongContract)
        super.openProlongContract()
    }

    private fun openChangeTariff() {
        // The loading state of changeTariffViewModel is copied into
        // viewModel.changeTariffAvailable, and the observer is bound to this activity's lifecycle;
        // loading is started right after the observer is attached.
        changeTariffViewModel.loading.observe(this, Observer<Boolean> { availability ->
            viewModel.changeTariffAvailable.value = availability
        })
        changeTariffViewModel.loadChangeTariffData(this)
    }

    private fun showToast(@StringRes messageRes: Int) {
        // Both the resolved message and Toast.LENGTH_LONG are passed to longToast.
        talvovioToast.longToast(this, getString(messageRes), Toast.LENGTH_LONG)
    }

    /**
     * These three ids tell the navigation drawer base class which toolbar, layout and highlighted
     * drawer item belong to this screen.
     */
    override fun getToolbarId() = R.id.my_data_toolbar

    override fun getLayoutId() = R.layout.my_data

    override fun getNavigationDrawerItemId() = R.id.drawer_item_my_data

    companion object
}
