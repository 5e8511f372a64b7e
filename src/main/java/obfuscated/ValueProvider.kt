/*
 * Declares a completion check and a result read. ValueProvider2 keeps its source and wraps it in a
 * new ValueHandle on each get.
 */
package obfuscated

internal interface ValueProvider {

    fun isComplete(): Boolean
    fun getResult(): Value

}

public class ValueProvider2<T : Any>(
    source: BoundValueSource
) : ValueFactory<T> {
    val source: ValueSource<T> = source

    override fun get(): ValueHandle<T> = ValueHandle(source)
}
