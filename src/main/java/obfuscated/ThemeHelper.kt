package obfuscated

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.OptionGroupType

/** The theme's icons and colours of the tariff change screens. */
object ThemeHelper {
    /** The icon of an option group of [type], tinted with [color]; null for a group without one. */
    fun tintedIcon(resources: Resources, type: OptionGroupType, color: Int): Drawable? {
        val icon = when (type) {
            OptionGroupType.PHONE -> R.drawable.ic_phone_white
            OptionGroupType.SMS -> R.drawable.ic_sms_white
            OptionGroupType.INTERNET -> R.drawable.ic_surf_white
            OptionGroupType.PHONE_AND_SMS -> R.drawable.ic_phone_sms_white
            OptionGroupType.MUSIC -> R.drawable.ic_music_white
            OptionGroupType.VIDEO -> R.drawable.ic_video_white
            else -> return null
        }
        return ResourcesCompat.getDrawable(resources, icon, null)?.let { DrawableTinter.tint(it, color) }
    }

    /** The colour that highlights a price on the light price blocks. */
    fun highlightColor(resources: Resources): Int = ResourcesCompat.getColor(resources, R.color.primary, null)
}
