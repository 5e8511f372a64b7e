/*
 * Delivers a validated address back to the contact-data screen. The result and view model are cast
 * to ValidatedAddress and ChangeContactDataViewModel, so passing any other types throws
 * ClassCastException. The view model builds updated contact data from the address and receives it
 * back.
 */
package de.talvovio.meincongstar.features.contactdata;

import android.os.Parcelable;

import de.talvovio.libs.navigation.ResultReceiver;
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress;

import java.io.Serializable;

import androidx.lifecycle.ViewModel;

import obfuscated.ContactData;

public final class AddressValidationReceiver implements ResultReceiver, Serializable {
    @Override
    public final void deliverResult(Parcelable result, ViewModel newViewModel) {
        ValidatedAddress validatedAddress = (ValidatedAddress) result;
        ChangeContactDataViewModel viewModel = (ChangeContactDataViewModel) newViewModel;
        ContactData updatedContactData = viewModel.buildContactData(validatedAddress);

        // Applies the validated address once the customer data is available
        viewModel.updateContactDataWhenLoaded(updatedContactData);

    }
}
