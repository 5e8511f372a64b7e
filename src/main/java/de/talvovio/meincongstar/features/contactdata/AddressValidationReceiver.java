package de.talvovio.meincongstar.features.contactdata;

import android.os.Parcelable;

import de.talvovio.libs.navigation.ResultReceiver;
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress;
import de.talvovio.meincongstar.core.util.FlowExtensionsKt;

import java.io.Serializable;

import kotlinx.coroutines.flow.FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1;

import obfuscated.ContactData;
import obfuscated.jq5;
import obfuscated.sv7;

/**
 * Holds no fields, so serializing it stores no state.
 */
public final class AddressValidationReceiver implements ResultReceiver, Serializable {
    @Override
    public final void deliverResult(Parcelable result, jq5 newViewModel) {
        // Both casts throw ClassCastException if the result or view model is of another type.
        ValidatedAddress validatedAddress = (ValidatedAddress) result;
        ChangeContactDataViewModel viewModel = (ChangeContactDataViewModel) newViewModel;
        // Built once, at delivery, before waiting for customer data.
        ContactData updatedContactData = viewModel.buildContactData(validatedAddress);

        // Applies the validated address once the customer data is available
        FlowExtensionsKt.observeOnce(new FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1(viewModel.customerData), sv7.B(viewModel), new ChangeContactDataViewModel$updateContactData$1(viewModel, updatedContactData, false));

    }
}
