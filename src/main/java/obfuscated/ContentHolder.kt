/*
 * A Compose modifier element that exposes one untyped, nullable content value.
 */
package obfuscated

import androidx.compose.ui.Modifier

interface ContentHolder : Modifier.Element {
    val content: Any?
}
