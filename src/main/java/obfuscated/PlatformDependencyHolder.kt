/*
 * Holds one shared LanguageTag, exposed as a static field for Java.
 */
package obfuscated

object PlatformDependencyHolder {
    @JvmField
    val platformTag = LanguageTag("kotlin.internal.PlatformDependent")
}
