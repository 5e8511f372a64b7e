package obfuscated

/**
 * The activity that hosts the [de.talvovio.libs.navigation.NavController]'s views.
 */
typealias HostOwner = androidx.activity.ComponentActivity
