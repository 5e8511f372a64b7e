/*
 * Reports readiness and maps a `KotlinType` to a `TypeResult`.
 */
package obfuscated

interface ConfigurationSource {

    fun isReady(): Boolean

    fun resolve(type: KotlinType): TypeResult
}
