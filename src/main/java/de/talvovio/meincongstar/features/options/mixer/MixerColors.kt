/*
 * Maps an option group type and a contract type to the colour resource used for that group's mixer
 * bar. Telephony, SMS and data each have a prepaid and a postpaid colour.
 */
package de.talvovio.meincongstar.features.options.mixer

import androidx.annotation.ColorRes
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.options.mars.OptionGroupType

object MixerColors {
    /**
     * @return the colour resource for a specific option group and contract type.
     */
    @ColorRes
    fun colorResFor(optionGroupType: OptionGroupType, contractType: ContractType): Int {
        // Default for any group type other than the three handled below, so such groups get the
        // prepaid data colour.
        var colorRef = R.color.mixer_prepaid_data

        when (optionGroupType) {
            OptionGroupType.TELEPHONY -> {
                // Only PRE_PAID picks the prepaid colour; every other contract type falls to
                // postpaid. For example, SMS with a non-prepaid contract gives mixer_postpaid_sms.
                colorRef = when (contractType) {
                    ContractType.PRE_PAID -> R.color.mixer_prepaid_phone_calls
                    else -> R.color.mixer_postpaid_phone_calls
                }
            }

            OptionGroupType.SMS -> {
                colorRef = when (contractType) {
                    ContractType.PRE_PAID -> R.color.mixer_prepaid_sms
                    else -> R.color.mixer_postpaid_sms
                }
            }

            OptionGroupType.DATA -> {
                colorRef = when (contractType) {
                    ContractType.PRE_PAID -> R.color.mixer_prepaid_data
                    else -> R.color.mixer_postpaid_data
                }
            }
            else -> {}
        }
        return colorRef
    }
}
