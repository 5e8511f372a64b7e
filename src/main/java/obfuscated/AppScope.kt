package obfuscated

/** The name under which the widget code launches on the app's process-wide scope. */
typealias AppScope = ApplicationScope
