package obfuscated

/**
 * What the app keeps on disk besides its key-value stores ([PreferencesModule]): the database
 * helper (DatabaseHelper) and the file cache (FileCacheManager) are built through their injectable
 * constructors, and the HTTP response cache comes with the client from [NetworkModule], so this
 * module, installed with the others at start, has nothing of its own to provide.
 */
class DatabaseModule
