package obfuscated

/**
 * Start, top and end share the regular spacing; zeroSize is a plain 0f, not a Dimens value.
 */
class DefaultDimensions {
    /**
     * The default start size.
     */
    val startSize = Dimens.spacing.regular

    /**
     * The default top size.
     */
    val topSize = Dimens.spacing.regular

    /**
     * The default end size.
     */
    val endSize = Dimens.spacing.regular

    /**
     * The default small size.
     */
    val smallSize = Dimens.spacing.small

    /**
     * The default medium size.
     */
    val mediumSize = Dimens.spacing.medium

    /**
     * The default large size.
     */
    val largeSize = Dimens.spacing.large

    /**
     * The default extra-large size.
     */
    val extraLargeSize = Dimens.spacing.extraLarge

    /**
     * The default zero size.
     */
    val zeroSize = 0f
}
