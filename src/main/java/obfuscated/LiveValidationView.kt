/*
 * A vertical LinearLayout that adds check-mark rows to a container and switches a row's icon
 * between the valid and invalid drawables.
 */
package obfuscated

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

import de.talvovio.ja.R

open class LiveValidationView : LinearLayout {
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        setOrientation(VERTICAL)
    }

    fun addCheckMarkItems(items: List<Pair<Int, (String) -> Boolean>>, container: LinearLayout) {
        // Only each pair's Int is read here, as the string resource for the row's text; rows are
        // added in list order.
        for ((first) in items) {
            val view = inflate(context, R.layout.check_mark_list_item, null)
            view.findViewById<TextView>(R.id.check_mark_list_item_content).setText(first)
            container.addView(view)
        }
    }

    /**
     * The view must contain check_mark_list_item_icon, such as a row added by addCheckMarkItems.
     */
    fun setIconState(view: View, isValid: Boolean) {
        val iconRes = if (isValid) R.drawable.ic_valid else R.drawable.ic_invalid
        val icon = view.findViewById<ImageView>(R.id.check_mark_list_item_icon)
        icon.setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
    }
}
