package obfuscated

/**
 * A read-only [List] of values of an enum type.
 */
interface EnumList<E : Enum<E>> : List<E>
