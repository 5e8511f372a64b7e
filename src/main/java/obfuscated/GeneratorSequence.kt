/*
 * Lazily yields the initial value, then getNextValue of the previous item, stopping at the first
 * null. Each call to iterator starts again from getInitialValue.
 */
package obfuscated

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
    val getInitialValue: NullaryFunction<T?>,
    val getNextValue: UnaryFunction<T, T?>
) : TypedIterable<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

        fun buildItem() {
            nextItem = if (nextState == -2) getInitialValue.invoke() else getNextValue.invoke(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) {
                buildItem()
            }
            return nextState == 1
        }

        override fun next(): T {
            if (nextState < 0) {
                buildItem()
            }
            if (nextState == 0) {
                throw NoSuchElementException()
            }
            val result = nextItem as T
            // Marking the next item unknown defers computing it until hasNext or next runs again,
            // so getNextValue runs at most once per item.
            nextState = -1
            return result
        }
    }
}
