/*
 * Gson adapter that only serializes a contact-data change request and refuses to read one. The
 * JSON object is written field by field: address, landline number, mobile number, then email. A
 * field whose value is null is left out entirely. A phone number marked incomplete gets its name
 * with a null value instead of its contents.
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress;
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest;
import de.talvovio.meincongstar.features.changecontactdata.mars.PhoneNumber;

import java.io.IOException;

/**
 * This {@link TypeAdapter} writes {@link ChangeContactDataRequest} values, sending incomplete {@link PhoneNumber}
 * instances as null.
 */
public class ChangeContactDataRequestTypeAdapter extends TypeAdapter<ChangeContactDataRequest> {

    @Override
    public ChangeContactDataRequest read(JsonReader in) throws IOException {
        return readChangeContactDataRequest(in);
    }

    @Override
    public void write(JsonWriter out, ChangeContactDataRequest value) throws IOException {
        writeChangeContactDataRequest(out, value);
    }

    /**
     * Reading is not supported.
     */
    public ChangeContactDataRequest readChangeContactDataRequest(JsonReader reader) {
        // Any attempt to deserialize fails with IllegalStateException, so this adapter must only
        // be used for outgoing requests.
        throw new IllegalStateException();
    }

    /**
     * Writes only the non-null parts of the request.
     */
    public void writeChangeContactDataRequest(JsonWriter out, ChangeContactDataRequest value) throws IOException {
        // A plain Gson instance is built on every call, so the nested address and phone numbers
        // use default reflective serialization rather than adapters registered elsewhere.
        Gson gson = new Gson();
        ValidatedAddress address = value.getAddress();
        out.beginObject();
        if (address != null) {
            out.name("address");
            gson.toJson(address, ValidatedAddress.class, out);
        }
        PhoneNumber landlineNumber = value.getLandlineNumber();
        if (landlineNumber != null) {
            out.name("landlineNumber");
            // JsonWriter emits this name/null pair only when its serializeNulls setting is on;
            // otherwise both the name and the null are dropped. With it on, an incomplete
            // landline, a null mobile and an email give {"landlineNumber":null,"email":...}.
            if (landlineNumber.isIncomplete()) {
                out.nullValue();
            } else {
                gson.toJson(landlineNumber, PhoneNumber.class, out);
            }
        }
        PhoneNumber mobileNumber = value.getMobileNumber();
        if (mobileNumber != null) {
            out.name("mobileNumber");
            if (mobileNumber.isIncomplete()) {
                out.nullValue();
            } else {
                gson.toJson(mobileNumber, PhoneNumber.class, out);
            }
        }
        String email = value.getEmail();
        if (email != null) {
            out.name("email");
            out.value(email);
        }
        out.endObject();
    }
}
