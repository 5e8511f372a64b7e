/*
 * Backs the address selection screen by reading the entered address, the proposals and an optional
 * tint color from SavedStateHandle. It exposes them to the layout together with the title and
 * description chosen by whether any proposals exist. A list click becomes a ValidatedAddress: the
 * entry for the user's own input is emitted with false and tracks a deny event, and any other
 * proposal is emitted with true and tracks an accept event. The activity observes
 * validatedAddressEvent and closes with that result.
 */
package de.talvovio.meincongstar.features.addresscheck

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import javax.inject.Inject
import de.talvovio.meincongstar.shared.model.Address
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.GenericRecyclerViewAdapter

class SelectAddressViewModel @Inject constructor(
    context: Context,
    private val viewAndEventTracking: ViewAndEventTracking,
    savedStateHandle: SavedStateHandle
) : ViewModel(), GenericRecyclerViewAdapter.OnListItemViewClickListener<AddressProposal> {

    val validatedAddressEvent = LiveEvent<ValidatedAddress>()

    /**
     * Both list keys must be present, since the !! throws when either is missing.
     */
    private val originalAddress = savedStateHandle.get<Address>("intent_extra_original_address")!!
    private val proposedAddresses = savedStateHandle.get<List<AddressProposal>>("intent_extra_proposed_addresses")!!
    @ColorInt
    private val tintColor = savedStateHandle.get<Int>("intent_extra_tint_colorint") ?: ContextCompat.getColor(context, R.color.address_check_icon)
    /**
     * Every proposal is shown with the same address icon and tint.
     */
    private val visibleProposals = proposedAddresses.map { it.copy(iconResId = R.drawable.ic_address, tintColor = tintColor) }

    val hasMatches = visibleProposals.isNotEmpty()
    // Entry that stands for the address exactly as the user entered it
    val originalInputProposal = AddressProposal(0f, originalAddress, R.drawable.ic_address_unknown, tintColor)

    val titleResId = if (visibleProposals.isNotEmpty()) R.string.address_check_user_original_input_title else R.string.address_check_user_original_input_title_no_match
    val descriptionResId = if (visibleProposals.isNotEmpty()) R.string.address_check_original_user_input_description else R.string.address_check_original_user_input_description_no_match
    val proposals: List<AddressProposal> get() = visibleProposals

    override fun onItemClick(view: View, position: Int, item: AddressProposal) {
        // Compared by equals; the listed proposals carry ic_address rather than
        // ic_address_unknown, so none of them equals this entry.
        if (item == originalInputProposal) {
            viewAndEventTracking.trackEvent(TrackedEvents.tapDenyAddressProposal)
            validatedAddressEvent.setValue(ValidatedAddress(originalInputProposal, false))
        } else {
            viewAndEventTracking.trackEvent(TrackedEvents.tapAcceptAddressProposal)
            validatedAddressEvent.setValue(ValidatedAddress(item, true))
        }
    }
}
