/*
 * Creates an AvailableOptionItemViewModel from the context, option and footnote event held here,
 * so a ViewModelProvider can build the item's view model with constructor arguments.
 */
package de.talvovio.meincongstar.features.options.classic

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.hadilq.liveevent.LiveEvent

import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.Footnote

class AvailableOptionItemViewModelFactory(
    private val context: Context,
    private val availableOption: AvailableOption,
    private val showFootnotesEvent: LiveEvent<List<Footnote>>
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request returns this item view model.
        return AvailableOptionItemViewModel(
            availableOption, showFootnotesEvent, context
        ) as T
    }
}
