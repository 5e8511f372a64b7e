/*
 * Model of type STATE_CONTROLLER that passes the common fields of its info, together with
 * environment and properties, to BaseModel. It keeps the wrapped model but adds no view of its
 * own.
 */
package obfuscated

import android.content.Context
import android.view.View

import com.urbanairship.android.layout.environment.ModelEnvironment
import com.urbanairship.android.layout.model.BaseModel
import com.urbanairship.android.layout.property.ViewType

/**
 * State controller model whose view is created by the wrapped [view] model.
 */
class StateControllerModel(
    info: StateControllerInfo,
    val view: BaseModel<*, *>,
    environment: ModelEnvironment,
    properties: ModelProperties,
) : BaseModel<View, BaseModel.a>(
    ViewType.STATE_CONTROLLER,
    info.common.backgroundColor,
    info.common.border,
    info.common.contentDescription,
    info.common.viewId,
    info.common.eventHandlers,
    environment,
    properties,
) {
    override fun f(
        context: Context,
        viewEnvironment: ServiceLocator,
    ): View {
        // The returned View is whatever view.b yields for the same context and environment.
        return view.b(context, viewEnvironment)
    }
}
