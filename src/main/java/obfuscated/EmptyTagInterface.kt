package obfuscated

/**
 * A tag interface, the interface does not declare any methods so it can only be used as a tag.
 */
interface EmptyTagInterface
