/*
 * Holds one shared observable Boolean state that starts out false.
 */
package obfuscated

public object DefaultFlags {
    @JvmField
    public val enabledState: ObservableState<Boolean> = StateFactory.stateOf(false)
}
