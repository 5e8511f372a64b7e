/*
 * Holds display data and a selection callback for one SIM entry, plus a state flow created with a
 * null initial value.
 */
package obfuscated

class MultiSimState(
    val multiSimName: String,
    val isActive: Boolean,
    val simIndex: Int,
    val simCount: Int,
    val onSimSelected: (() -> Unit)?,
    val title: String?,
    val additionalSimViewModels: List<SimViewModel>
) {
    val state = StateFlows.create(null)
}
