package obfuscated

/** The app's toast helper under the name the current screens inject it by (see TalvovioToast.kt). */
typealias AppToast = de.talvovio.meincongstar.shared.util.TalvovioToast
