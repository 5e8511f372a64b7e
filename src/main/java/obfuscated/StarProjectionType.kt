/*
 * Represents a star projection. Its type is always the nullable Any type taken from the passed
 * built-ins at construction, and its variance is out. Refinement returns the same instance, since
 * it holds only that fixed type.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.builtins.d
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.e

public class StarProjectionType(
    kotlinBuiltIns: d
) : TypeProjectionBase() {
    @JvmField
    public val nullableAnyType: ExpressionType = kotlinBuiltIns.getNullableAnyType()

    override public fun getType(): KotlinType {
        return nullableAnyType
    }

    override public fun isStarProjection(): Boolean {
        return true
    }

    override public fun getProjectionKind(): Variance {
        return Variance.OUT_VARIANCE
    }

    override public fun refine(kotlinTypeRefiner: e): TypeProjection {
        return this
    }
}
