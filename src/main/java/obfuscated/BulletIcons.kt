package obfuscated

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import de.talvovio.ja.R

/**
 * The icons of the order status bullets (the tariff change's "next steps"): loaded from the app's
 * resources and tinted in the bullets' icon colour.
 */
object BulletIcons {

    /** The colour of a bullet's icon: the theme's primary colour. */
    fun iconColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.primary, null)
}

/** The drawable [id] of the app's resources, without a theme. */
fun Resources.loadDrawable(@DrawableRes id: Int): Drawable? = ResourcesCompat.getDrawable(this, id, null)

/** A tinted copy of this drawable (the drawable is mutated, so other users keep their colour). */
fun Drawable?.tinted(color: Int): Drawable? = this?.mutate()?.also { DrawableCompat.setTint(it, color) }
