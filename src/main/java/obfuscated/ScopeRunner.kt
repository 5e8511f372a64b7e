/*
 * Runs work under an Int code; the work can poll isCancelled on its receiver, and its result is
 * returned.
 */
package obfuscated

interface ScopeRunner {
    fun <T> runScoped(
        code: Int,
        work: Checkable.() -> T
    ): T

    interface Checkable {
        val isCancelled: Boolean
    }

    @InlineValue
    class Code {
        companion object {
            const val FIRST = 1
            const val SECOND = 2
            const val THIRD = 3
            const val FOURTH = 4
            const val FIFTH = 5
            const val SIXTH = 6

            /**
             * Plain Int equality.
             */
            @JvmStatic
            fun areEqual(first: Int, second: Int): Boolean = first == second
        }
    }
}
