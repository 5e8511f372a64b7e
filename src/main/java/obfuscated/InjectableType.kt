package obfuscated

/**
 * A name under which the code marks a class that the injector builds; it stands for [Injectable].
 */
typealias InjectableType = Injectable
