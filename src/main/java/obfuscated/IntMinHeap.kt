/*
 * Keeps ints in an array-backed binary heap whose root is the largest value. offer sifts a new
 * value up, and poll takes the root and sifts the replacement down. poll keeps removing while the
 * root still equals the taken value, so one poll returns all copies of the maximum as a single
 * result.
 */
package obfuscated

import androidx.compose.runtime.composeRuntimeError

internal class IntMinHeap {
    private val values = ArrayList<Int>()

    fun offer(value: Int) {
        values.also { data ->
            fun siftUpComparable(i: Int, v: Int) {
                var index = i
                val temp = v
                while (index > 0) {
                    // The parent of index i is (i - 1) / 2; for example, index 4 has parent 1.
                    val pi = (index - 1) ushr 1
                    val e = data[pi]
                    // The loop stops once the parent is at least the new value, so larger values
                    // rise toward index 0.
                    if (temp <= e) break
                    data[index] = e
                    index = pi
                }
                data[index] = temp
            }

            // A value is skipped only when it equals the root or the last element; a copy stored
            // anywhere else is still added.
            if (data.isEmpty() || (data[0] != value && data[data.size - 1] != value)) {
                val i = data.size
                data.add(value)
                siftUpComparable(i, value)
            }
        }
    }

    fun poll(): Int {
        val data = values
        if (data.size <= 0) {
            // Polling an empty heap raises a runtime error through composeRuntimeError.
            composeRuntimeError("Set is empty")
        }
        val value = data.first()
        while (data.isNotEmpty() && data.first() == value) {
            // The last element replaces the root before the end slot is removed, which keeps the
            // array contiguous.
            data[0] = data.last()
            data.removeAt(data.lastIndex)
            val size = data.size
            // Only indices below half have at least one child.
            val half = data.size ushr 1

            fun siftDownComparable(k: Int, valueNotNull: Int) {
                val key = valueNotNull
                var index = k
                while (index < half) {
                    var child = (index shl 1) + 1
                    var c = data[child]
                    val right = child + 1
                    // The larger child is chosen; for example, children 3 and 8 give 8, and the
                    // index moves to the right child.
                    if (right < size && c < data[right]) c = data[right.also { child = it }]
                    if (key >= c) break
                    data[index] = c
                    index = child
                }
                data[index] = key
            }
            if (data.isNotEmpty()) siftDownComparable(0, data.first())
        }
        return value
    }
}
