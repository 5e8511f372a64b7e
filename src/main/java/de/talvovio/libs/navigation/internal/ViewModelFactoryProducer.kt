/*
 * Builds a new ViewModelFactory for the given class each time it is invoked.
 */
package de.talvovio.libs.navigation.internal

import obfuscated.ViewModelFactory

internal class ViewModelFactoryProducer(
    private val type: Class<Any>
) : () -> ViewModelFactory {

    override fun invoke(): ViewModelFactory {
        return ViewModelFactory(type)
    }
}
