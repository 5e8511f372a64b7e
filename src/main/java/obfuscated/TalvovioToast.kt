package obfuscated

/** The app's toasts, under the name most Kotlin callers import; one class, one binding. */
typealias TalvovioToast = de.talvovio.meincongstar.shared.util.TalvovioToast
