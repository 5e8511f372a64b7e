/*
 * Screen shown while a product change is pending. It inflates its layout through data binding and
 * takes its toolbar from that binding and its title from a string resource. Any menu item
 * navigates up, and a screen view is tracked when the screen resumes.
 */
package obfuscated

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.core.ui.BaseScreen

class PendingScreenFragment(
    arguments: Bundle,
    skipLoginCheck: Boolean,
    titleResId: Int
) : BaseScreen(arguments, skipLoginCheck, titleResId) {

    lateinit var dataBinding: PendingScreenBinding

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate<PendingScreenBinding>(layoutInflater, R.layout.pending_screen, null, false, null) as PendingScreenBinding
        return dataBinding.root
    }

    /**
     * Valid only after onCreateContentView has set dataBinding; earlier access throws because the
     * property is lateinit.
     */
    override val toolbar: Toolbar get() = dataBinding.pendingScreenToolbar

    override val title: String get() = getString(R.string.product_change_title)

    override fun onMenuItemSelected(item: MenuItem): Boolean = navController.navigateUp()

    override fun onResume() {
        tracking.trackScreen(
            listOf(
                "vertrag",
                "tarifwechsel",
                "bankdaten-in-pruefung"
            )
        )
    }
}
