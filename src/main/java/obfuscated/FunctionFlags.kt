/*
 * Exposes external, infix, inline, operator and suspend flags for a callable function.
 */
package obfuscated

public interface FunctionFlags<R> : CallableType<R>, FunctionType<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
