/*
 * Vertical LinearLayout that pads left and right by the double horizontal margin, takes a fixed id
 * and inflates the pending-bank-account layout into itself.
 */
package de.talvovio.meincongstar.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.talvovio.ja.R
import obfuscated.ViewExtensions

class BankAccountPendingView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        ViewExtensions.initView(this)

        orientation = VERTICAL
        // getDimension gives pixels as a float; toInt truncates, e.g. 31.5 becomes 31.
        val margin = context.resources.getDimension(R.dimen.default_horizontal_double_margin).toInt()
        setPadding(margin, 0, margin, 0)
        id = R.id.bank_account_pending_container
        LayoutInflater.from(context).inflate(R.layout.bank_account_pending_view, this, true)
    }


}
