/*
 * Looks up classes by descriptor or by Java request within a resolve context, returning a Wrapped
 * result or null. Result is sealed, with Empty and Wrapped as its variants.
 */
package obfuscated

interface ResultFinder : Finder {
    fun findClass(classDescriptor: ClassDescriptor, resolveContext: ResolveContext): Result.Wrapped?

    fun findClassInJava(fqName: ResolveRequest, resolveContext: ResolveContext): Result.Wrapped?

    sealed class Result {
        class Empty : ResultFinder.Result()

        class Wrapped(val descriptor: kotlin.reflect.jvm.internal.impl.load.kotlin.h) : ResultFinder.Result()
    }
}
