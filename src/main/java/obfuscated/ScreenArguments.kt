package obfuscated

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import de.talvovio.libs.navigation.NavTarget
import de.talvovio.libs.navigation.internal.ResultDelivery

/**
 * One entry of a back stack of [de.talvovio.libs.navigation.NavController]: the target it shows,
 * its arguments, the owner that outlives its view ([entry]) and the owner of its current view
 * ([registryOwner]), the screen built for it and the view that screen created.
 *
 * @property keys names of the shared view model stores this entry takes part in.
 * @property resultDelivery where a result of this entry goes when it leaves the stack.
 * @property parcelable the result this entry hands back when it leaves the stack.
 * @property entryId stable id of this entry, kept across saved state.
 */
class ScreenArguments(
    val name: String,
    val target: NavTarget,
    val arguments: Bundle,
    val keys: MutableSet<String>,
    val resultDelivery: ResultDelivery<*, *>?,
    var parcelable: Parcelable?,
    val entryId: String,
    savedState: Bundle
) {
    /** Lifecycle, view model store and saved state of the entry, restored from savedState. */
    val entry: BackStackEntry = BackStackEntry(savedState)

    /** Lifecycle owner of the entry's view; replaced each time a new view is created. */
    var registryOwner: RegistryLifecycleOwner = RegistryLifecycleOwner()

    /** Whether the view owner currently follows the host's lifecycle. */
    var isAttached: Boolean = false

    var screen: NavigationScreen? = null

    var view: View? = null

    val id: String
        get() = entryId

    override fun toString() = "ScreenArguments(name=$name, entryId=$entryId, arguments=$arguments)"
}
