/*
 * Reads the URL, the web-token flag and the close-when-finished flag from the arguments once at
 * construction, then builds a Compose view that wraps a TalvovioWebView in the theme container and
 * a full-size Scaffold, passing the three values straight through.
 */
package de.talvovio.meincongstar.core.webview

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.fairtheme.FairThemeContainer

/**
 * Screen that shows the web view for the URL passed in its arguments over the full screen.
 */
internal class FullScreenWebViewScreen(arguments: Bundle) : BaseScreen(arguments) {

    /**
     * The !! throws during construction if the bundle lacks the URL, so callers must always put it
     * in.
     */
    private val url = arguments.getString("argument_web_view_url")!!
    /**
     * getBoolean yields false for absent keys, so without these two entries no token is required
     * and the view does not close itself.
     */
    private val requiresWebToken = arguments.getBoolean("argument_web_view_requires_web_token")
    private val closeWhenProcessIsFinished = arguments.getBoolean("argument_web_view_close_when_process_is_finished")

    override fun onCreateContentView(savedInstanceState: Bundle?): View =
        createComposeView {
            FairThemeContainer {
                Scaffold(modifier = Modifier
                    .fillMaxSize()
                    .testTag("test tag full screen acmetel web view")) { innerPadding ->
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)) {
                        TalvovioWebView(
                            url = url,
                            isWebTokenRequired = requiresWebToken,
                            closeWebViewWhenWebProcessIsFinished = closeWhenProcessIsFinished
                        )
                    }
                }
            }
        }
}
