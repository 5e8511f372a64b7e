package obfuscated

/**
 * A singleton told when the contract's data is wiped: WipeDataModel disposes every bound
 * [Disposable], which here calls [onDataWiped].
 */
interface DataWipeListener : Disposable {
    fun onDataWiped()

    override fun dispose() = onDataWiped()
}
