package de.talvovio.meincongstar.injection

/**
 * Marks a module's provider method; it stands for [obfuscated.Provides].
 */
typealias Provides = obfuscated.Provides
