package de.talvovio.meincongstar.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The category of an option group or a tariff's feature, as the backend names it
 * ([stringRepresentation]). Anything unknown or missing reads as [UNKNOWN].
 */
@Parcelize
enum class OptionGroupType(val stringRepresentation: String) : Parcelable {
    PHONE("TELEPHONY"),
    SMS("SMS"),
    INTERNET("DATA"),
    PHONE_AND_SMS("TELEPHONY-AND-SMS"),
    TALVOVIO_TO_TALVOVIO("C2C"),
    MUSIC("MUSIC"),
    VIDEO("VIDEO"),
    ROAMING("ROAMING"),
    UNKNOWN("UNKNOWN");

    /** The name shown for tracking and lists: the backend's name of the group. */
    fun groupName(): String = stringRepresentation

    companion object {
        /** The backend's names for the telephony and data groups. */
        @JvmField
        val TELEPHONY = PHONE

        @JvmField
        val DATA = INTERNET

        /** Matches the backend's name or the constant's name, without case. */
        @JvmStatic
        fun parse(value: String?): OptionGroupType =
            entries.firstOrNull { it.stringRepresentation.equals(value, true) || it.name.equals(value, true) }
                ?: UNKNOWN

        @JvmStatic
        fun fromName(name: String?): OptionGroupType = parse(name)
    }
}
