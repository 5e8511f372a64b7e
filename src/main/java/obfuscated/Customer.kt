package obfuscated

/**
 * The logged-in customer as the repositories and screens name it; the class is [Customer2].
 */
typealias Customer = Customer2
