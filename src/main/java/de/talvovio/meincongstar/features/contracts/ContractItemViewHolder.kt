/*
 * Binds one contract row to its view model and passes that view model to the click callback.
 */
package de.talvovio.meincongstar.features.contracts

import androidx.recyclerview.widget.RecyclerView

class ContractItemViewHolder(contractItemView: ContractItemView) : RecyclerView.ViewHolder(contractItemView) {

    fun bind(viewModel: ContractItemViewModel, onClick: (ContractItemViewModel) -> Unit) {
        // The cast holds because the constructor only accepts a ContractItemView.
        val view = itemView as ContractItemView
        view.setViewModel(viewModel)

        // Each bind replaces the listener, so a recycled row calls back with its current view
        // model.
        view.setOnClickListener {
            onClick(viewModel)
        }
    }
}
