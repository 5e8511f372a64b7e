/*
 * Hosts the cash-code top-up form as a custom view. On construction it injects its dependencies
 * and reads one boolean from its XML attributes. bindScreen must then be called: it inflates the
 * layout into this view, hands the view model to the binding and copies the flag into it. It also
 * observes the view model's one-shot navigation action, which either swaps the topup back stack
 * for the success screen or opens an external web page.
 */
package de.talvovio.meincongstar.features.topup.cashcode

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseCustomView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.util.observe
import javax.inject.Inject
import obfuscated.ExternalUrls
import obfuscated.NavigateToPath
import obfuscated.PopUpToAction
import obfuscated.TopUpCashCodeBinding
import obfuscated.DependencyInjector
import obfuscated.chain

class TopUpCashCodeView(context: Context, attrs: AttributeSet) :
    BaseCustomView<TopUpCashCodeViewModel>(context, attrs) {

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var tracking: Tracking

    lateinit var dataBinding: TopUpCashCodeBinding

    override fun getViewModelType() = TopUpCashCodeViewModel::class

    private var showCheckout = false

    init {
        // Injection runs first in init, so the lateinit fields are already set by the time
        // bindScreen's observer can use externalUrls.
        DependencyInjector.root.injectFields(this)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.TopUpCashCodeView
        ).apply {
            try {
                // Index 0 is the first attribute declared in the TopUpCashCodeView styleable; if
                // the attribute is absent in XML, the flag stays false.
                showCheckout = getBoolean(0, false)
            } finally {
                // Recycling in finally releases the typed array even if reading the attribute
                // throws.
                recycle()
            }
        }
    }

    override fun bindScreen(screen: BaseScreen) {
        super.bindScreen(screen)
        dataBinding =
            TopUpCashCodeBinding.inflate(LayoutInflater.from(context), this, true)
        dataBinding.lifecycleOwner = screen.viewLifecycleOwner
        dataBinding.vm = viewModel
        // The XML flag reaches the view model only here, after super.bindScreen has made viewModel
        // usable.
        viewModel.showCheckout.value = showCheckout

        observe(viewModel.nextViewAction, screen.viewLifecycleOwner) {
            when (it) {
                TopUpCashCodeViewModel.NextViewAction.FINISH -> {
                    val args = Bundle()
                    // This flag lets the success screen tell a cash-code top-up apart from other
                    // top-ups reaching the same path.
                    args.putBoolean("intent top up cash code", true)

                    navController.navigate(
                        chain(
                            PopUpToAction(
                                route = "topup"
                            ),
                            NavigateToPath(
                                arguments = args,
                                path = "topup_success"
                            )
                        )
                    )
                }
                TopUpCashCodeViewModel.NextViewAction.OPEN_WEBPAGE -> externalUrls.open(
                    context = context,
                    url = resources.getString(R.string.topup_cashcode_url),
                    title = resources.getString(R.string.top_up_cash_code_title)
                )
                TopUpCashCodeViewModel.NextViewAction.NONE -> {
                    // nothing to do
                }
            }
            // Resetting to NONE makes each action fire once, so a value re-delivered to a new
            // observer does not navigate or open the page again.
            viewModel.nextViewAction.value = TopUpCashCodeViewModel.NextViewAction.NONE
        }
    }
}
