package de.talvovio.meincongstar.shared.util

import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.annotation.IntegerRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.injection.Injector
import rx.functions.Action1

/**
 * A utility class to commonly share view related utility functionality.
 */
class ViewUtility {

    companion object {

        @JvmStatic
        fun getAnimationDuration(view: View, @IntegerRes resId: Int): Int {
            return view.animationDuration(resId)
        }

        /**
         * Applies the given text appearance style to text views matching the title of the given tab.
         */
        @JvmStatic
        fun applyTextAppearanceToTab(tabLayout: TabLayout, tab: TabLayout.Tab, @StyleRes style: Int) {
            visitViews(tabLayout, TextView::class.java) {
                // Matching is by title text, so every TextView in the layout with the same text
                // gets the style.
                if (it.text == tab.text) {
                    TextViewCompat.setTextAppearance(it, style)
                }
            }
        }

        /**
         * Converting dp to pixel
         */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // 160 dpi is the baseline density. For example, 16dp at 480 dpi is 16 × 3 = 48px.
            return dp * (metrics.densityDpi / 160f)
        }

        /**
         * Creates an animation for collapsing views using the [Animation] [Transformation].
         */
        @JvmStatic
        fun createCollapseViewAnimation(view: View, duration: Int): Animation {
            val initialHeight = view.measuredHeight
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // Shrinks linearly from the measured height to 0. For example, 200px at time
                    // 0.25 gives 150px.
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return false
                }
            }
            animation.duration = duration.toLong()
            return animation
        }

        /**
         * Creates an animation for expanding views using the [Animation] [Transformation].
         */
        @JvmStatic
        fun createExpandViewAnimation(view: View, duration: Int): Animation {
            // Prepare the view for the animation
            val widthSpec = View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY)
            // An exact parent width and an unspecified height give the full content height. The
            // parent must be a View, or the cast throws.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)

            val measuredHeight = view.measuredHeight

            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    if (interpolatedTime == 0f) {
                        // Start at a height of 1 instead of 0
                        view.layoutParams.height = 1
                    } else if (interpolatedTime == 1f) {
                        // Ending on WRAP_CONTENT lets the view follow later content changes
                        // instead of keeping a fixed pixel height.
                        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // For example, a measured height of 200px at time 0.5 gives 100px.
                        view.layoutParams.height = (measuredHeight * interpolatedTime).toInt()
                    }
                    view.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return false
                }
            }
            animation.duration = duration.toLong()
            return animation
        }

        @JvmStatic
        fun findBaseActivity(v: View): BaseActivity? {
            var context = v.context
            // Unwraps nested ContextWrappers. It returns null when no BaseActivity is in the
            // chain, as with an application context.
            while (context is ContextWrapper) {
                if (context is BaseActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

        @JvmStatic
        fun getChildViews(group: ViewGroup) = Array(group.childCount) { group.getChildAt(it) }

        /**
         * @return Returns the value of the animator duration scale setting.
         *
         */
        @JvmStatic
        fun getAnimatorDurationScale(resolver: ContentResolver?): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
            } else {
                // If the setting is absent, the scale defaults to 1.
                Settings.System.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
            }
        }

        /**
         * Injects the field dependencies annotated with @[Inject] of the provided view.
         * @param view the view to inject the @Inject annotated fields.
         */
        @JvmStatic
        fun injectDependencies(view: View) {
            // No injection happens in the layout editor preview.
            if (!view.isInEditMode) {
                // The component is looked up by the BaseActivity's class; in a screen of the
                // current MainActivity, the application's scope injects.
                findBaseActivity(view)?.let {
                    Injector.getComponent(it.javaClass).inject(view)
                } ?: Injector.root().inject(view)
            }
        }

        /**
         * Visits all children of [group], which are assignable to [type], with the specified [visitor].
         */
        @JvmStatic
        fun <T : View> visitViews(group: ViewGroup, type: Class<T>, visitor: Action1<T>) {
            // Depth-first and pre-order. A matching ViewGroup is visited before its own children,
            // and group itself is never visited.
            for (child in getChildViews(group)) {
                if (type.isAssignableFrom(child.javaClass)) {
                    visitor.call(child as T)
                }
                if (child is ViewGroup) {
                    visitViews(child, type, visitor)
                }
            }
        }
    }
}
