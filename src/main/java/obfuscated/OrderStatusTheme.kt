package obfuscated

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import de.talvovio.ja.R

/**
 * The colours of the order status screens (e.g. the tariff change's order confirmation and
 * "change in progress" screens).
 */
object OrderStatusTheme {

    /** The accent colour of these screens (their done button, whose text is on_secondary). */
    fun primaryColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.secondary, null)
}
