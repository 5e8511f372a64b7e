/*
 * Single-method callback that receives an integer index.
 */
package obfuscated

interface IndexCallback {

    fun onIndex(index: Int)
}
