/*
 * Turns a ChangeContactDataRequest into a JSON object by hand, writing only the fields that are
 * set, and refuses to read one. The address and complete phone numbers are handed to a fresh Gson
 * instance. An incomplete phone number is written as an explicit JSON null, so its key is still
 * sent instead of being left out.
 */
package de.talvovio.meincongstar.features.contactdata.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress

class ChangeContactDataRequestTypeAdapter : TypeAdapter<ChangeContactDataRequest>() {

    override fun read(jsonReader: JsonReader): ChangeContactDataRequest {
        // Any attempt to deserialize through this adapter throws, so it only works for output.
        throw IllegalStateException("This adapter should be used for writing to JSON only (since it serializes a request)")
    }

    override fun write(out: JsonWriter, value: ChangeContactDataRequest) {
        // A plain Gson is built on each write, so the nested address and phone numbers use Gson's
        // default reflective mapping.
        val gson = Gson()
        out.beginObject()

        // write address if not null
        if (value.address != null) {
            out.name("address")
            gson.toJson(value.address, ValidatedAddress::class.java, out)
        }

        // incomplete phone numbers are written as explicit null
        if (value.landlineNumber != null) {
            out.name("landlineNumber")
            // For example, areaCode "030" with an empty cli is incomplete, so this writes
            // "landlineNumber": null.
            if (value.landlineNumber.isIncomplete()) {
                out.nullValue()
            } else {
                gson.toJson(value.landlineNumber, PhoneNumber::class.java, out)
            }
        }

        // The mobile number follows the same rule as the landline number.
        if (value.mobileNumber != null) {
            out.name("mobileNumber")
            if (value.mobileNumber.isIncomplete()) {
                out.nullValue()
            } else {
                gson.toJson(value.mobileNumber, PhoneNumber::class.java, out)
            }
        }

        // write email if not null
        if (value.email != null) {
            out.name("email")
            out.value(value.email)
        }

        // write token if not null
        if (value.token != null) {
            out.name("token")
            out.value(value.token)
        }

        out.endObject()
    }

}
