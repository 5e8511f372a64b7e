/*
 * Represents a Long constant whose type comes from the module's built-ins with PrimitiveType.LONG;
 * 5 prints as 5.toLong().
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class LongConstant(
	value: Long
) : ConstantValue<Long>(value) {
	override fun getType(module: ModuleDescriptor): KotlinType =
		module.builtIns.s(PrimitiveType.LONG)

	override fun toString(): String =
		"$value.toLong()"
}
