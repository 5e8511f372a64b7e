/*
 * Contract for building, during composition, a bc value from a c33 processor.
 */
package obfuscated

import androidx.compose.runtime.Composable

interface ContentFactory {
    @Composable
    fun createContent(processor: c33): bc
}
