/*
 * Contract exposing a source's state, renderer and an EmptyList. The file suppression lets it name
 * the internal EmptyList type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package obfuscated

import kotlin.collections.EmptyList

public interface ScreenStateSource : StateSource {
    public val state: SourceState

    public val renderer: SourceRenderer

    public val emptyItems: EmptyList
}
