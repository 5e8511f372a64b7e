/*
 * Builds an ordered set of top-level language tags from six annotation names, plus one separate
 * default tag built the same way.
 */
package obfuscated

internal object Languages {

    /**
     * The LinkedHashSet keeps the listed order, and any equal tags collapse into one entry.
     */
    @JvmField
    val supportedTags: LinkedHashSet<LanguageTag> =
        listOf(
            AnnotationNames.metadata,
            AnnotationNames.notNull,
            AnnotationNames.nullable,
            AnnotationNames.target,
            AnnotationNames.retention,
            AnnotationNames.documented
        ).mapTo(LinkedHashSet()) { LanguageTag.topLevel(it) }

    @JvmField
    val defaultTag: LanguageTag = LanguageTag.topLevel(AnnotationNames.repeatable)
}
