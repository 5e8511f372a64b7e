/*
 * Describes a navigation step to the target "select_address" that carries a result receiver, a
 * view model type and optional arguments. Construction rejects receivers that fail Java
 * serialization. navigate pushes an entry whose ResultDelivery records the entry that was on top
 * before the push.
 */
package obfuscated

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import de.talvovio.libs.navigation.NavController
import de.talvovio.libs.navigation.ResultReceiver
import de.talvovio.libs.navigation.internal.ResultDelivery
import de.talvovio.meincongstar.features.contactdata.AddressValidationReceiver
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class StartForResult<T : ViewModel>(
        val viewModelType: KClass<T>,
        resultReceiver: AddressValidationReceiver,
        val arguments: Bundle?
) : NavigationRoute() {
    val name = "select_address"

    /**
     * Only the raw ResultReceiver type is checked at runtime; the generic arguments are not.
     */
    @Suppress("UNCHECKED_CAST")
    val resultReceiver: ResultReceiver<Parcelable, T> = resultReceiver as ResultReceiver<Parcelable, T>

    /**
     * This is always null, so ResultDelivery, equals and hashCode see no view model name.
     */
    val viewModelName: String? = null

    /**
     * Leads to the navigation target [name] and delivers results to [resultReceiver].
     */
    init {
        if (name.contains("/")) {
            throw IllegalArgumentException("Name parameter was '$name' and contains " +
                    "slashes (/) which does not make any sense.")
        }
        // Fails early if resultReceiver cannot be serialized
        try {
            // The serialized bytes serve only as a check; any failure, including a receiver that
            // isn't serializable, becomes an IllegalArgumentException with the cause attached.
            val bo = ByteArrayOutputStream()
            val oo = ObjectOutputStream(bo)
            oo.writeObject(resultReceiver)
            oo.flush()
            val dat = bo.toByteArray()
            bo.close()
            oo.close()
        } catch (e: Exception) {
            throw IllegalArgumentException("Error while trying to persist " +
                    "ResultReceiver, make sure this argument is actually serializable", e)
        }
    }

    override fun navigate(navController: NavController) {
        val stack = navController.currentStack
        // An empty stack leaves navigation untouched, since the delivery needs the current top
        // entry's id.
        if (stack.isEmpty()) return
        val previousPathHash = stack.last().entryId
        val viewModelClass = viewModelType.java
        val delivery = ResultDelivery(resultReceiver, previousPathHash, viewModelClass, viewModelName)
        // An unregistered name throws instead of pushing an entry.
        val target = navController.navigationRegistry.find(name)
                ?: throw IllegalArgumentException("Unknown navigation target $name")
        val backstackEntry = navController.createBackStackEntry(arguments, target, delivery)
        // Assigns a new list with the entry appended and leaves the previous stack list unchanged.
        navController.currentStack = stack + backstackEntry
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This requires an exact class match, so subclasses never equal a StartForResult.
        if (javaClass != other?.javaClass) return false

        other as StartForResult<*>

        if (name != other.name) return false
        if (viewModelType != other.viewModelType) return false
        if (resultReceiver != other.resultReceiver) return false
        if (viewModelName != other.viewModelName) return false
        if (!arguments.bundleEquals(other.arguments)) return false

        return true
    }

    /**
     * Mixes the fields compared in equals with a factor of 31, using 0 for a null viewModelName or
     * arguments.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + viewModelType.hashCode()
        result = 31 * result + resultReceiver.hashCode()
        result = 31 * result + (viewModelName?.hashCode() ?: 0)
        result = 31 * result + (arguments?.bundleHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StartForResult(name=$name, viewModelType=$viewModelType, " +
                "resultReceiver=$resultReceiver, viewModelName=$viewModelName, " +
                "arguments=$arguments)"
    }
}
