package de.talvovio.meincongstar.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import androidx.appcompat.widget.AppCompatEditText

/**
 * Password input that remembers whether its text came from the autofill service: [autofilled] is
 * true after an autofill and false again once the text is changed any other way (typing, setText).
 */
class PasswordEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var autofilled: Boolean = false

    private var autofilling: Boolean = false

    override fun autofill(value: AutofillValue) {
        autofilling = true
        try {
            super.autofill(value)
        } finally {
            autofilling = false
        }
        autofilled = true
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (!autofilling) {
            autofilled = false
        }
    }
}
