/*
 * Wraps a ValueProvider, exposed as provider, in a class that implements Scoped.
 */
package obfuscated

class ProviderWrapper(
    val provider: ValueProvider,
) : Scoped
