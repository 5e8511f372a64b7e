/*
 * Feeds one contract list to a RecyclerView. setContracts replaces the whole list, each row is a
 * new ContractItemView bound to its item, and row taps go to the constructor callback.
 */
package de.talvovio.meincongstar.features.contracts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ContractsAdapter(private val onContractClick: (ContractItemViewModel) -> Unit) : RecyclerView.Adapter<ContractItemViewHolder>() {

    private var contracts = emptyList<ContractItemViewModel>()

    fun setContracts(contractItemViewModels: List<ContractItemViewModel>) {
        this.contracts = contractItemViewModels
        // With no diffing, every row is rebound after each replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contracts.size
    }

    override fun onBindViewHolder(viewHolder: ContractItemViewHolder, position: Int) {
        viewHolder.bind(contracts[position]) { onContractClick(it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ContractItemViewHolder {
        return ContractItemViewHolder(ContractItemView(viewGroup.context))
    }

    override fun getItemId(position: Int): Long {
        // The id is the row's position, so it follows the row's place in the list, not its
        // contract.
        return position.toLong()
    }
}
