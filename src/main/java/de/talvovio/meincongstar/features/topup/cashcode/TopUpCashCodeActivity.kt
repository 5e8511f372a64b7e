package de.talvovio.meincongstar.features.topup.cashcode

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity

/**
 * Every menu item, including the toolbar's up button, is treated as back; returning true marks it
 * handled.
 */
class TopUpCashCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.topup_cashcode_activity)
        initToolbar(findViewById<Toolbar>(R.id.topup_cash_code_toolbar))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }
}
