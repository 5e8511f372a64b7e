package obfuscated

internal object ThrowableUtils {
    /**
     * Adds [exception] as a suppressed exception to [throwable], unless both are the same object.
     *
     * @param throwable The throwable to which we want to add the suppressed exception
     * @param exception The exception to add as a suppressed exception
     */
    fun addSuppressedException(throwable: Throwable, exception: Throwable) {
        // Throwable.addSuppressed rejects a throwable suppressing itself with
        // IllegalArgumentException.
        if (throwable !== exception) {
            PlatformSupport.instance.addSuppressed(throwable, exception)
        }
    }
}
