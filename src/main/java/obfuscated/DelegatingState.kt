/*
 * Pairs a ValueState, whose members it forwards by delegation, with a fixed coroutine context.
 */
package obfuscated

import kotlin.coroutines.CoroutineContext

class DelegatingState<T>(
    delegate: ValueState<T>,
    override val coroutineContext: CoroutineContext,
) : CombinedDataSource<T>,
    ValueState<T> by delegate
