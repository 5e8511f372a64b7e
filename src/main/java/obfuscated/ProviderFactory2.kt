/*
 * Declares a single-method factory turning a ResolveRequest into a ResolveResult, so a lambda can
 * implement it.
 */
package obfuscated

fun interface ProviderFactory2 {

    fun create(resolveRequest: ResolveRequest): ResolveResult

}
