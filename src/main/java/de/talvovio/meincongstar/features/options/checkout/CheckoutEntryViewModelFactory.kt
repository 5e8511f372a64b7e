/*
 * Lets a ViewModelProvider build a CheckoutEntryViewModel with constructor arguments by holding
 * them and passing them through in create.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.talvovio.meincongstar.features.main.mars.ServicePresentation

class CheckoutEntryViewModelFactory(private val context: Context,
                                    private val checkoutEntry: CheckoutEntry,
                                    private val servicePresentation: ServicePresentation,
                                    private val productInformationSheetURLString: String?
                                    ) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored: the same view model type is returned whatever class is requested, and
     * the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CheckoutEntryViewModel(
            context,
            checkoutEntry,
            servicePresentation,
            productInformationSheetURLString
        ) as T
    }
}
