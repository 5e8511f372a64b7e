package obfuscated

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/** Resolves the app's theme colours from their resources. */
object ThemeResources {
    object AttributeResolver {
        /** The colour [colorRes] as an ARGB int, for [theme] (null: the resources' own). */
        fun resolve(resources: Resources, colorRes: Int, theme: Resources.Theme?): Int =
            ResourcesCompat.getColor(resources, colorRes, theme)

        fun resolveColor(resources: Resources, colorRes: Int, theme: Resources.Theme?): Int =
            resolve(resources, colorRes, theme)
    }
}
