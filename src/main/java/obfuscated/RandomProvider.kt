/*
 * Hands out a Random per calling thread from the thread-local store.
 */
package obfuscated

import java.util.Random

class RandomProvider : RandomAdapter() {

    override fun getRandom(): Random = implStorage.get()

    val implStorage = RandomThreadLocal()
}
