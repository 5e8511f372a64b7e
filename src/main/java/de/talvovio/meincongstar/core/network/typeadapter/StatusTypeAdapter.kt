/*
 * Gson adapter that maps a JSON object to Status by its code field alone and ignores every other
 * field. Writing emits code plus a usable flag, which reading ignores, so a round trip keeps only
 * the code.
 */
package de.talvovio.meincongstar.core.network.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import de.talvovio.meincongstar.core.domain.Status

class StatusTypeAdapter : TypeAdapter<Status>() {
    override fun read(input: JsonReader): Status? {
        input.beginObject()

        // -1 marks a missing code, so {"usable":true} reads as null; a literal code of -1 also
        // reads as null.
        var code = -1
        while (input.hasNext()) {
            when (input.nextName()) {
                "code" -> code = input.nextInt()
                else -> input.skipValue()
            }
        }

        input.endObject()

        if (code == -1) {
            return null
        }

        val msisdnStatus = Status.fromCode(code)

        return msisdnStatus
    }

    override fun write(out: JsonWriter, msisdnStatus: Status?) {
        // A null Status writes nothing at all, not a JSON null.
        if (msisdnStatus == null) return
        out
            .beginObject()
            .name("code")
            .value(msisdnStatus.code)
            .name("usable")
            .value(msisdnStatus.isAdministrable())
            .endObject()
    }
}
