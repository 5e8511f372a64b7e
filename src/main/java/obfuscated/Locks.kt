/*
 * Holds one shared lock object and a helper that always throws UnsupportedOperationException.
 */
package obfuscated

object Locks {
	@JvmField
	val lock: Any = Any()

	@JvmStatic
	public fun throwUnsupported(): Unit {
		throw UnsupportedOperationException()
	}
}
