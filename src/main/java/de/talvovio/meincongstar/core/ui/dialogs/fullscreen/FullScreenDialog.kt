/*
 * Shows a full-screen dialog whose title, HTML content and optional link color are read from its
 * argument bundle and passed to FullScreenDialogView as a DialogUiState. Link clicks come back
 * from the view as FullScreenEvent.OnLinkClick and are handed to the injected externalUrls
 * together with the screen's activity. Each time the screen resumes, it sends a view tracking
 * event if, and only if, the bundle carries one.
 */
package de.talvovio.meincongstar.core.ui.dialogs.fullscreen

import android.os.Bundle
import android.view.View

import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.BaseScreen

import obfuscated.DialogUiState
import obfuscated.ExternalUrls
import javax.inject.Inject

class FullScreenDialog(bundle: Bundle, loginRequired: Boolean, titleResId: Int) :
    BaseScreen(bundle, loginRequired, titleResId) {

    @Inject
    private lateinit var externalUrls: ExternalUrls

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // Missing title or content keys fall back to empty strings, so the view never receives
        // null text.
        val title = arguments.getString("fullscreen dialog title", "")
        val content = arguments.getString("fullscreen dialog content", "")
        // A missing color key yields 0, which FullScreenDialogView treats as "use the palette link
        // color".
        val linkColor = arguments.getInt("fullscreen dialog link color", 0)

        return this.createComposeView {
            FullScreenDialogView(
                uiState = DialogUiState(title, content, linkColor)
            ) { event ->
                when (event) {
                    is FullScreenEvent.OnLinkClick -> {
                        openLink(
                            this,
                            event.link
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        val contentGroupView =
            arguments.getParcelable<Tracking.ContentGroupView>("fullscreen dialog tracked view event")
        // The event is sent on every resume, so returning to this screen tracks the view again.
        if (contentGroupView != null) {
            tracking.trackViewEvent(contentGroupView)
        }
    }

    private fun openLink(dialog: FullScreenDialog, link: String) {
        externalUrls.openUrl(dialog.activity, link, null)
    }

    companion object
}
