package obfuscated

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.ja.R

/**
 * Binding of the service layout: its toolbar, the list of help items and the hotline card. Built
 * by the app's DataBinderMapperImpl for the tag "layout/service_0"; the layout binds no
 * expressions, the screen fills the views itself.
 */
class ServiceBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    val hotlineCard: ComposeView,
    val urlList: RecyclerView,
    val toolbar: Toolbar,
    @JvmField val rootLayout: LinearLayout
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    var dirtyFlags: Long = 0

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirtyFlags = 0 }
    }

    companion object {
        /** The service layout has no views that are found by id only. */
        @JvmField
        val viewsWithIds: SparseIntArray? = null

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ServiceBinding =
            DataBindingUtil.inflate(inflater, R.layout.service, parent, attachToParent)
    }
}
