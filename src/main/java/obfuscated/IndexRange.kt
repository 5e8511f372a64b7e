/*
 * Describes a range by start and end positions plus an index.
 */
package obfuscated

interface IndexRange {
    public val start: Int
    public val end: Int

    public val index: Int
}
