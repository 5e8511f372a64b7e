/*
 * Float constant whose getType returns builtIns.s for PrimitiveType.FLOAT, and calls d.a and
 * throws NullPointerException when that result is null.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class FloatValue(value: Float) : ConstantValue<Float>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.s(PrimitiveType.FLOAT) ?: run {
            kotlin.reflect.jvm.internal.impl.builtins.d.a(60)
            throw NullPointerException()
        }
    }

    /**
     * The template appends the literal text ".toFloat()" after the value, so 1.5 prints as
     * "1.5.toFloat()".
     */
    override fun toString(): String = "$value.toFloat()"
}
