package obfuscated

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One additional SIM card of the multi-SIM choice on the configurator: its [label] and ICCID, and
 * whether it is kept with the new tariff ([selected]); [onClick] toggles that.
 */
class SimViewModel(
    val label: String,
    val iccid: String,
    selected: Boolean,
    private val onToggle: (SimViewModel) -> Unit,
) {
    val selected = MutableStateFlow(selected)

    fun onClick() {
        onToggle(this)
    }
}
