package obfuscated

/**
 * Where the parts of the app ask for a shared dialog (the Play Store rating after a successful
 * action); [de.talvovio.meincongstar.core.dialog.DialogRepository] activates it for the dashboard.
 */
interface DialogProvider {
    fun handleSharedDialog(sharedDialog: RatingSource.PlayStoreRating)
}
