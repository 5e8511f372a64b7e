package obfuscated

/**
 * A ViewModelStoreProvider that simply returns [EmptyStores.store]
 */
object EmptyViewModelStoreOwner : ViewModelStoreProvider {
   /**
    * Returns whatever EmptyStores.store yields; this object holds no store of its own.
    */
   override fun getViewModelStore(): ViewModelStore = EmptyStores.store
}
