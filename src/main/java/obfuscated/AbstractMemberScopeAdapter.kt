/*
 * Forwards each shown MemberScope member to the scope returned by delegate(), so a subclass only
 * supplies that scope; it may still override a, c and e, while b, d, f and g are final.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class AbstractMemberScopeAdapter : MemberScope {
    abstract fun delegate(): MemberScope

    override fun a(name: NameWrapper, location: NoLookupLocation) = delegate().a(name, location)

    final override fun b() = delegate().b()

    override fun c(name: NameWrapper, location: NoLookupLocation) = delegate().c(name, location)

    final override fun d() = delegate().d()

    override fun e(kindFilter: KindFilter, nameFilter: Transformer2<NameWrapper, Boolean>) = delegate().e(kindFilter, nameFilter)

    final override fun f() = delegate().f()

    final override fun g(name: NameWrapper, location: NoLookupLocation) = delegate().g(name, location)

    /**
     * Recurses through nested adapters until it reaches a delegate that is not an adapter, and
     * returns that scope.
     */
    fun unwrap(): MemberScope = if (delegate() is AbstractMemberScopeAdapter) {
        (delegate() as AbstractMemberScopeAdapter).unwrap()
    } else {
        delegate()
    }
}
