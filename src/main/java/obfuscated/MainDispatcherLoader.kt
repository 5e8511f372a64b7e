/*
 * Picks the main coroutine dispatcher once, at object initialization, from
 * SerializerFactory.mainDispatcherFactories(). The highest loadPriority wins, ties go to the
 * earliest listed, and the winner receives all factories; no factory, or a null result, ends in
 * IllegalStateException.
 */
package obfuscated

internal object MainDispatcherLoader {

	@JvmField
	val dispatcher: CoroutineDispatcher2 = loadMainDispatcher()

	private fun loadMainDispatcher(): CoroutineDispatcher2 {
		val fastServiceLoader =
			try {
				System.getProperty("kotlinx.coroutines.fast.service.loader")
			} catch (e: SecurityException) {
				null
			}

		fastServiceLoader?.toBoolean()
		val mainFactories = SerializerFactory.mainDispatcherFactories().asSequence().toList()
		val factory = mainFactories.maxByOrNull { it.loadPriority }
		if (factory != null) {
			val created =
				try {
					factory.createDispatcher(mainFactories)
				} catch (e: Throwable) {
					// Lets the factory report a hint, then rethrows the same error unchanged.
					factory.hintOnError()
					throw e
				}
			if (created != null) {
				return created
			}
		}
		throw IllegalStateException(
			"Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
		)
	}
}
