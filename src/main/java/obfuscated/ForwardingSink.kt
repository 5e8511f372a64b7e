package obfuscated

/** A sink that forwards a delegate sink. Useful as a base class.  */
abstract class ForwardingSink(protected val delegate: DataSink) : DataSink {

    override fun close() {
        delegate.close()
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Final, so subclasses always report the delegate's timeout.
     */
    final override fun timeout(): IoTimeout {
        return delegate.timeout()
    }

    override fun write(source: Buffer2, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    /**
     * Final; yields the subclass simple name and the delegate in parentheses.
     */
    final override fun toString(): String {
        return javaClass.simpleName + "(" + delegate + ")"
    }
}
