/*
 * Shows the cash code top-up screen. It binds the view model to the included cash code view and
 * closes the screen when the view model's action becomes FINISH.
 */
package de.talvovio.meincongstar.features.topup.cashcode

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.databinding.TopupCashcodeBinding
import de.talvovio.meincongstar.features.main.BaseActivity

class TopUpCashCodeActivity : BaseActivity() {

    private val viewModel by viewModels<TopUpCashCodeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.topup_cashcode_activity)
        initToolbar(findViewById<Toolbar>(R.id.topup_cash_code_toolbar))
        // The binding attaches to an existing child view instead of inflating one, and the model
        // is only set if bind returns a binding.
        DataBindingUtil.bind<TopupCashcodeBinding>(findViewById(R.id.topup_cash_code_view))?.apply {
            lifecycleOwner = this@TopUpCashCodeActivity
            setModel(viewModel)
        }
        observe(viewModel.nextViewAction, this) {
            if (it == TopUpCashCodeViewModel.NextViewAction.FINISH) finish()
        }
    }

    /**
     * Every menu item, including the toolbar up arrow, is treated as a back press and reported as
     * consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
}
