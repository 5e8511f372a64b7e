/*
 * Lazily yields a BufferedReader's lines, reading one ahead only when asked; every iterator shares
 * the one reader, so a new iteration resumes where the last stopped.
 */
package obfuscated

import java.io.BufferedReader

class LineIterable(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            /**
             * Holds a line read by hasNext but not yet returned by next.
             */
            private var nextLine: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                // done stops readLine from being called again once end of input is seen.
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        done = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // Clears the buffered line so the next hasNext reads a new one.
                return nextLine!!.also { nextLine = null }
            }

        }
    }
}
