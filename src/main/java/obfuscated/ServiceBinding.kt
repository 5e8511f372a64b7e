package obfuscated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.ja.R

/** View binding of the service layout: its toolbar, the list of help items and the hotline card. */
class ServiceBinding(val root: View) {
    val toolbar: Toolbar = root.findViewWithTag("binding_1")
    val urlList: RecyclerView = root.findViewWithTag("binding_2")
    val hotlineCard: ComposeView = root.findViewWithTag("binding_3")

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ServiceBinding =
            ServiceBinding(inflater.inflate(R.layout.service, parent, attachToParent))
    }
}
