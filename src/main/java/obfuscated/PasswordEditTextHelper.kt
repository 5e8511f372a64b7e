package obfuscated

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

/**
 * Makes an EditText a password field: hidden input, no suggestions, and the field's own typeface
 * kept (switching the input type to a password would otherwise change it to monospace).
 */
object PasswordEditTextHelper {
    fun bindPasswordBehaviour(editText: EditText) {
        val typeface = editText.typeface
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.typeface = typeface
    }
}
