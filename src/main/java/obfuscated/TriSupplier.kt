/*
 * Interface that exposes three untyped values through separate getters.
 */
package obfuscated

public interface TriSupplier<T> {


    public fun getFirst(): Any?


    public fun getSecond(): Any?


    public fun getThird(): Any?
}
