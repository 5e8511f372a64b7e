/*
 * A source element for a lazy Java package fragment that has no containing file.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment

class LazyPackageSource(val packageFragment: LazyJavaPackageFragment) : SourceElement {
    override fun getContainingFile(): SourceFile.NoSourceFile = SourceFile.NO_SOURCE_FILE

    override fun toString(): String {
        // Prints the fragment followed by the key set of the map read through
        // MsisdnUtils.getValue; the cast fails if that value is not a Map.
        return "$packageFragment: ${(MsisdnUtils.getValue(packageFragment.w, LazyJavaPackageFragment.D[0]) as Map<*, *>).keys}"
    }
}
