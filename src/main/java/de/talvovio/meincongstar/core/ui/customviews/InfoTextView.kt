/*
 * A RelativeLayout that inflates an info layout with an icon, a text and a button, and exposes
 * them through properties whose setters push values straight into those views. The views are found
 * in init, so the setters work only after construction. Property initializers run before init and
 * do not call setters, which is why infoIcon's default is only stored. The button is hidden when
 * its text is blank. While externalAction is true, the button gets the secondary tint each time
 * its text or externalAction is set.
 */
package de.talvovio.meincongstar.core.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import de.talvovio.ja.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import obfuscated.DebouncedClickListener
import obfuscated.DrawableTinter

class InfoTextView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs, DEFAULT_STYLE) {

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    private val infoIconView: ImageView
    private val textView: TextView
    var button: Button

    var onButtonClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Clicks go through DebouncedClickListener, which calls the captured value; null makes
            // clicks do nothing.
            button.setOnClickListener(DebouncedClickListener { value?.invoke() })
        }

    var withBorder: Boolean = false
        set(withBorder) {
            field = withBorder
            // The padding is set to the half margin on all sides whether or not the border is
            // shown.
            this.background = if (withBorder) {
                ContextCompat.getDrawable(context, R.drawable.border)
            } else {
                null
            }
            val padding =
                resources.getDimension(R.dimen.default_horizontal_half_margin).toInt()
            setPadding(padding, padding, padding, padding)
        }

    var buttonText: CharSequence? = ""
        set(buttonText) {
            field = buttonText
            button.text = buttonText

            // The button is visible only for non-null text with a non-whitespace character, e.g. "
            // " hides it.
            button.isVisible = !(buttonText == null || buttonText.isBlank())
            if (externalAction) {
                DrawableTinter.tintButton(button, R.color.talvovio_secondary_button_text)
            }
        }


    var extraIconPadding: Float = 0f
        set(extraIconPadding) {
            field = extraIconPadding
            // Zero or a negative value keeps the text's current left margin; a positive value is
            // truncated to whole pixels.
            if (extraIconPadding > 0) {
                (textView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    extraIconPadding.toInt(),
                    0,
                    0,
                    0
                )
            }
        }

    var externalAction: Boolean = true
        set(value) {
            field = value
            button.text = buttonText
            if (value) {
                DrawableTinter.tintButton(button, R.color.talvovio_secondary_button_text)
            }
        }

    // The default icon is only stored here; the image view is not updated until the setter runs.
    var infoIcon: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_info, context.theme)
        set(value) {
            field = value
            infoIconView.setImageDrawable(value)
        }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            // Stored as a spannable buffer so spans in the text can be changed later.
            textView.setText(value, TextView.BufferType.SPANNABLE)
        }

    init {
        View.inflate(context, R.layout.info_text, this)
        infoIconView = findViewById(R.id.info_icon)
        textView = findViewById(R.id.info_text)
        button = findViewById(R.id.info_button)
    }

    fun setButtonTextAppearance(textAppearance: Int) {
        button.setTextAppearance(textAppearance)
    }

    fun setText(textResId: Int?) {
        // Null or 0 hides the text view; any other id sets the text and shows it.
        if (textResId == null || textResId == 0) {
            textView.visibility = View.GONE
        } else {
            textView.setText(textResId)
            textView.visibility = View.VISIBLE
        }
    }


}
