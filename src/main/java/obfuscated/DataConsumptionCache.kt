package obfuscated

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The data consumption of each contract (by contract id), one flow per contract, and the stream
 * of every consumption stored. Its users lock on this object while they create or write a flow.
 */
@Singleton
class DataConsumptionCache @Inject constructor() {
    val map = mutableMapOf<String, MutableStateFlow<DataConsumption?>>()

    val updates = MutableSharedFlow<DataConsumption>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Every consumption stored, so its contract's widgets and screens can redraw. */
    val contractIdUpdated: MutableSharedFlow<DataConsumption> get() = updates

    /** The consumption cached for [contractId], or null. */
    operator fun get(contractId: String): DataConsumption? = synchronized(this) { map[contractId]?.value }
}
