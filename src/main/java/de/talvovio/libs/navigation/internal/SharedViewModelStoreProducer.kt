/*
 * Supplies the ViewModelStore of the BackStackShared owner, and reads it again on each call.
 */
package de.talvovio.libs.navigation.internal

import androidx.lifecycle.ViewModelStore
import obfuscated.BackStackShared

internal class SharedViewModelStoreProducer(
    private val shared: BackStackShared
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return shared.owner.viewModelStore
    }
}
