/*
 * Shows the confirmation screen after a top-up. Two intent extras pick the toolbar title, subline,
 * description and direct debit hint. Every way out (back key, the button, any toolbar menu item)
 * goes through onBackPressed back to the top-up screen.
 */
package de.talvovio.meincongstar.features.topup.success

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider
import de.talvovio.meincongstar.shared.util.FontUtil

import javax.inject.Inject

class TopUpSuccessActivity : BaseActivity() {

    @Inject lateinit var customFontProvider: CustomFontProvider

    private fun setupViews() {
        // A missing flag defaults to false, which selects the regular top-up texts. The amount is
        // passed to every text, including the variants without an amount.
        val isCashCodeTopUp = intent.getBooleanExtra(INTENT_TOP_UP_CASH_CODE, false)
        val topUpAmount = intent.getStringExtra(EXTRA_TOP_UP_AMOUNT)

        val toolBarTitle = if (isCashCodeTopUp) {
            getString(R.string.top_up_cash_code_title)
        } else {
            getString(R.string.topup_success_title)
        }

        val toolbar = findViewById<Toolbar>(R.id.topup_success_toolbar)
        initToolbar(toolbar, toolBarTitle, R.drawable.ic_close_white)

        val sublineText = if (isCashCodeTopUp) {
            getString(R.string.topup_success_subline_without_amount, topUpAmount)
        } else {
            getString(R.string.topup_success_subline, topUpAmount)
        }

        val subline = FontUtil.createTypefaceSpannable(
                this, customFontProvider, sublineText)
        findViewById<TextView>(R.id.topup_success_subline).text = subline

        val descriptionText = if (isCashCodeTopUp) {
            getString(R.string.topup_success_description_without_amount, topUpAmount)
        } else {
            getString(R.string.topup_success_description, topUpAmount)
        }

        findViewById<TextView>(R.id.topup_success_description).text = descriptionText

        // The direct debit hint is shown only for a cash code top-up; otherwise GONE removes it
        // from the layout.
        val directDebitInfoVisibility = if (isCashCodeTopUp) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.topup_success_direct_debit_hint).visibility = directDebitInfoVisibility
    }

    override fun onBackPressed() {
        val intent = Intent(this, TopUpActivity::class.java)
        // If a TopUpActivity is already in the task, CLEAR_TOP brings it to the front and closes
        // the activities above it. If none exists, a new one starts and finish() still ends this
        // screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before setupViews, which looks up its views by id.
        setContentView(R.layout.topup_success)

        setupViews()
        findViewById<Button>(R.id.topup_success_button).setOnClickListener { onBackPressed() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the close icon set on the toolbar, leads back to the top-up
        // screen and is reported as handled.
        onBackPressed()
        return true
    }

    companion object {
        const val INTENT_TOP_UP_CASH_CODE = "intent top up cash code"
        const val EXTRA_TOP_UP_AMOUNT = "TopUpAmount"
    }
}
