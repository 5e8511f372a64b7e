package obfuscated

import de.talvovio.meincongstar.features.contractselection.ContractSelectionViewModel

/**
 * Orders the contract list of the contract selection: the contract that was selected when the
 * screen opened comes first, the others follow in their natural order (by the sort order of their
 * state, see [ContractSummary.compareTo]).
 */
internal class ContractComparator(
    private val viewModel: ContractSelectionViewModel,
) : Comparator<ContractSummary> {

    override fun compare(first: ContractSummary, second: ContractSummary): Int {
        val selectedId = viewModel.currentContractId
        val firstSelected = first.id == selectedId
        val secondSelected = second.id == selectedId
        return when {
            firstSelected && !secondSelected -> -1
            secondSelected && !firstSelected -> 1
            else -> first.compareTo(second)
        }
    }
}
