/*
 * Wraps the accept_legal_view layout in a ConstraintLayout so it can be reused, and lets the host
 * recolor it through setColor. Construction injects dependencies and inflates the layout before
 * any property initializer declared after the init block runs. setColor tints the two switches and
 * rebuilds the text of the two matching TextViews as link-styled text, using the injected
 * externalUrls and the resolved color.
 */
package de.talvovio.meincongstar.shared.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.util.DrawableUtil
import de.talvovio.meincongstar.shared.util.ExternalUrls
import de.talvovio.meincongstar.shared.util.HtmlHelper
import de.talvovio.meincongstar.shared.util.StyledText
import de.talvovio.meincongstar.shared.util.ViewUtility
import de.talvovio.meincongstar.shared.util.injectDependencies
import javax.inject.Inject

/**
 * This class is a component to bundle the views of
 * [R.layout.accept_legal_view] such that they are easy
 * to reuse in other layouts
 */
class AcceptLegalView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so inflation has
     * already happened by the time activity below is initialized.
     */
    init {
        injectDependencies()

        LayoutInflater.from(context)
            .inflate(R.layout.accept_legal_view, this, true)
    }

    /**
     * Must be assigned before setColor runs, because reading a lateinit property that was never
     * set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var externalUrls: ExternalUrls

    // Resolved after inflation from the hosting activity
    var activity: BaseActivity? = ViewUtility.findBaseActivity(this)

    /**
     * Takes a color resource ID, not a color int; each call replaces the text of both TextViews
     * with newly built spans rather than adding to them.
     */
    fun setColor(@ColorRes colorRes: Int) {
        DrawableUtil.tintSwitch(
            ContextCompat.getColor(context, colorRes),
            findViewById(R.id.accept_legal_view_terms_and_privacy_switch)
        )
        DrawableUtil.tintSwitch(
            ContextCompat.getColor(context, colorRes),
            findViewById(R.id.accept_legal_view_withdrawal_hint_switch)
        )

        val color = ContextCompat.getColor(context, colorRes)

        findViewById<TextView>(R.id.accept_legal_view_terms_and_privacy).text =
            HtmlHelper.applyLinkSpans(
                findViewById(R.id.accept_legal_view_terms_and_privacy),
                externalUrls,
                color,
                StyledText.get(
                    context,
                    R.string.change_tariff_shopping_cart_terms_and_privacy
                ),
                true, false
            )

        findViewById<TextView>(R.id.accept_legal_view_withdrawal_hint).text =
            HtmlHelper.applyLinkSpans(
                findViewById(R.id.accept_legal_view_withdrawal_hint),
                externalUrls,
                color,
                StyledText.get(
                    context,
                    R.string.change_tariff_shopping_cart_withdrawal_hint
                ),
                true, false
            )
    }

}
