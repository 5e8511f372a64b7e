/*
 * Builds a vertical list of check-mark rows, one per text, either from XML attributes at
 * construction or later through the setters. readAttributes copies the items, icon, size and
 * colors into the fields, and addListItem inflates one row per text, applying whichever of those
 * values are set. setItems replaces all rows, while the two add methods append.
 */
package de.talvovio.meincongstar.shared.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.shared.util.DrawableUtil

/**
 * Converts a string array into a list structure where each list item gets a check mark icon
 * that can be tinted to your needs.
 */
class CheckMarkListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet) {

    /**
     * -1 marks a value as unset in every field here; as a color int, opaque white is also -1, so
     * it counts as unset too.
     */
    private var iconTint: Int = -1
    private var textColor: Int = -1
    private var icon: Drawable? = null
    private var iconSize: Float = -1F

    init {
        readAttributes(context, attributeSet, defStyleAttr, 0)
    }

    /**
     * Inflated without a parent, so addView gives the row LinearLayout defaults: full width and
     * wrap-content height.
     */
    private fun addListItem(sequence: CharSequence) {
        val listEntry = View.inflate(
            context,
            R.layout.check_mark_list_item,
            null
        )

        listEntry.findViewById<TextView>(R.id.check_mark_list_item_content).text = sequence

        if (textColor != -1) {
            listEntry.findViewById<TextView>(R.id.check_mark_list_item_content)
                .setTextColor(textColor)
        }

        // Every row receives the same Drawable instance.
        icon?.let {
            if (iconTint != -1) {
                DrawableUtil.tint(it, iconTint)
            }
            listEntry.findViewById<ImageView>(R.id.check_mark_list_item_icon).setImageDrawable(it)
        }

        // Both sides get the truncated size, e.g. 24.6 becomes 24 pixels.
        if (iconSize != -1F) {
            listEntry.findViewById<ImageView>(R.id.check_mark_list_item_icon).layoutParams.height =
                iconSize.toInt()
            listEntry.findViewById<ImageView>(R.id.check_mark_list_item_icon).layoutParams.width =
                iconSize.toInt()
        }

        addView(listEntry)
    }

    private fun readAttributes(
        context: Context,
        set: AttributeSet?,
        defStyleRes: Int,
        defStyleAttr: Int
    ) {
        setupLayout()
        val attributes = context.theme.obtainStyledAttributes(
            set,
            R.styleable.CheckMarkListView,
            defStyleRes,
            defStyleAttr
        )
        var arrayItems: Array<CharSequence>? = null
        // Indices into R.styleable.CheckMarkListView
        try {
            arrayItems = attributes.getTextArray(0)
            icon = DrawableUtil.getDrawableFromAttributes(
                context,
                attributes,
                1
            )
            iconSize = attributes.getDimension(3, -1F)
            iconTint = attributes.getColor(2, -1)
            textColor = attributes.getColor(4, -1)
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws; rows are added
            // afterwards from the copied array.
            attributes.recycle()
        }

        if (arrayItems != null) {
            arrayItems.forEach {
                addListItem(it)
            }
        }
    }

    private fun setupLayout() {
        orientation = VERTICAL
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.empty_divider)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    fun setItemsWithColors(
        @ColorInt iconColor: Int,
        @ColorInt textColor: Int,
        entries: List<String>
    ) {
        // Applies to rows added from now on; rows already shown keep their color.
        this.textColor = textColor
        addItemsWithIconColor(iconColor, entries)
    }

    fun addItemsWithIconColor(
        @ColorInt iconColor: Int,
        entries: List<String>
    ) {
        // When an XML iconTint is set, addListItem tints again with it afterwards.
        icon?.let {
            DrawableUtil.tint(
                it,
                iconColor
            )
        }
        entries.forEach {
            addListItem(it)
        }
    }

    fun setItems(entries: List<String>) {
        // Unlike the add methods, this first clears every row, including those created from XML.
        removeAllViews()
        entries.forEach {
            addListItem(it)
        }
    }

}
