/*
 * Edit command that inserts text over the current composition, or over the selection when there is
 * none. It then places a collapsed cursor relative to the inserted text.
 */
package obfuscated

import androidx.compose.ui.text.AnnotatedString

class CommitTextCommand(val annotatedString: AnnotatedString, val newCursorPosition: Int) : TextEditCommand {
    constructor(text: String, newCursorPosition: Int) : this(AnnotatedString(text), newCursorPosition)

    override fun applyTo(buffer: TextEditBuffer) {
        if (buffer.hasComposition()) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, annotatedString.text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, annotatedString.text)
        }

        val cursor = buffer.cursor()
        // For cursor 5 and text "abc", newCursorPosition 1 gives 5, 2 gives 6, 0 gives 2 and -1
        // gives 1.
        val newCursor =
            if (newCursorPosition > 0) {
                // The cursor position is relative to the end of the inserted text.
                cursor + newCursorPosition - 1
            } else {
                // The cursor position is relative to the start of the inserted text.
                cursor + newCursorPosition - annotatedString.text.length
            }

        // Clamping keeps large positive or negative positions inside the text, so setSelection
        // always gets a valid offset.
        val newClampedCursor = newCursor.coerceIn(0, buffer.text.length())

        buffer.setSelection(newClampedCursor, newClampedCursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CommitTextCommand) return false

        // Only the plain text is compared, so commands that differ just in annotations are equal;
        // hashCode matches this.
        if (annotatedString.text != other.annotatedString.text) {
            return false
        }

        if (newCursorPosition != other.newCursorPosition) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = annotatedString.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String = "CommitTextCommand(text='${annotatedString.text}', newCursorPosition=$newCursorPosition)"
}
