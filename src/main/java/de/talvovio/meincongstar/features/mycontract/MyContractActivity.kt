/*
 * Shows the user's contract screen. It binds the contract and tariff view models to the
 * my_contract layout. When the contract view model emits a navigation event, it opens the matching
 * web page through webTokenGenerator, passing the URL and a headline.
 */
package de.talvovio.meincongstar.features.mycontract

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.MyContractBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.mydata.StartChangeTariffProcessViewModel
import de.talvovio.meincongstar.shared.util.DrawableUtil
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.WebTokenGenerator

import javax.inject.Inject

import kotlinx.android.synthetic.main.my_contract.*

class MyContractActivity : BaseActivity() {

    lateinit var dataBinding: MyContractBinding

    // Both view models are created lazily on first access, which happens in onCreate when they are
    // handed to the binding.
    val contractViewModel: MyContractViewModel by viewModels()

    val tariffViewModel: StartChangeTariffProcessViewModel by viewModels()

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.my_contract)
        // Without a lifecycle owner, lifecycle-aware values used in the layout would not refresh
        // the views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(contractViewModel)
        dataBinding.setTariffViewModel(tariffViewModel)
        dataBinding.setActivity(this)

        // LiveEvent delivers each event once, so observing again after a configuration change does
        // not reopen the web page.
        contractViewModel.navigationEvents.observe(this, Observer {
            handleNavigationEvent(it)
        })

        // The status icon is set to the active drawable regardless of the contract's productState.
        DrawableUtil.setCompoundDrawable(my_contract_status_value, R.drawable.option_status_active)

        initToolbar(my_contract_toolbar)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 5 closes this screen, whatever resultCode is.
        if (requestCode == 5) {
            finish()
        }
    }

    /**
     * Removes the focus from the contract container.
     */
    fun clearContainerFocus() {
        my_contract_container?.clearFocus()
    }

    /**
     * Opens the termination or prolongation page for the given event in the web.
     */
    fun handleNavigationEvent(navigationEvent: MyContractViewModel.NavigationEvent) {
        // The when is exhaustive over the enum, so adding a NavigationEvent constant fails to
        // compile until a branch is added here.
        val (url, title) = when (navigationEvent) {
            MyContractViewModel.NavigationEvent.TERMINATE_CONTRACT -> {
                contractViewModel.terminationUrl.value to getString(R.string.my_contract_termination_headline)
            }
            MyContractViewModel.NavigationEvent.PROLONG_CONTRACT -> {
                contractViewModel.prolongationUrl.value to getString(R.string.my_contract_prolongation_headline)
            }
        }

        // If the chosen URL field holds null, for example before a contract with links was bound,
        // the event is dropped.
        url?.let {
            webTokenGenerator.continueInWeb(
                this,
                it,
                title
            )
        }
    }

    /** Closes the screen when any menu item is selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

}
