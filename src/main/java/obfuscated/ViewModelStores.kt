package obfuscated

/**
 * The shared view model stores of a navigation controller, by name.
 */
class ViewModelStores {
    val stores: MutableMap<String, BackStackShared> = LinkedHashMap()
}
