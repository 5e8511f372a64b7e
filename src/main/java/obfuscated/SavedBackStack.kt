package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The saved form of all back stacks of a navigation controller, by stack key.
 */
@Parcelize
class SavedBackStack(val stacks: Map<String, List<SavedBackStackEntry>>) : Parcelable
