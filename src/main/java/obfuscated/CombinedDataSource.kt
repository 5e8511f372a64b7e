/*
 * Interface that joins the Color3 contract with a coroutine scope.
 */
package obfuscated

public interface CombinedDataSource<T> : Color3<T>, CoroutineScope
