package obfuscated

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.text.buildAnnotatedString

/**
 * The text of an input field; the parts matching [verbatimPattern] (e.g. the digits of a phone
 * number used as user name) are read out character by character by screen readers.
 */
@OptIn(ExperimentalTextApi::class)
fun annotatedInputText(text: String, verbatimPattern: Regex?): AnnotatedString = buildAnnotatedString {
    append(text)
    verbatimPattern?.findAll(text)?.forEach { match ->
        addTtsAnnotation(VerbatimTtsAnnotation(match.value), match.range.first, match.range.last + 1)
    }
}
