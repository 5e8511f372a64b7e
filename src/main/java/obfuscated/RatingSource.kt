/*
 * Closed set of rating sources with the Play Store as its one singleton case.
 */
package obfuscated

sealed class RatingSource {
    data object PlayStoreRating : RatingSource()
}
