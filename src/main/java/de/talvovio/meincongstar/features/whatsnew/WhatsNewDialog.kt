/*
 * Builds the what's-new alert dialog from an inflated layout. Its negative button only dismisses
 * it. When a deep link is given, a positive button dismisses the dialog and opens the link's URI
 * through DeepLinkActivity. Styling that needs the dialog's own views is applied in a show
 * listener, which then calls the caller's callback: the title gets the custom typeface and the
 * positive button turns bold and all caps.
 */
package de.talvovio.meincongstar.features.whatsnew

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.deeplink.DeepLink
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider
import de.talvovio.meincongstar.shared.util.FontUtil

/**
 * The layout is inflated with a null root because the dialog supplies its own parent; that is the
 * inflate call lint warns about.
 */
@SuppressLint("InflateParams")
fun createWhatsNewDialog(activity: Activity,
                          deepLink: DeepLink?,
                          customFontProvider: CustomFontProvider,
                          hasBeenShownCallback: () -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(activity)
            .setView(activity.layoutInflater.inflate(R.layout.whats_new_dialog, null))
            .setNegativeButton(R.string.whats_new_neg_button_text) { dialog, _ -> dialog.dismiss() }

    if (deepLink != null) {
        builder.setPositiveButton(R.string.whats_new_pos_button_text) { dialog, _ ->
            dialog.dismiss()
            activity.startActivity(Intent(Intent.ACTION_VIEW, DeepLinkActivity.buildUri(activity, deepLink.name),
                    activity, DeepLinkActivity::class.java))
        }
    }

    return builder.create().apply {
        window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.text_color_white)))

        // Runs when the dialog is shown, once its content view and buttons exist, so the title and
        // button lookups happen here and not right after create().
        setOnShowListener {
            findViewById<TextView>(R.id.whats_new_title).text = FontUtil.createTypefaceSpannable(activity, customFontProvider,
                    findViewById<TextView>(R.id.whats_new_title).text.toString())

            val posButtonText = getButton(AlertDialog.BUTTON_POSITIVE).text
            val posButtonTextBold = SpannableString(posButtonText)
            // The bold span covers the whole button text, from 0 to its length.
            posButtonTextBold.setSpan(StyleSpan(Typeface.BOLD), 0, posButtonTextBold.length, 0)

            getButton(AlertDialog.BUTTON_POSITIVE).apply {
                text = posButtonTextBold
                isAllCaps = true
            }

            // This runs on every show of this dialog, so the callback can fire more than once if
            // the same dialog is shown again.
            hasBeenShownCallback()
        }
    }
}
