/*
 * Draws a switch whose track stacks an outline, a fill and a TurboSwitchDrawable that renders the
 * on and off texts. The constructor moves the view's text settings and padding into that drawable.
 * updateColors recolors the layers and the thumb from mainColor whenever the checked state, the
 * enabled state or the color changes.
 */
package de.talvovio.meincongstar.features.options.mixer

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.util.DrawableUtil

class TurboSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyle) {

    private val switchDrawable: Drawable
    private val fillDrawable: Drawable
    private val turboDrawable: TurboSwitchDrawable
    private val layerDrawable: LayerDrawable

    private var mainColor: Int = 0

    init {
        // Always remove the text
        showText = false
        // We do not split the track
        splitTrack = false

        turboDrawable = TurboSwitchDrawable()

        turboDrawable.setTextColor(currentTextColor)
        turboDrawable.setTextSize(textSize)
        turboDrawable.setLeftText(textOn)
        turboDrawable.setRightText(textOff)

        // The padding becomes the text insets inside the track and is then cleared on the view, so
        // it is not applied twice.
        turboDrawable.setTextInsets(Rect(paddingLeft, paddingTop, paddingRight, paddingBottom))

        setPadding(0, 0, 0, 0)

        thumbDrawable = DrawableUtil.getDrawable(context, R.drawable.ic_mixer_switch_thumb)

        val switchDrawableId = R.drawable.ic_mixer_switch
        switchDrawable = DrawableUtil.getDrawable(context, switchDrawableId)!!

        val fillDrawableId = R.drawable.ic_mixer_switch_fill
        fillDrawable = DrawableUtil.getDrawable(context, fillDrawableId)!!

        layerDrawable = LayerDrawable(arrayOf(switchDrawable, fillDrawable, turboDrawable))

        // The track combines the switch outline, the fill and the turbo text.
        trackDrawable = layerDrawable
    }

    private fun updateColors() {
        // Zero means no color has been set yet, so nothing is tinted until setMainColor gives a
        // non-zero value.
        if (mainColor == 0) return

        DrawableUtil.tint(switchDrawable, mainColor)

        if (isEnabled) {
            layerDrawable.alpha = 255
            turboDrawable.alpha = 255
            DrawableUtil.tint(thumbDrawable, mainColor)
        } else {
            // 204 of 255, about 80 percent opacity, dims the whole track while the switch is
            // disabled.
            val alpha = 204

            layerDrawable.alpha = alpha
            turboDrawable.alpha = alpha
            DrawableUtil.tint(thumbDrawable, Color.GRAY)
        }

        // The fill shows mainColor only when the switch is both checked and enabled, and is gray
        // otherwise.
        if (isChecked && isEnabled) {
            DrawableUtil.tint(fillDrawable, mainColor)
        } else {
            DrawableUtil.tint(fillDrawable, Color.GRAY)
        }
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)

        updateColors()
    }

    fun setCheckedFromModelChange(checked: Boolean?) {
        // True when the model already matches. A null argument never equals the current state, so
        // it always leads to setChecked(false).
        val isChecked = checked == isChecked
        if (isChecked) return

        setChecked(checked ?: false)

        // Skips the thumb transition so a model-driven change shows immediately.
        jumpDrawablesToCurrentState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        updateColors()
    }

    fun setMainColor(mainColor: Int) {
        this.mainColor = mainColor
        updateColors()
    }

}
