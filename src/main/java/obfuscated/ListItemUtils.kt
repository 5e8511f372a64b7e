package obfuscated

import android.content.res.Resources
import de.talvovio.ja.R

/** Measures shared by list items. */
object ListItemUtils {
    /** The horizontal padding of list content, in pixels. */
    fun contentPadding(resources: Resources): Int =
        resources.getDimensionPixelSize(R.dimen.default_horizontal_margin)
}
