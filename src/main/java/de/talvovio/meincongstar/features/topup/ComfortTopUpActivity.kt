/*
 * Shows a screen whose layout is set through data binding, and passes the activity itself to that
 * binding. openAlphacommCharge records a tracking event and opens an external page in a custom
 * tab. Selecting any options menu item closes the screen.
 */
package de.talvovio.meincongstar.features.topup

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ComfortTopupBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.util.ExternalUrls
import javax.inject.Inject

class ComfortTopUpActivity : BaseActivity() {

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Assigned in onCreate, so it must not be read before that call.
     */
    private lateinit var dataBinding: ComfortTopupBinding

    /**
     * The event is tracked before the tab opens. The URL and the tab title both come from string
     * resources.
     */
    fun openAlphacommCharge() {
        trackEvent(TrackedEvents.tapAlphacommCharge)
        externalUrls.openCustomTab(this, getString(R.string.topup_alphacomm_url), getString(R.string.comfort_topup_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.comfort_topup)
        dataBinding.setLifecycleOwner(this)
        dataBinding.setActivity(this)
        initToolbar(findViewById<Toolbar>(R.id.comfort_topup_toolbar))
    }

    /**
     * Every item, including home or up, finishes the activity and reports the selection as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
