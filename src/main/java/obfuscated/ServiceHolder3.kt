/*
 * A singleton object that creates one PrimaryHelper and one SecondaryHelper when it is first
 * initialized.
 */
package obfuscated

object ServiceHolder3 {
    val primaryHelper = PrimaryHelper()
    val secondaryHelper = SecondaryHelper()
}
