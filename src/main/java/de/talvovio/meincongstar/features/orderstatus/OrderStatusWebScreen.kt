/*
 * Hosts an order-status web page in a Compose screen: it closes itself when the view model emits
 * Finish, and renders the view model's UI state as an optional contract header above a web view.
 * The web view reports loading changes back through the view model's onUrlChange, which feeds the
 * same UI state.
 */
package de.talvovio.meincongstar.features.orderstatus

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer
import de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection.ContractSelectionHeader
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.core.webview.TalvovioWebView
import obfuscated.Dimensions

class OrderStatusWebScreen(arguments: Bundle) : BaseScreen(arguments, false) {

    private val viewModel by viewModels<OrderStatusWebViewModel>()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Registered against the view lifecycle before the compose view is built, so navigation
        // actions are handled only while a view exists.
        observe(viewModel.nextViewAction, viewLifecycleOwner) {
            handleNextViewAction(it)
        }
        return createComposeView {
            FairThemeContainer {
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("order_status_web_screen")
                ) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                    ) {
                        // Collected inside the composition, so every change to the URL, contract
                        // id or loading flag recomposes this column.
                        val state by viewModel.uiState.collectAsState()
                        if (state.showHeader) {
                            ContractSelectionHeader(
                                modifier = Modifier.padding(
                                    top = Dimensions.default.Contentbase,
                                    start = Dimensions.default.Contentbase,
                                    end = Dimensions.default.Contentbase
                                ),
                                selectedContractId = state.contractId
                            )
                        }
                        // The URL starts empty while the view model is still looking up a
                        // contract, so the web view is only created once a real address is known.
                        if (state.url.isNotEmpty()){
                            TalvovioWebView(
                                url = state.url,
                                onUrlChange = viewModel::onUrlChange
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for each value the action flow delivers, including the initial None, which does
     * nothing.
     */
    private fun handleNextViewAction(nextViewAction: OrderStatusWebViewModel.NextViewAction) {
        when(nextViewAction) {
            OrderStatusWebViewModel.NextViewAction.Finish -> popBackStack()
            OrderStatusWebViewModel.NextViewAction.None -> { }
        }

        // A state flow keeps its last value, so without this reset a later observer, such as one
        // on a recreated view, would receive Finish again and pop the back stack a second time.
        viewModel.nextViewAction.value = OrderStatusWebViewModel.NextViewAction.None
    }
}
