package obfuscated

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Helpers for the current program's custom views: field injection and the lifecycle owner a
 * view lives in.
 */
object ViewExtensions {

    /** Fills the view's @[Inject] fields from the application's injector. */
    @JvmStatic
    fun initView(view: View) {
        DependencyInjector.root.injectFields(view)
    }

    /**
     * The lifecycle owner of the view tree the view is in, else the activity its context wraps;
     * null when there is neither.
     */
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        view.findViewTreeLifecycleOwner()?.let { return it }
        var context = view.context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) return context
            context = context.baseContext
        }
        return null
    }
}
