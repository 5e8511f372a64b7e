/*
 * Inflates the available-option list item layout into this LinearLayout, attached as its child,
 * and binds whatever view model a caller passes through the generated data binding.
 */
package de.talvovio.meincongstar.features.options.classic

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import de.talvovio.meincongstar.databinding.ListItemAvailableOptionBinding

class AvailableOptionItemView(context: Context) : LinearLayout(context) {

    val dataBinding: ListItemAvailableOptionBinding = ListItemAvailableOptionBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setViewModel(viewModel: AvailableOptionItemViewModel) {
        dataBinding.viewModel = viewModel
    }
}
