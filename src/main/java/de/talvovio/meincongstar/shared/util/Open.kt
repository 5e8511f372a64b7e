package de.talvovio.meincongstar.shared.util

/**
 * Marks a class that stays open for subclassing (e.g. mocks in tests); it has no effect at
 * runtime.
 */
@Target(AnnotationTarget.CLASS)
annotation class Open
