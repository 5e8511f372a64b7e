package de.talvovio.meincongstar.features.widget

import androidx.annotation.Keep

/**
 * The timestamps of the last HTTP errors, one per contract.
 */
@Keep
data class LastHttpErrorTimestamps(val values: List<LastHttpErrorTimestamp> = emptyList()) {
    
    /**
     * Returns the timestamp corresponding to the given [contractId] or null if not
     * present.
     */
    fun getTimestamp(contractId: String): Long? {
        // Returns the only entry for the contract, because setTimestamp never keeps more than one
        // per contractId.
        return values.find { it.contractId == contractId }?.timestamp
    }
    
    /**
     * Sets the given timestamp and replaces any other entries within the internal
     * [LastHttpErrorTimestamp]s for the same [contractId]. Please note that there
     * can only be one timestamp per [contractId] at any time.
     */
    fun setTimestamp(contractId: String, timestamp: Long): LastHttpErrorTimestamps {
        val newEntry = LastHttpErrorTimestamp(
            contractId = contractId,
            timestamp = timestamp
        )
        // Builds a new instance with the new entry first and drops older entries for this
        // contract. The receiver stays unchanged, so callers must keep the result.
        return LastHttpErrorTimestamps(listOf(newEntry) + values.filter { it.contractId != contractId })
    }
}
