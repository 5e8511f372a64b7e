/*
 * Lists the option groups, each with a tab view id, a label string resource, a sort position and
 * the text used to match incoming group names. fromStringRepresentation upper-cases its input with
 * the US locale, compares it with each constant's text and returns UNKNOWN when none matches.
 * Parcelize makes each group Parcelable.
 */
package de.talvovio.meincongstar.features.options.mars

import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import de.talvovio.meincongstar.R

import java.util.Locale

import kotlinx.android.parcel.Parcelize

/**
 * The known groups' sort orders run 0 through 8 in declaration order, and UNKNOWN uses -1, so it
 * sorts ahead of all of them in ascending order.
 */
@Suppress("MagicNumber")
@Parcelize
enum class OptionGroupType(
    @IdRes val id: Int,
    @StringRes val label: Int,
    val sortOrder: Int,
    val stringRepresentation: String
) : Parcelable {
    TELEPHONY(
        R.id.option_view_tab_telephony,
        R.string.option_group_label_telephony,
        0,
        stringRepresentation = "TELEPHONY"
    ),
    SMS(
        R.id.option_view_tab_sms,
        R.string.option_group_label_sms,
        1,
        stringRepresentation = "SMS"
    ),
    DATA(
        R.id.option_view_tab_data,
        R.string.option_group_label_data,
        2,
        stringRepresentation = "DATA"
    ),
    TELEPHONY_AND_SMS(
        R.id.option_view_tab_telephony_and_sms,
        R.string.option_group_label_telephony_and_sms,
        3,
        stringRepresentation = "TELEPHONY-AND-SMS"
    ),
    TALVOVIO_TO_TALVOVIO(
        R.id.option_view_tab_talvovio,
        R.string.option_group_label_talvovio,
        4,
        stringRepresentation = "C2C"
    ),
    MUSIC(
        R.id.option_view_tab_music,
        R.string.option_group_label_music,
        5,
        stringRepresentation = "MUSIC"
    ),
    POSTPAID_LIMIT_OPTIONS(
        R.id.option_view_tab_postpaid_limit_options,
        R.string.option_group_label_postpaid_limit_options,
        6,
        "POSTPAID_LIMIT_OPTIONS"
    ),
    /**
     * The text has no separator, so only "FAIRCONDITIONS", in any letter case, matches this group.
     */
    FAIR_CONDITIONS(
        R.id.option_group_label_fair_conditions,
        R.string.option_group_label_fair_conditions,
        7,
        "FAIRCONDITIONS"
    ),
    VIDEO(
        R.id.option_view_tab_video,
        R.string.option_group_label_video,
        8,
        "VIDEO"
    ),
    /**
     * Fallback for unmatched text. Its id of 0 and label of -1 are not resource ids.
     */
    UNKNOWN(0, -1, -1, "UNKNOWN");

    companion object {
        @JvmStatic
        fun fromStringRepresentation(stringRepresentation: String) =
            when (stringRepresentation.uppercase(Locale.US)) {
                TELEPHONY.stringRepresentation -> TELEPHONY
                SMS.stringRepresentation -> SMS
                DATA.stringRepresentation -> DATA
                TELEPHONY_AND_SMS.stringRepresentation -> TELEPHONY_AND_SMS
                // This group matches the text "C2C", not its constant name.
                TALVOVIO_TO_TALVOVIO.stringRepresentation -> TALVOVIO_TO_TALVOVIO
                MUSIC.stringRepresentation -> MUSIC
                POSTPAID_LIMIT_OPTIONS.stringRepresentation -> POSTPAID_LIMIT_OPTIONS
                FAIR_CONDITIONS.stringRepresentation -> FAIR_CONDITIONS
                VIDEO.stringRepresentation -> VIDEO
                else -> UNKNOWN
            }
    }
}
