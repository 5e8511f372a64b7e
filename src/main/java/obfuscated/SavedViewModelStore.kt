package obfuscated

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The saved state of a shared view model store [name].
 */
@Parcelize
class SavedViewModelStore(val state: Bundle, val name: String) : Parcelable
