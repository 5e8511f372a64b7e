package obfuscated

import javax.inject.Inject

/**
 * Gives the root detection condition the application context (through [contextProvider]) that its
 * package checks ask the package manager with.
 */
class RootDetectionModel @Inject constructor(val contextProvider: ContextHolder)
