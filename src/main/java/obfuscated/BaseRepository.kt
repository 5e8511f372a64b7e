package obfuscated

/**
 * The common base of the app's repositories.
 */
abstract class BaseRepository
