/*
 * Shows the address choices from AddressSelectionViewModel through data binding and hands the
 * user's pick back to the previous screen. When the view model's state becomes Finish, the
 * validated address is stored on the back stack entry and the screen navigates up. State is then
 * reset to Idle so the same choice is not delivered again, for example after the view is
 * recreated. The screen does not require a login.
 */
package de.talvovio.meincongstar.features.contactdata.addresscheck

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.distinctUntilChanged
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.features.contactdata.addresscheck.AddressSelectionViewModel.AddressSelectionEvent
import de.talvovio.meincongstar.databinding.AddressCheckBinding
import androidx.core.content.res.ResourcesCompat

class SelectAddressScreen(arguments: Bundle) : BaseScreen(arguments) {

    lateinit var dataBinding: AddressCheckBinding

    private val viewModel: AddressSelectionViewModel by viewModels()

    override val isLoginRequired: Boolean = false

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        dataBinding = AddressCheckBinding.inflate(layoutInflater, null, false)
        // Needed so LiveData bound in the layout follows the view's lifecycle and updates the UI.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        val matchingAddressImage = dataBinding.includedLayout.matchingAddressLayout
                .findViewById<ImageView>(R.id.matching_address_image)
        // The icon for the user's original entry is set here directly to the unknown-address
        // drawable.
        matchingAddressImage.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_address_unknown, null)
        )

        with(viewModel.state.distinctUntilChanged()) {
            observe(viewLifecycleOwner) { event ->
                when (event) {
                    is AddressSelectionEvent.Idle -> Unit
                    is AddressSelectionEvent.Finish -> {
                        backStackEntry.parcelable = event.validatedAddress
                        navController.navigateUp()
                    }
                }
                // Reset after every event. Because Idle is a single object, distinctUntilChanged
                // drops this repeated Idle and the observer does not loop.
                viewModel.state.value = AddressSelectionEvent.Idle
            }
        }

        return dataBinding.root
    }

    override val toolbar: Toolbar
        get() = dataBinding.addresscheckToolbar

    override val title: String
        get() = getString(R.string.address_check_title)

    override fun onResume() {
        // A view event is tracked only when one was passed in the arguments.
        viewModel.trackingViewEvent?.also(tracking::trackViewEvent)
    }

    companion object
}
