package obfuscated

/** One bookable data pass in the overview: its title, its formatted price, and whether it is chosen. */
data class DataPassViewState(
    val title: String,
    val price: String,
    val selected: Boolean,
)
