package obfuscated

import kotlin.reflect.jvm.internal.impl.descriptors.a.a_2

/**
 * Key instance for entries of type [StoredEntry].
 */
val KEY: a_2<StoredEntry> = object : a_2<StoredEntry> {}
