package obfuscated

import android.content.Intent
import android.net.Uri
import android.view.View
import de.talvovio.ja.R

/**
 * The win-back screen's call button: opens the dialer with the hotline number the screen was
 * given. ACTION_DIAL only fills in the number and places no call.
 */
class WinBackButtonListener(private val screen: WinBackFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse(screen.getString(R.string.win_back_uri_tel, screen.hotlineNumber))
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        screen.navigateToIntent(intent)
    }
}
