/*
 * Activity that places the pending screen layout into the BaseActivity content area and sets up
 * its toolbar; selecting any options item navigates back.
 */
package de.talvovio.meincongstar.shared.ui.customviews

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity

class PendingScreenActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateIntoContent(R.layout.pending_screen)

        val toolbar = findViewById<Toolbar>(R.id.pending_screen_toolbar)
        this.initToolbar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is handled as back navigation before the default handling runs.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
