package obfuscated

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * One segment of a [de.talvovio.libs.navigation.NavPath]: the route [name] and its arguments.
 * Two segments are equal when their names and the contents of their arguments are.
 */
class DeepLinkRoute(val args: Bundle, val name: String) : Parcelable {

    constructor(name: String) : this(Bundle(), name)

    override fun equals(other: Any?) = this === other || (other is DeepLinkRoute
            && name == other.name
            && bundleContentEquals(args, other.args))

    override fun hashCode() = name.hashCode() * 31 + bundleContentHashCode(args)

    override fun toString() = "DeepLinkRoute(name=$name, args=$args)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBundle(args)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkRoute> {
        override fun createFromParcel(parcel: Parcel): DeepLinkRoute {
            val args = parcel.readBundle(DeepLinkRoute::class.java.classLoader) ?: Bundle()
            return DeepLinkRoute(args, parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<DeepLinkRoute>(size)
    }
}
