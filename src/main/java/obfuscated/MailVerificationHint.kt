package obfuscated

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talvovio.meincongstar.features.profile.ProfileEvent

/**
 * The e-mail verification hint on the profile: title, description and, when the customer can act,
 * a button with its label, icon and the event it sends. The profile view reads it under the
 * shorter names below.
 */
data class MailVerificationHint(
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    @StringRes val buttonLabelResId: Int?,
    val clickEvent: ProfileEvent?,
    @DrawableRes val iconResId: Int? = null,
    val isExternalLink: Boolean = false,
) {
    val titleId: Int get() = titleResId
    val message: Int get() = descriptionResId
    val messageId: Int? get() = buttonLabelResId
    val buttonIconId: Int? get() = iconResId
    val buttonEvent: ProfileEvent? get() = clickEvent
    val event: ProfileEvent? get() = clickEvent
}
