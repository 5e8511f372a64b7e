/*
 * Declares access to a ViewModelStorage through its viewModelStore property.
 */
package obfuscated

interface ViewModelStoreProvider {
    val viewModelStore: ViewModelStorage
}
