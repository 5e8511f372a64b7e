/*
 * Opens a contract web link in an external view and closes this screen when that succeeds. The
 * link is chosen by the view model's contract action. On start, the screen takes the first
 * non-null selected contract and picks its termination, prolongation or device purchase link. It
 * resolves that link through the view model's link resolver and opens the result with a matching
 * title. The loading LiveData drives a progress dialog. Success posts Done, which pops the screen.
 * Failures go to handleError, and ShowError actions appear as a long toast.
 */
package de.talvovio.meincongstar.features.contract

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.util.bindToLiveData
import de.talvovio.meincongstar.core.util.filterNullValues
import obfuscated.TalvovioToast
import obfuscated.Contract
import javax.inject.Inject
import obfuscated.ScreenInflater
import androidx.lifecycle.viewModelScope
import de.talvovio.meincongstar.features.contract.ContractLinkViewModel.ContractAction
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.toObservable
import de.talvovio.meincongstar.core.ui.viewModels

class ContractLinkScreen(
    arguments: Bundle
) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    private val viewModel by viewModels<ContractLinkViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        return ScreenInflater.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner

            // The progress dialog follows viewModel.loading, the same LiveData passed to
            // bindToLiveData in onStart.
            TalvovioProgressDialog.showForField(
                requireActivity(),
                viewModel.loading,
                viewLifecycleOwner
            )

            // Actions are observed with the view lifecycle, so they reach the screen only while
            // its view exists.
            viewModel.actions.observe(viewLifecycleOwner) { action ->
                when (action) {
                    ContractLinkViewModel.Action.Done -> {
                        popBackStack()
                    }

                    is ContractLinkViewModel.Action.ShowError -> {
                        talvovioToast.show(requireActivity(), getString(action.message), Toast.LENGTH_LONG)
                    }
                }
            }
        }.root
    }

    override fun onStart() {
        val model = viewModel
        val activity = requireActivity()
        val disposables = model.subscriptions
        // Clearing first drops any subscription left from an earlier start, so each onStart leaves
        // at most one link request running.
        disposables.clear()

        // The title follows the contract action, for example PROLONG gives prolong_contract_title.
        // It is resolved to text once and then used when opening the URL.
        val title = when (model.contractAction) {
            ContractAction.TERMINATE -> R.string.terminate_contract_title
            ContractAction.PROLONG -> R.string.prolong_contract_title
            ContractAction.DEVICE_PURCHASE -> R.string.device_purchase_title
        }.let(activity::getString)

        // Only the first non-null contract from the selected contract flow is used, so later
        // contract changes do not start another request.
        disposables.add(
            model.contractRepository.selectedContractFlow.toObservable(
                model.viewModelScope,
                Emitter.BackpressureMode.BUFFER
            )
                .filterNullValues()
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { contract: Contract ->
                    val url = contract.links?.let { links ->
                        when (model.contractAction) {
                            ContractAction.TERMINATE -> links.contractTermination?.url
                            ContractAction.PROLONG -> links.contractProlongation?.url
                            ContractAction.DEVICE_PURCHASE -> links.devicePurchase?.url
                        }
                    }
                    // If the contract has no links, or lacks the link for this action, the chain
                    // fails with IllegalArgumentException, which then reaches handleError.
                    if (url == null) {
                        Observable.error<Intent>(
                            IllegalArgumentException("This contract link is not available for the given contract!")
                        )
                    } else {
                        // The resolved redirect URL is asserted non-null and opened with the
                        // title. The Intent that open returns is not used further; its arrival
                        // only triggers Done.
                        model.linkResolver.getWebTokenAndRedirectUrlObservable(activity, url)
                            .map { resolvedUrl -> model.externalUrls.open(activity, resolvedUrl!!, title) }
                    }
                }
                .bindToLiveData(model.loading)
                .subscribe(
                    { intent ->
                        model.actions.setValue(ContractLinkViewModel.Action.Done)
                    },
                    { error ->
                        model.handleError(error)
                    }
                )
        )
    }

    override val toolbar: Toolbar? get() = null
    override val title: String?
        get() = null

}
