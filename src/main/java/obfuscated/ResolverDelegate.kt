/*
 * Forwards each request to resolver, which must be assigned before the first create call.
 */
package obfuscated

internal class ResolverDelegate : ProviderFactory2 {
  lateinit var resolver: TypeResolver
  override fun create(request: ResolveRequest): ResolveResult {
    return resolver.resolve(request)
  }
}
