/*
 * Declares factories for memoized functions, lazy values and caches. They are built from
 * ArgComputation and Computation callbacks and return types from the kotlin-reflect storage
 * package.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

public interface StorageFactory {
    public fun createMemoizedFunction(compute: ArgComputation): LockBasedStorageManager.j
    public fun createMemoizedFunctionWithNullableValues(compute: ArgComputation): LockBasedStorageManager.k
    public fun createLazyValue(computable: Computation): LockBasedStorageManager.h
    public fun createNullableLazyValue(computable: Computation): LockBasedStorageManager.f
    /**
     * Here onRecursiveCall is a List<Nothing>, which can only ever be an empty list.
     */
    public fun createRecursionTolerantNullableLazyValue(onRecursiveCall: List<Nothing>, computable: Computation): kotlin.reflect.jvm.internal.impl.storage.a
    /**
     * Takes the value computation together with separate onRecursiveCall and postCompute
     * callbacks.
     */
    public fun createLazyValueWithPostCompute(computable: Computation, onRecursiveCall: ArgComputation, postCompute: ArgComputation): kotlin.reflect.jvm.internal.impl.storage.b
    public fun createCacheWithNotNullValues(): LockBasedStorageManager.c
    public fun createCacheWithNullableValues(): LockBasedStorageManager.b
}
