/*
 * Backs the address selection screen. It reads the original input, the proposals, and an optional
 * tracking event and tint from saved state, then gives every proposal the same icon and colour.
 * Title and description texts depend on whether any proposal exists. A click becomes a Finish
 * event in state, which the screen observes. The original address comes back marked as not
 * validated (false), and any proposal comes back as validated (true).
 */
package de.talvovio.meincongstar.features.contactdata.addresscheck

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.core.tracking.Tracking
import de.talvovio.meincongstar.core.ui.databinding.BindingAdapter
import de.talvovio.meincongstar.shared.model.Address
import javax.inject.Inject
import androidx.core.content.res.ResourcesCompat

class AddressSelectionViewModel @Inject constructor(
    private val resources: Resources,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), BindingAdapter.OnItemClickListener<AddressProposal> {

    sealed class AddressSelectionEvent {
        data class Finish(val validatedAddress: ValidatedAddress) : AddressSelectionEvent()
        object Idle : AddressSelectionEvent()
    }

    val state: MutableLiveData<AddressSelectionEvent> = MutableLiveData(AddressSelectionEvent.Idle)

    private val originalAddress: Address? = savedStateHandle["argument_original_address"]
    /**
     * This argument is required: the !! throws if no proposal list was passed.
     */
    private val proposedAddresses: List<AddressProposal> = savedStateHandle["argument_proposed_addresses"]!!
    val trackingViewEvent: Tracking.ContentGroupView? = savedStateHandle["argument_tracking_view_event"]
    /**
     * Without a passed colour the default resource is used. Either way this holds a colour
     * value, not a resource id.
     */
    private val tintColor: Int = savedStateHandle["argument_tint_colorint"]
        ?: ResourcesCompat.getColor(resources, R.color.address_check_icon, null)

    /**
     * Each proposal gets the generic address icon and the shared tint, replacing whatever values
     * it carried.
     */
    val items = proposedAddresses.map {
        it.copy(
            iconResId = R.drawable.ic_address,
            tintColor = tintColor
        )
    }

    val hasMatches = items.isNotEmpty()

    // set original address if data was provided
    val selectedAddress = originalAddress?.run {
        // Null when no original address was passed, in which case selectAddress treats every
        // clicked item as a proposal.
        AddressProposal(
            address = this,
            iconResId = R.drawable.ic_address_unknown,
            tintColor = tintColor
        )
    }

    val titleRes = when {
        hasMatches -> R.string.address_check_user_original_input_title
        else -> R.string.address_check_user_original_input_title_no_match
    }

    val descriptionRes = when {
        hasMatches -> R.string.address_check_original_user_input_description
        else -> R.string.address_check_original_user_input_description_no_match
    }

    override fun onItemClick(position: Int, view: View, item: AddressProposal) {
        selectAddress(view, item)
    }

    fun selectAddress(view: View, item: AddressProposal) {
        val address = selectedAddress
        val selectedItem = when {
            // The original entry carries the unknown-address icon while proposals carry
            // ic_address, so a proposal with the same address is still not equal to it and counts
            // as validated.
            address != null && item == address -> ValidatedAddress(address, false)
            else -> ValidatedAddress(item, true)
        }
        // LiveData value must be set on the main thread, which holds for click callbacks.
        state.value = AddressSelectionEvent.Finish(selectedItem)
    }

}
