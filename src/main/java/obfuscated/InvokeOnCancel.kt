/*
 * Wraps a lambda as a CancelHandler; invoking it passes the cause, which may be null, straight
 * through.
 */
package obfuscated

class InvokeOnCancel(
    val handler: (cause: Throwable?) -> Unit
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        handler(cause)
    }

    override fun toString(): String = "InvokeOnCancel[${handler.javaClass.simpleName}@${this.hex()}]"
}
