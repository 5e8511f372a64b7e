/*
 * Open subclass adding nothing to FeatureConfigBase, so other classes can extend it.
 */
package obfuscated

open class FeatureConfig : FeatureConfigBase()
