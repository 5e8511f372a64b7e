/*
 * Supplies the ViewModelStore of the NavigationHost's owner, and reads it again each time it is
 * invoked.
 */
package de.talvovio.libs.navigation.internal

import androidx.lifecycle.ViewModelStore
import obfuscated.NavigationHost

internal class OwnerViewModelStoreProducer(
    private val navigationHost: NavigationHost,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return navigationHost.owner.viewModelStore
    }
}
