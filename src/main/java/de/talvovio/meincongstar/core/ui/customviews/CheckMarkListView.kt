/*
 * A vertical list of check-mark rows, one per text, sharing one icon, icon size, icon tint and
 * text color. setItems rebuilds the rows, and each style setter restyles the existing rows through
 * refreshItems, so styles can be set before or after the items. For the size and both colors, -1
 * marks the value as unset, and refreshItems leaves that style alone.
 */
package de.talvovio.meincongstar.core.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talvovio.ja.R
import androidx.core.content.ContextCompat
import androidx.core.view.children
import obfuscated.DrawableTinter

class CheckMarkListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var icon: Drawable? = null
        set(icon) {
            // A null icon is ignored, so once an icon is set it cannot be cleared.
            icon?.let {
                field = it
                refreshItems()
            }
        }

    var iconSize: Float? = -1f
        set(iconSize) {
            // Null is ignored as for the icon; -1f is the no-size marker that refreshItems skips.
            iconSize?.let {
                field = it
                refreshItems()
            }
        }
    var iconColor = -1
        set(iconColor) {
            field =iconColor
            refreshItems()
        }
    var textColor = -1
        set(textColor) {
            field = textColor
            refreshItems()
        }

    init {
        orientation = VERTICAL
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.empty_divider))
        showDividers = SHOW_DIVIDER_MIDDLE

        // The layout editor preview shows two sample rows.
        if (isInEditMode) {
            setItems(listOf("item 1", "item 2"))
        }
    }

    private fun refreshItems() {
        for (checkMarkListItem in children) {
            val checkMarkListName = checkMarkListItem.findViewById<TextView>(R.id.check_mark_list_item_content)
            val checkMarkIcon = checkMarkListItem.findViewById<ImageView>(R.id.check_mark_list_item_icon)
            if (textColor != -1) {
                checkMarkListName.setTextColor(textColor)
            }

            // With iconColor -1 the drawable is used as it is; otherwise DrawableTinter.tint
            // applies that color.
            icon?.let { icon ->
                checkMarkIcon.setImageDrawable(
                    if (iconColor == -1) icon else DrawableTinter.tint(
                        icon,
                        iconColor
                    )
                )
            }
            val size = iconSize
            if (size != null && size != -1f) {
                // The size is in pixels and truncated to an int, e.g. 24.6f gives a 24 by 24 icon.
                checkMarkIcon.layoutParams.height = size.toInt()
                checkMarkIcon.layoutParams.width = size.toInt()
            }
        }

    }

    fun setItems(items: List<CharSequence>) {
        // Old rows are removed first; an empty list leaves the view empty.
        removeAllViews()
        for (text in items) {
            val checkMarkListItem = inflate(context, R.layout.check_mark_list_item, null)
            checkMarkListItem.findViewById<TextView>(R.id.check_mark_list_item_content).text = text
            addView(checkMarkListItem)
        }
        // Applies the current styles to the new rows, since the setters only restyle rows that
        // already exist.
        refreshItems()
    }
}
