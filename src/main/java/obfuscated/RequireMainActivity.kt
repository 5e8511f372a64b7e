package obfuscated

import android.content.ContextWrapper
import android.view.View
import de.talvovio.meincongstar.core.ui.MainActivity

/** The MainActivity this view lives in, found through its context's wrappers; null if none. */
fun View.requireMainActivity(): MainActivity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is MainActivity) return context
        context = context.baseContext
    }
    return null
}
