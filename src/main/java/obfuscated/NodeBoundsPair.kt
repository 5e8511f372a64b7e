/*
 * Pairs a Compose SemanticsNode with a Rect of bounds and adds no behavior.
 */
package obfuscated

import android.graphics.Rect

import androidx.compose.ui.semantics.SemanticsNode

class NodeBoundsPair(val node: SemanticsNode, val bounds: Rect)
