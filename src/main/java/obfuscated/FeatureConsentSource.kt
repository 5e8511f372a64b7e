/*
 * A `DensityScope` that answers, by suspending, whether consent was given.
 */
package obfuscated

interface FeatureConsentSource : DensityScope {

    suspend fun isConsentGiven(): Boolean
}
