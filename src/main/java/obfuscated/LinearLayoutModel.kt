/*
 * Model for a linear layout: passes the info's properties and the environment to BaseModel under
 * ViewType.LINEAR_LAYOUT, keeps the child items and direction, and creates its view in f.
 */
package obfuscated

import android.content.Context
import android.view.View
import com.urbanairship.android.layout.environment.ModelEnvironment
import com.urbanairship.android.layout.model.BaseModel
import com.urbanairship.android.layout.property.Direction
import com.urbanairship.android.layout.property.ViewType

class LinearLayoutModel(
    info: LinearLayoutInfo,
    items: ArrayList<Item>,
    environment: ModelEnvironment,
    viewProperties: ModelProperties
) : BaseModel<LinearLayoutView, LinearLayoutModel>(
    ViewType.LINEAR_LAYOUT,
    info.properties.border,
    info.properties.background,
    info.properties.enableBehaviors,
    info.properties.visibility,
    info.properties.size,
    environment,
    viewProperties
) {
    /**
     * The caller's list itself, only typed as read-only; it is not copied.
     */
    val items: List<Item> = items

    val direction: Direction = info.direction

    override fun f(context: Context, viewEnvironment: ViewEnvironment): LinearLayoutView {
        // Inside apply, this is the view, so this@LinearLayoutModel is needed to read the model's
        // j for the view id.
        return LinearLayoutView(context, this, viewEnvironment).apply { id = this@LinearLayoutModel.j }
    }

    data class Item(val info: ItemInfo, val model: BaseModel<*, *>)
}
