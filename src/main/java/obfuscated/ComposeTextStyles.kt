/*
 * Builds a fixed set of text styles once, in the constructor, each by calling d on a base style
 * from a fresh TextStyleFamilies with a spec from a fresh TextStyleDefaults. The fields are
 * read-only afterwards, so restyling means changing those two sources or the base-and-spec
 * pairings below. Each base feeds its own group of fields: the general base, small-label, display,
 * compact-display, headline, title, body and label bases.
 */
package obfuscated

class ComposeTextStyles {
    @JvmField
    val headlineStyle: androidx.compose.ui.text.i
    @JvmField
    val titleStyle: androidx.compose.ui.text.i
    @JvmField
    val bodyStyle: androidx.compose.ui.text.i
    @JvmField
    val captionStyle: androidx.compose.ui.text.i
    @JvmField
    val overlineStyle: androidx.compose.ui.text.i
    @JvmField
    val subtitleStyle: androidx.compose.ui.text.i
    @JvmField
    val labelStyle: androidx.compose.ui.text.i
    @JvmField
    val smallLabelStyle: androidx.compose.ui.text.i
    @JvmField
    val largeLabelStyle: androidx.compose.ui.text.i
    @JvmField
    val displayStyle: androidx.compose.ui.text.i
    @JvmField
    val displayLargeStyle: androidx.compose.ui.text.i
    @JvmField
    val displayMediumStyle: androidx.compose.ui.text.i
    @JvmField
    val displaySmallStyle: androidx.compose.ui.text.i
    @JvmField
    val headlineLargeStyle: androidx.compose.ui.text.i
    @JvmField
    val headlineSmallStyle: androidx.compose.ui.text.i
    @JvmField
    val titleLargeStyle: androidx.compose.ui.text.i
    @JvmField
    val titleMediumStyle: androidx.compose.ui.text.i
    @JvmField
    val bodyLargeStyle: androidx.compose.ui.text.i
    @JvmField
    val bodyMediumStyle: androidx.compose.ui.text.i
    @JvmField
    val bodySmallStyle: androidx.compose.ui.text.i
    @JvmField
    val labelMediumStyle: androidx.compose.ui.text.i

    /**
     * Both sources are built per instance and dropped after init, and every val below must be
     * assigned here before the constructor returns.
     */
    init {
        val families = TextStyleFamilies()
        val defaults = TextStyleDefaults()

        val headline = families.baseStyle.d(defaults.headlineSpec)
        headlineStyle = headline

        titleStyle = families.baseStyle.d(defaults.titleSpec)

        bodyStyle = families.baseStyle.d(defaults.bodySpec)

        families.baseStyle.d(defaults.bodyStrongSpec)
        families.baseStyle.d(defaults.bodyEmphasisSpec)

        captionStyle = families.baseStyle.d(defaults.captionSpec)
        overlineStyle = families.baseStyle.d(defaults.overlineSpec)
        subtitleStyle = families.baseStyle.d(defaults.subtitleSpec)

        labelStyle = families.baseStyle.d(defaults.labelSpec)
        // smallLabelStyle is the only field built on smallLabelBase.
        smallLabelStyle = families.smallLabelBase.d(defaults.smallLabelSpec)
        families.displayBase.d(defaults.displayXLargeSpec)

        largeLabelStyle = families.displayBase.d(defaults.largeLabelSpec)
        displayStyle = families.displayBase.d(defaults.displaySpec)
        displayLargeStyle = families.displayBase.d(defaults.displayLargeSpec)
        // The medium and small display fields come from compactDisplayBase, while displayStyle and
        // displayLargeStyle come from displayBase.
        displayMediumStyle = families.compactDisplayBase.d(defaults.displayMediumSpec)
        displaySmallStyle = families.compactDisplayBase.d(defaults.displaySmallSpec)
        families.compactDisplayBase.d(defaults.displayXSmallSpec)

        // largeSpec, mediumSpec and smallSpec are shared: they pair with headlineBase here and
        // with titleBase just below, so editing largeSpec or mediumSpec changes a stored field in
        // each group.
        headlineLargeStyle = families.headlineBase.d(defaults.largeSpec)
        headlineSmallStyle = families.headlineBase.d(defaults.mediumSpec)
        titleLargeStyle = families.headlineBase.d(defaults.smallSpec)

        titleMediumStyle = families.titleBase.d(defaults.largeSpec)
        bodyLargeStyle = families.titleBase.d(defaults.mediumSpec)
        families.titleBase.d(defaults.smallSpec)

        families.bodyBase.d(defaults.bodyXLargeSpec)
        bodyMediumStyle = families.bodyBase.d(defaults.bodyMediumSpec)
        bodySmallStyle = families.bodyBase.d(defaults.bodySmallSpec)

        labelMediumStyle = families.labelBase.d(defaults.labelMediumSpec)
    }
}
