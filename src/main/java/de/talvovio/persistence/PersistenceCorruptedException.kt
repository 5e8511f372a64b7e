package de.talvovio.persistence

/** The stored values could not be read with the device's key and have been wiped. */
class PersistenceCorruptedException(cause: Throwable) : RuntimeException(cause.message, cause)
