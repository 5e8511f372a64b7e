/*
 * Shows the bank_account_pending_view layout as a vertical LinearLayout with horizontal padding
 * from a dimension resource, and applies the injected custom font to its title once inflation
 * finishes.
 */
package de.talvovio.meincongstar.shared.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.util.FontUtil
import de.talvovio.meincongstar.shared.util.injectDependencies
import javax.inject.Inject

/**
 * A View to show a pending bank account
 */
class BankAccountPendingView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    @Inject
    lateinit var customFontProvider: CustomFontProvider

    init {
        injectDependencies()
        orientation = VERTICAL
        val margin = context.resources.getDimension(R.dimen.activity_horizontal_double_margin).toInt()
        setPadding(margin, 0, margin, 0)
        // The View superclass constructor reads attrs before this block runs, so this assignment
        // replaces any android:id given in XML.
        id = R.id.bank_account_pending_container
        LayoutInflater.from(context).inflate(R.layout.bank_account_pending_view, this, true)
    }

    /**
     * Android calls this after inflating the view from XML, so customFontProvider must already be
     * injected by then.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        FontUtil.applyFont(
            customFontProvider,
            findViewById(R.id.bank_account_pending_title)
        )
    }
}
