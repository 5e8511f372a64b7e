/*
 * A ViewModel holding one insertion-ordered map whose keys and values may be null.
 */
package obfuscated

class DeclarationMap: ViewModel() {

    val map: LinkedHashMap<Any?, Any?> = LinkedHashMap()
}
