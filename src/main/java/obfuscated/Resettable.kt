package obfuscated

/**
 * A PointerEventListener that also exposes release().
 */
internal interface Resettable : PointerEventListener {
    fun release()
}
