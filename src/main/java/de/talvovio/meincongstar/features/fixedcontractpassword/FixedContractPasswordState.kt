/*
 * The two card states: Hidden carries no data, and Visible carries the contract id and the
 * password link to open.
 */
package de.talvovio.meincongstar.features.fixedcontractpassword

import obfuscated.ContractLink

sealed class FixedContractPasswordState {
    data object Hidden : FixedContractPasswordState()
    data class Visible(val contractId: String, val setPasswordUrl: ContractLink) : FixedContractPasswordState()
}
