/*
 * A Holder that also exposes a read-only HolderState through state.
 */
package obfuscated

interface StateHolder : Holder {
    val state: HolderState
}
