package obfuscated

import android.os.Bundle
import android.os.Parcelable
import de.talvovio.libs.navigation.internal.ResultDelivery
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The saved form of one back stack entry; [entry] is the saved state of its
 * [BackStackEntry].
 */
@Parcelize
class SavedBackStackEntry(
    val name: String,
    val entryId: String,
    val arguments: Bundle,
    val entry: Bundle,
    val isAttached: Boolean,
    val keys: List<String>,
    val resultDelivery: @RawValue ResultDelivery<*, *>?,
    val parcelable: Parcelable?
) : Parcelable
