/*
 * Graph-search visitor that records the first descriptor satisfying the predicate, then tells the
 * search to stop.
 */
package obfuscated

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

/**
 * result is a ref owned by the caller, so the match is visible there too; if the ref already holds
 * a value, no descriptor is ever tested and the search stops at once.
 */
class FirstMatchingVisitor(
    private val predicate: (CallableMemberDescriptor) -> Boolean,
    private val result: Ref.ObjectRef<CallableMemberDescriptor?>,
) : GraphSearch.AbstractVisitor<CallableMemberDescriptor, CallableMemberDescriptor?>() {

    override fun getResult(): CallableMemberDescriptor? {
        return result.element
    }

    override fun visit(current: CallableMemberDescriptor) {
        if (result.element == null) {
            if (predicate(current)) {
                result.element = current
            }
        }
    }

    override fun shouldContinue(current: CallableMemberDescriptor): Boolean {
        return result.element == null
    }
}
