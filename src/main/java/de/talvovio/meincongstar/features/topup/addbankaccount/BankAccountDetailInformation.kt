/*
 * A collapsible panel that inflates its own layout, can show text taken from an XML attribute, and
 * expands or collapses with a height animation. Construction reads the attribute and inflates the
 * children, and onFinishInflate then fills the text. setShowDetailsContainer picks an expand or
 * collapse animation, and a private listener switches visibility at the start or end of that
 * animation.
 */
package de.talvovio.meincongstar.features.topup.addbankaccount

import android.content.Context
import android.content.res.TypedArray
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.TextView
import de.talvovio.ja.R
import androidx.compose.animation.core.AnimationConstants
import de.talvovio.meincongstar.shared.ui.animation.AnimationListenerAdapter
import obfuscated.CollapseAnimation
import obfuscated.ExpandAnimation

class BankAccountDetailInformation(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    /**
     * Scales the resource duration by the system animator duration scale, which defaults to 1.0 if
     * the setting is missing. For example, a resource value of 300 with a scale of 0.5 gives 150
     * ms, and a scale of 0 gives 0.
     */
    private val animationDuration: Int = context.resources.getInteger(R.integer.default_animation_time)
        .toFloat().times(
            Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
        ).toInt()
    /**
     * -1 means no text attribute was given, and onFinishInflate then leaves the text view
     * untouched.
     */
    private var textResourceId: Int = -1

    init {
        var styledAttributes: TypedArray? = null
        try {
            // Index 0 is the first attribute of the styleable; recycling in finally releases the
            // TypedArray even if reading it throws.
            styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.BankAccountDetailInformation, 0, 0)
            textResourceId = styledAttributes.getResourceId(0, -1)
        } finally {
            styledAttributes?.recycle()
        }
        // Inflating into this view in init adds the children before onFinishInflate runs, so the
        // text view lookup there can find them.
        inflate(context, R.layout.bank_account_detail_information, this)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val inflatedTextResourceId: Int = textResourceId
        if (inflatedTextResourceId != -1) {
            val textView: TextView = findViewById(R.id.initial_topup_bankaccount_detail_text)
            textView.setText(inflatedTextResourceId)
        }
    }

    /**
     * Expanding needs a parent that is a View and has a width. Collapsing starts from the last
     * measured height, so the panel should have been measured before.
     */
    fun setShowDetailsContainer(showDetailsContainer: Boolean) {
        val duration: Int = animationDuration
        val animation: Animation
        if (showDetailsContainer) {
            // Measure the View at it's new height
            val parentVewWidth: Int = (parent as View).width
            // Measures with the parent's exact width and an unspecified height, so measuredHeight
            // is the full content height the expand animation grows to.
            measure(
                View.MeasureSpec.makeMeasureSpec(parentVewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // Acquire the height from the measurement
            val actualHeight: Int = measuredHeight

            // Expand the View
            animation =
                ExpandAnimation(actualHeight, this)
            // Set the duration
            animation.duration = duration.toLong()
        } else {
            // Retrieve the height from the current actual measurement
            val actualHeight: Int
                actualHeight = measuredHeight

            // Close the View by "simulating" it's down scale
            animation =
                CollapseAnimation(
                    actualHeight,
                    this
                )
            // Set the duration
            animation.duration = duration.toLong()
        }
        // Visibility is set by the listener rather than here: an expanding panel must be visible
        // before it grows, and a collapsing one is only set to GONE after it has shrunk, so it
        // stops taking layout space.
        animation.setAnimationListener(
            AnimationVisibilityListener(
                showDetailsContainer,
                this
            )
        )
        this@BankAccountDetailInformation.startAnimation(animation)
    }

    private class AnimationVisibilityListener(
        private val visible: Boolean,
        private val information: BankAccountDetailInformation
    ) : AnimationListenerAdapter() {
        override fun onAnimationStart(animation: Animation) {
            // Prepare the View for the animation
            if (visible) {
                information.visibility = VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            if (!visible) {
                information.visibility = GONE
            }
        }
    }
}
