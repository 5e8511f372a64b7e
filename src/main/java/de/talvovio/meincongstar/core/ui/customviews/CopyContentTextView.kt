/*
 * A TextInputLayout that wraps a disabled edit text and copies its text to the clipboard when the
 * custom end icon is clicked. In init the edit text is built first, then the fields are injected
 * from DependencyInjector.root, then the copy icon and its listener are set, and finally the edit
 * text is added as a child. After copying, a short toast showing toastText appears through the
 * injected TalvovioToast.
 */
package de.talvovio.meincongstar.core.ui.customviews

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.talvovio.ja.R
import obfuscated.DependencyInjector
import javax.inject.Inject
import obfuscated.TalvovioToast

class CopyContentTextView(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    @Inject
    private lateinit var toast: TalvovioToast

    val editText: TextInputEditText

    var toastText: String = ""

    var clipDataLabel = ""

    internal fun copyTextToClipboard() {
        (ContextCompat.getSystemService(context, ClipboardManager::class.java))?.let {
            it.setPrimaryClip(
                ClipData.newPlainText(
                    clipDataLabel,
                    editText.text.toString()
                )
            )
            toast.show(context, toastText, Toast.LENGTH_SHORT)
        }
    }

    init {
        editText = TextInputEditText(context, null).apply {
            setTextColor(resources.getColor(R.color.on_background, null))
            setHintTextColor(resources.getColor(R.color.text_color_hint, null))
            inputType = InputType.TYPE_CLASS_TEXT
            // Disabled, so the user cannot edit the text; setCopyContentText changes it.
            isEnabled = false
            // The autofill calls exist only from Android O (API 26), so older versions skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAutofillHints(View.AUTOFILL_HINT_USERNAME)
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }
        }
        // Injection runs before the end-icon listener is set, so toast is already set before a
        // click can reach copyTextToClipboard.
        DependencyInjector.root.injectFields(this)

        endIconMode = END_ICON_CUSTOM
        endIconDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_copy_content)
        setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary)))
        setEndIconOnClickListener { copyTextToClipboard() }

        addView(editText)
    }

    fun setCopyContentText(text: String?) {
        editText.setText(text)
    }
}
