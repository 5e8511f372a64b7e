package obfuscated

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

/**
 * Handles the deep links of one [type] (e.g. "push_opt_in") in the given activity.
 */
interface DeepLinkHandler {
    val type: String

    fun handle(data: Uri?, activity: AppCompatActivity)
}
