package obfuscated

/** A list of url items; its listener hears which item was tapped. */
object UrlItemList {
    interface ItemSelectedListener {
        fun onServiceItemSelected(urlItem: UrlItem)
    }
}
