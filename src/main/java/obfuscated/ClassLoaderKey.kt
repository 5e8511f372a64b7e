/*
 * Map key for a class loader that does not keep the loader alive. The loader is held weakly,
 * hashed by identity and compared by reference.
 */
package obfuscated

import java.lang.ref.WeakReference

/**
 * Key that holds a [ClassLoader] weakly and compares it by identity.
 */
class ClassLoaderKey(loader: ClassLoader?) {
  private val loaderRef: WeakReference<ClassLoader?>
  private val hash: Int

  init {
    this.loaderRef = WeakReference<ClassLoader?>(loader)
    // The hash is fixed at construction, so it stays stable after the loader is collected. Two
    // cleared keys then compare equal.
    this.hash = System.identityHashCode(loader)
  }

  public override fun equals(other: Any?): Boolean {
    return other is ClassLoaderKey && loaderRef.get() === other.loaderRef.get()
  }

  public override fun hashCode(): Int {
    return hash
  }

  public override fun toString(): String {
    val loader: ClassLoader? = loaderRef.get()
    return if (loader != null) loader.toString() else "<null>"
  }
}
