/*
 * Square handle size of 25, a SelectionHandleInfo key, and an Offset helper lowering y by one.
 */
package obfuscated

import androidx.compose.ui.semantics.a

const val handleWidth = 25f
const val handleHeight = handleWidth

val selectionHandleInfoKey = a<SelectionHandleInfo>("SelectionHandleInfo")

fun Offset.shiftUpByOne() = packFloats(x, y - 1f)
