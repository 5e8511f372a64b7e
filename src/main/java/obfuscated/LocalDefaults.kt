/*
 * Holds one shared default map, built when the object is first accessed.
 */
package obfuscated

internal object LocalDefaults {
    val DEFAULT_VALUE: PersistentMap<Any, Any?> = DefaultStateProvider.defaultState()
}
