/*
 * Passes a result to the back stack entry that asked for it. deliverResult finds that entry by id
 * on the NavController's current stack and gets its ViewModel through ViewModelLazy, from the
 * entry's own store or from a shared store found by route. It then hands the result and the
 * ViewModel to the ResultReceiver. The class can be stored in a Parcel, so writeToParcel and
 * CREATOR must use the same field order.
 */
package de.talvovio.libs.navigation.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModelLazy
import de.talvovio.libs.navigation.NavController
import de.talvovio.libs.navigation.ResultReceiver
import obfuscated.NavigationHost
import androidx.lifecycle.ViewModel

class ResultDelivery<T : Parcelable, ViewModelType : ViewModel>(
    val resultReceiver: ResultReceiver<T, ViewModelType>,
    val backStackEntryId: String,
    val viewModelClass: Class<ViewModelType>,
    val sharedEntryRoute: String?
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    fun deliverResult(result: Parcelable?, navController: NavController) {

        // find the receiving entry on the current stack
        val backStackEntryFromCurrentStack =
            navController.currentStack.firstOrNull { it.entryId == backStackEntryId }

        // If no entry on the current stack has backStackEntryId, the result is dropped and the
        // receiver is never called.
        if (backStackEntryFromCurrentStack != null) {
            val backStackEntry = backStackEntryFromCurrentStack.entry
            val navigationHost = NavigationHost(backStackEntry, navController)
            val vmType = viewModelClass
            val factory = ViewModelFactoryProducer(vmType as Class<Any>)

            // A null sharedEntryRoute picks the entry's own ViewModelStore. Any other value picks
            // the store that NavController shares under that route for this entry.
            val viewModel = if (sharedEntryRoute == null) {
                ViewModelLazy(viewModelClass.kotlin, OwnerViewModelStoreProducer(navigationHost), factory).value
            } else {
                val shared = navController.getSharedViewModelStore(sharedEntryRoute, backStackEntry)
                ViewModelLazy(viewModelClass.kotlin, SharedViewModelStoreProducer(shared), factory).value
            }

            resultReceiver.deliverResult(result as T, viewModel)
        }
    }

    override fun describeContents() = 0

    /**
     * The fields are written in the order receiver, entry id, class, route, and createFromParcel
     * reads them back in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(resultReceiver)
        out.writeString(backStackEntryId)
        out.writeSerializable(viewModelClass)
        out.writeString(sharedEntryRoute)
    }

    internal companion object CREATOR : Parcelable.Creator<ResultDelivery<*, *>> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ResultDelivery<*, *> {
            // Only sharedEntryRoute may be read back as null, because the !! on backStackEntryId
            // throws if it is null.
            return ResultDelivery(
                parcel.readSerializable() as ResultReceiver<Parcelable, ViewModel>,
                parcel.readString()!!,
                parcel.readSerializable() as Class<ViewModel>,
                parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ResultDelivery<*, *>>(size)
    }
}
