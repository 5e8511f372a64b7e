/*
 * Shows the address check screen, binding its layout to SelectAddressViewModel and handing the
 * address the user picks back to the calling activity. When the view model emits on
 * validatedAddressEvent, the activity puts that ValidatedAddress into a result Intent under
 * INTENT_EXTRA_ADDRESS_SELECTION, sets RESULT_OK and finishes. Leaving through back or the toolbar
 * instead tracks a cancel event before the default back handling.
 */
package de.talvovio.meincongstar.features.addresscheck

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.AddressCheckBinding
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents

class SelectAddressActivity : BaseActivity() {

    override fun isAuthRequired(): Boolean = false

    val viewModel: SelectAddressViewModel by viewModels()

    lateinit var dataBinding: AddressCheckBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.address_check)
        // Setting the lifecycle owner lets LiveData used in the layout bindings update the views.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)
        initToolbar(dataBinding.toolbar)

        viewModel.validatedAddressEvent.observe(this, Observer {
            finishWithResult(it)
        })

        dataBinding.listItemBinding.root.apply {
            findViewById<ImageView>(R.id.matching_address_image).setImageDrawable(ResourcesCompat.getDrawable(this@SelectAddressActivity.resources, R.drawable.ic_address_unknown, null))
        }
    }

    /**
     * Any options item, including the toolbar's up arrow, is treated as back, so the cancel event
     * is tracked for it too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = true.also {
        onBackPressed()
    }

    fun finishWithResult(validatedAddress: ValidatedAddress) {
        val resultIntent = Intent()
        resultIntent.putExtra(INTENT_EXTRA_ADDRESS_SELECTION, validatedAddress)

        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onBackPressed() {
        trackEvent(TrackedEvents.tapCancelAddressCheck)
        super.onBackPressed()
    }

    companion object {
        const val INTENT_EXTRA_ADDRESS_SELECTION = "intent_extra_address_selection"
    }
}
