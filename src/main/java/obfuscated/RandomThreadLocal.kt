/*
 * Each thread gets a new Random on its first get call.
 */
package obfuscated

import java.util.Random

class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
