/*
 * Hosts the details view in a screen: the HTML text is read from the arguments under the DETAILS
 * key and passed to MultiSimDetailView. Each resume reports a fixed page path to tracking.
 */
package de.talvovio.meincongstar.features.simcard.book.overview.detail

import android.os.Bundle
import android.view.View

import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.core.ui.BaseScreen

/** Shows details about MultiSIM and a note that smartwatches are not supported. */
class MultiSimDetailScreen(
    bundle: Bundle?,
    loginRequired: Boolean,
    titleResId: Int
) :
    BaseScreen(bundle ?: Bundle(), !loginRequired) {

    override fun onCreateContentView(bundle: Bundle?): View {
        return createComposeView {
            // A missing argument gives an empty string, so the view still renders, just without
            // description text.
            val text = arguments.getString(DETAILS) ?: ""
            MultiSimDetailView(text)
        }
    }

    override fun onResume() {
        val reference = listOf("vertrag", "sim-karten-und-esim", "multisim-buchen", "mehr-details")
        tracking.trackView(reference)
    }

    companion object {
        const val DETAILS = "details html"
    }
}
