/*
 * Supplies ImmutableStateMap.EMPTY as the default state through a getter.
 */
package obfuscated

public object DefaultStateProvider {
    public val defaultState: ImmutableStateMap
        get() = ImmutableStateMap.EMPTY
}
