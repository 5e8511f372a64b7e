package obfuscated

/**
 * Subclasses supply the conversion; this class holds no state.
 */
abstract class RequestConverter {
    /**
     * Converts [request] into a [KotlinType].
     */
    abstract fun convert(request: ConversionRequest): KotlinType
}
