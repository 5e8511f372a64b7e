/*
 * Wraps another r and passes each of its six overrides straight to delegate. Subclasses can
 * replace only b and d; the rest are final.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.r

open class DelegatingTypeChecker(
        val delegate: r
) : r() {
    final override fun a() = delegate.a()
    override fun b() = delegate.b()
    final override fun c(annotations: Annotations) = delegate.c(annotations)
    override fun d(type: KotlinType) = delegate.d(type)
    final override fun e() = delegate.e()
    final override fun f(topLevelType: KotlinType, position: Variance) = delegate.f(topLevelType, position)
}
