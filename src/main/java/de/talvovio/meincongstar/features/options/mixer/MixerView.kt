/*
 * Hosts the option mixer screen in a scroll view and animates its sections as the checkout state
 * changes. After inflation it injects dependencies, reads the animation duration and binds the
 * layout to a MixerViewModel taken from the enclosing activity's store, so the view shares that
 * instance with the activity. Bound setters then drive what is visible. setShowPrepaidInfo decides
 * whether the prepaid hint takes part. setHasCheckoutItems expands or collapses the new-mix
 * container and the hint through showAnimated, then swaps the no-change texts and the continue
 * button once the animation ends.
 */
package de.talvovio.meincongstar.features.options.mixer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.MixerBinding
import de.talvovio.meincongstar.shared.ui.animation.AnimationListenerAdapter
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView
import de.talvovio.meincongstar.shared.util.ViewUtility
import de.talvovio.meincongstar.shared.util.injectDependencies

@Suppress("ProtectedInFinal")
class MixerView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    /**
     * Only decides whether later checkout changes animate the prepaid hint, and is set through
     * setShowPrepaidInfo.
     */
    internal var showPrepaidInfo = false
    /**
     * Starts false, so a first call of setHasCheckoutItems with false or null returns early and
     * runs no animation.
     */
    private var hasCheckoutItems = false
    private var animationTime = 0

    override fun onFinishInflate() {
        super.onFinishInflate()

        ViewUtility.injectDependencies(this)
        // Must be read before any setHasCheckoutItems call, because showAnimated uses it for every
        // expand and collapse animation.
        animationTime = ViewUtility.getAnimationDuration(this, R.integer.default_animation_time)

        createViewModel()
    }

    fun setHasCheckoutItems(input: Boolean?) {
        val hasItems = input ?: false
        if (hasItems == hasCheckoutItems) {
            return
        }

        hasCheckoutItems = hasItems
        if (showPrepaidInfo) {
            val actiontext = findViewById<InfoTextView>(R.id.prepaid_account_info_text)
            showAnimated(
                actiontext, hasItems, null
            )
        }

        val continueButton = findViewById<Button>(R.id.continue_order_button)
        // Stays hidden while the animation runs, and the listener shows it again at the end in
        // both directions.
        continueButton.visibility = View.GONE

        val newMixContainer = findViewById<LinearLayout>(R.id.mixer_new_mix_container)
        val listener = object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                // With items the no-change title and text are set to GONE, and without items they
                // become VISIBLE.
                val visibility = if (hasItems) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                findViewById<TextView>(R.id.mixer_no_change_info_text).visibility = visibility
                findViewById<TextView>(R.id.mixer_no_change_info_title).visibility = visibility

                continueButton.visibility = View.VISIBLE
            }
        }
        showAnimated(newMixContainer, hasItems, listener)
    }

    /**
     * An expanding view is made visible at animation start so it can grow, and a collapsing view
     * is hidden only at the end so it stays visible while it shrinks. The caller's listener, if
     * any, runs first in each callback.
     */
    private fun showAnimated(
        view: View,
        show: Boolean,
        listener: Animation.AnimationListener?
    ) {
        val animation = when (show) {
            true -> ViewUtility.createExpandViewAnimation(view, animationTime)
            false -> ViewUtility.createCollapseViewAnimation(view, animationTime)
        }

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
                listener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                listener?.onAnimationEnd(animation)

                if (!show) {
                    view.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animation) {
                listener?.onAnimationStart(animation)

                if (show) {
                    view.visibility = View.VISIBLE
                }
            }
        })

        view.startAnimation(animation)
    }

    /**
     * Throws if no base activity is found or the view cannot be bound, so the view must be
     * inflated inside such an activity.
     */
    fun createViewModel() {
        val binding = DataBindingUtil.bind<MixerBinding>(this)

        val baseActivity = ViewUtility.findBaseActivity(this)!!
        binding!!.lifecycleOwner = baseActivity
        binding.viewModel = ViewModelLazy(
            MixerViewModel::class,
            { baseActivity.viewModelStore },
            { baseActivity.defaultViewModelProviderFactory }
        ).value
    }

    fun setShowPrepaidInfo(showPrepaidInfo: Boolean?) {
        this.showPrepaidInfo = showPrepaidInfo ?: false

        // Hides the hint at once when off. Turning it on shows nothing until hasCheckoutItems next
        // changes.
        if (!this.showPrepaidInfo) {
            val actiontext = findViewById<InfoTextView>(R.id.prepaid_account_info_text)
            actiontext.visibility = View.GONE
        }
    }

}
