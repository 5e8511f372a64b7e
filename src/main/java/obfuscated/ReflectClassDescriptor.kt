/*
 * Reflection descriptor for a Java class that adds nothing to its base.
 */
package obfuscated

internal class ReflectClassDescriptor(clazz: Class<*>) : ReflectDescriptorBase(clazz) {
    companion object
}
