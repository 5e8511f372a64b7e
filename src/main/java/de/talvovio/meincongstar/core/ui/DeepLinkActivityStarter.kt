/*
 * Opens a deep link URI by starting an explicit ACTION_VIEW intent that names DeepLinkActivity, so
 * no other activity can handle it.
 */
package de.talvovio.meincongstar.core.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import obfuscated.MainViewModel

internal class DeepLinkActivityStarter(
    private val viewModel: MainViewModel,
    private val activity: Activity,
) : (Uri) -> Unit {
    override fun invoke(deepLink: Uri) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, deepLink).apply {
            setClassName(activity, "de.talvovio.meincongstar.features.deeplink.DeepLinkActivity")
        })
    }
}
