/*
 * Shows one indicator item per page in a centred horizontal row and checks the item at the current
 * position. The init block attaches a callback object to model.q. That callback hides or shows the
 * row and forwards enablement. Its e call builds the items once and then moves the check. The init
 * block ends by applying the current pager state, so the row is filled at once.
 */
package obfuscated

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import com.urbanairship.android.layout.model.f

internal class PageIndicatorView(context: Context, val model: f) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        bind(this, model)

        model.q = object : f.a {
            // Makes only the first e call build the items; later calls only move the check, even
            // when their count differs.
            private var countSet = false

            override fun c(isHidden: Boolean) {
                visibility = if (isHidden) View.GONE else View.VISIBLE
            }

            override fun e(count: Int, position: Int) {
                if (!countSet) {
                    countSet = true
                    setCount(count)
                }
                setPosition(position)
            }

            override fun setEnabled(isEnabled: Boolean) {
                this@PageIndicatorView.isEnabled = isEnabled
            }
        }

        // Update the view right away to reflect the current state.
        model.n.pagerState?.pager?.flow?.value?.let { pagerState ->
            model.q?.e(pagerState.descriptions.size, pagerState.position)
        }
    }

    /**
     * Appends count items without removing existing children.
     */
    fun setCount(count: Int) {
        val indicatorStyle = model.o
        val selected = indicatorStyle.selected

        // Get the end/rest padding.
        val endLandPadding = context.dpToPx(model.p).toInt()
        // Inner margins are half the outer margin, truncated. With three items and 8 px, item 0
        // gets 8 and 4, item 1 gets 4 and 4, and item 2 gets 4 and 8, so every gap is 8; 5 px
        // gives inner margins of 2.
        val restLandPadding = (endLandPadding / 2f).toInt()

        for (i in 0 until count) {
            // Create the page indicator item.
            val unselected = indicatorStyle.unselected
            val image = IndicatorItemView(
                context,
                selected.drawable,
                unselected.drawable,
                selected.tint,
                unselected.tint
            )

            // Reuse the stored ID for this item, generating one if missing.
            model.r.getOrPut(i) { View.generateViewId() }.also { id ->
                image.id = id
            }

            // Ensure drawables are scaled to fit width while maintaining aspect ratio.
            image.adjustViewBounds = true
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).also { p ->
                p.marginStart = if (i == 0) endLandPadding else restLandPadding
                p.marginEnd = if (i == count - 1) endLandPadding else restLandPadding
            }

            // Add the layout page item to this layout.
            addView(image, params)
        }
    }

    /**
     * Checks only the child at position, and an out-of-range position leaves all unchecked. Every
     * child must be Checkable, or the cast throws.
     */
    fun setPosition(position: Int) {
        for (index in 0 until childCount) {
            (getChildAt(index) as Checkable).isChecked = index == position
        }
    }
}
